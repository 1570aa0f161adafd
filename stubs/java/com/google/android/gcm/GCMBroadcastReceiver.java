// A stand-in for the GCM client library (com.google.android.gcm), which no registry serves.
// Google's push server is not rebuilt: a run or test delivers the intents a device would get.
package com.google.android.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the GCM intents (REGISTRATION, RECEIVE) and hands each one to the app's intent
 * service.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

	public GCMBroadcastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String className = getGCMIntentServiceClassName(context);
		Log.v(GCMRegistrar.TAG, "GCMBroadcastReceiver " + intent.getAction() + " -> " + className);
		Intent serviceIntent = new Intent(intent);
		serviceIntent.setClassName(context.getPackageName(), className);
		// No wake lock is taken, unlike the GCM library's receiver.
		context.startService(serviceIntent);
		if (isOrderedBroadcast()) {
			setResult(Activity.RESULT_OK, null, null);
		}
	}

	/**
	 * The service that handles the intents; by default <package>.GCMIntentService.
	 */
	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}

/*
 * Subclasses the GCM library receiver so that it hands incoming GCM intents to
 * com.brilazo.cubeGCM.GCMService instead of the library's default service name.
 */
package com.brilazo.cubeGCM;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMBroadcastReceiverCube extends GCMBroadcastReceiver{

	protected String getGCMIntentServiceClassName(Context context) {
		Log.v("NouPush", "GCMBroadcastReceiver " + "com.brilazo.cubeGCM" + ".GCMService");
		return "com.brilazo.cubeGCM" + ".GCMService";
	}
}

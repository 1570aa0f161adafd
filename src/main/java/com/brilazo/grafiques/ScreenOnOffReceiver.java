/*
 * Listens for screen on and off broadcasts and keeps the last state seen. On every broadcast it
 * starts ServiceDetect2 with that state in the boolean extra "screen_state".
 */
package com.brilazo.grafiques;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenOnOffReceiver extends BroadcastReceiver {

	private boolean screenOff;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("TRun", "onReceive");
		// Other actions leave the field unchanged, so the last known state is sent again.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			screenOff = true;
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			 screenOff = false;
		}
		Log.v("TRun", "ScreenOnOffReceiver screenOff=" + screenOff);

		// service detection moviment
		Intent i = new Intent(context, ServiceDetect2.class);
		i.putExtra("screen_state", screenOff); // screenOff declared above with
												// initial value or updated by
												// onReceive(..)
		context.startService(i);
	}

}

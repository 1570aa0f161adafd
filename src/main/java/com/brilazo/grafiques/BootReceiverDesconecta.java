/*
 * Starts ServiceDetect2 through an explicit intent whenever this receiver gets a broadcast; the
 * incoming intent's action is not checked.
 */
package com.brilazo.grafiques;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiverDesconecta extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent startServiceIntent = new Intent(context, ServiceDetect2.class);
		context.startService(startServiceIntent);
	}
}

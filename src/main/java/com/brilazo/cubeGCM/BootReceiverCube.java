/*
 * On each broadcast it receives, starts the GCMRegister service with the receiving context,
 * passing on nothing from the incoming intent.
 */
package com.brilazo.cubeGCM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiverCube extends BroadcastReceiver {

	

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent startServiceIntent = new Intent(context, GCMRegister.class);
		context.startService(startServiceIntent);
	}

}

/*
 * Broadcast receiver whose onReceive body is empty, so every intent it receives is ignored.
 */
package com.brilazo.cubeinstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageChangeReceiver extends BroadcastReceiver {
	 @Override
	  public void onReceive(Context ctx, Intent intent) { 
        }
}

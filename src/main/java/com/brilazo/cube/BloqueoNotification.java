/*
 * Shows a message passed in the launching intent in a dialog that cannot be dismissed; its only
 * button ends the whole process.
 */
package com.brilazo.cube;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

public class BloqueoNotification extends Activity {

	Context c;
	String message, packageName="";
	
	int pid;

	String mis;
	NotificationManager notificationManager;
	Notification notification;
	AlertDialog.Builder adb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = this;
		Log.v("Activities", "onCreate notification");

		// Without extras, mis stays null and the dialog shows no text, packageName keeps "" and
		// pid stays 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mis = extras.getString("missatge");
			packageName = extras.getString("packageName");
			pid = extras.getInt("Pid");
		}

		adb = new AlertDialog.Builder(c);
		// Not cancelable, so Back and outside touches do nothing; the button is the only way out.
		adb.setCancelable(false);
		adb.setMessage(mis);

		adb.setPositiveButton(c.getString(R.string.finalizar),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// System.exit ends the whole process, not just this activity.
						System.exit(0);
					}
				});
		adb.show();
	}

	@Override
	protected void onResume() {
		Log.v("Activities", "onResume notification");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Log.v("Activities", "onDestroy notification");
		super.onDestroy();
	}
}

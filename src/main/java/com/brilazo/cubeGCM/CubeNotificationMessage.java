/*
 * Shows a pushed message in a dialog that cannot be cancelled, over a dialog-themed activity, and
 * wakes the screen while the dialog is up. onCreate reads the stored App description from the
 * MisPreferenciasCube preferences and the Message and isRunning extras, then hands off to
 * createNotification, which takes the wake lock and builds the dialog. The buttons close the
 * activity or, when the app is not reported as running, launch the stored app's package; each
 * button releases the lock first.
 */
package com.brilazo.cubeGCM;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;

import com.google.gson.Gson;
import com.brilazo.cube.R;
import com.brilazo.cubepack.App;

public class CubeNotificationMessage extends Activity{
	Context activity;
	Notification notification;
	AlertDialog.Builder adb;
	public String NEW_NOTIFICATION="com.brilazo.totmediaactivitys.newnotification";
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	NotificationManager notificationManager;
	boolean isRunning=false;
	boolean activeNotification=false;
	App app;
	String userSend;
	String mis;
	String message;
	WakeLock wl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("GCM", "On create notification");
		
		activity = this;
		  setTheme(android.R.style.Theme_Dialog);
		  setContentView(R.layout.cubenotification);
		  
			SharedPreferences prefs = activity.getSharedPreferences("MisPreferenciasCube", Context.MODE_PRIVATE);
			Gson gson = new Gson();
			String json = prefs.getString("App","");
			app = gson.fromJson(json, App.class);
			
			Bundle extras = getIntent().getExtras(); 

			if(extras !=null)
			{
				message= extras.getString("Message");
				// When the extra is absent, isRunning defaults to true, so only the close button
				// appears; with no extras at all the field stays false, but message stays null and
				// the activity finishes.
				isRunning = extras.getBoolean("isRunning", true);
			}
			// Without a message there is nothing to show, so the activity closes before any wake
			// lock is taken.
			if (message!=null)
			{
				createNotification(activity);
			}
			else finish();
			
	}
	
	public void createNotification(Context context){
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Wakes and keeps the screen on while the dialog is up; every button releases the lock,
		// and setCancelable(false) keeps the dialog from closing without a button. onDestroy
		// releases a lock still held, e.g. when a rotation recreates the activity.
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "My_App");
		wl.acquire();		
		
		// isRunning picks the layout: a single Close button, or an Open button plus a Close
		// button.
		if (isRunning)
		{
			Log.v("GCM", "isRunning");
			adb = new AlertDialog.Builder(activity);
			adb.setCancelable(false);
			adb.setMessage(message);
			adb.setPositiveButton(context.getString(R.string.cubecerrar), new OnClickListener() {
				 
			public void onClick(DialogInterface dialog, int which) {
				wl.release();
				finish();
				 } });
			adb.show();	 
		}
		else
		{
			Log.v("GCM", "No isRunning");
			adb = new AlertDialog.Builder(activity);
			adb.setCancelable(false);
			adb.setMessage(message);
			adb.setPositiveButton(context.getString(R.string.cubeopenapp), new OnClickListener() {
			 
			public void onClick(DialogInterface dialog, int which) {
				 
				wl.release();
				dialog.dismiss();
				Log.v("GCM", "Entrar a l'aplicació");
				try {
					 PackageManager pam = getPackageManager();
					 // getLaunchIntentForPackage returns null when the package has no launcher
					 // activity; in that case the activity just finishes.
					 Intent intent = pam.getLaunchIntentForPackage(app.getPackageName());
					 Log.v("GCM", "app.getPackageName()="+ app.getPackageName());
					 if (intent != null) {
						activity.startActivity(intent);
						finish();
					 }
					 else{
						finish();
					 }
					
				}
				catch(Exception e) {
					// Any failure while resolving or starting the launch intent still closes the
					// activity; the wake lock was already released at the top of the handler.
					Log.v("GCM", "Notification Exception");
					dialog.dismiss();
					finish();
				}		 
				 } });
			adb.setNegativeButton(context.getString(R.string.cubecerrar),new OnClickListener() {
				 
				public void onClick(DialogInterface dialog, int which) {
					wl.release();
					finish();
					 } });
				adb.show();	
				
		}


	}

	@Override
	protected void onDestroy() {
		if (wl != null && wl.isHeld())
			wl.release();
		super.onDestroy();
	}

}

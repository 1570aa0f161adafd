/*
 * Receives the GCM library's callbacks for this app's sender id. Registration, unregistration and
 * errors are only logged, while incoming and deleted-message pushes become a status-bar
 * notification plus a started activity that shows the text. That activity is also told whether the
 * app's task is currently on top, which is worked out from the App saved as JSON in shared
 * preferences and the list of running tasks.
 */
package com.brilazo.cubeGCM;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.brilazo.cube.R;
import com.brilazo.cubepack.App;

import java.util.List;

public class GCMService extends GCMBaseIntentService {

	public GCMService() {
		// The sender id is read from CommonUtilities once, when the system constructs this
		// service.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.v("GCM","GCMService onRegistered id="+registrationId);

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		GCMRegistrar.isRegisteredOnServer(context);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.v("GCM", "GCMService  Received message");

		// Messages are shown only after the device is marked registered on the server; otherwise
		// the push is just logged.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			Log.v("GCM", "GCMService GCMRegistrar.isRegisteredOnServer");

			  String message = getString(R.string.gcm_message);
			  // The default text stays when the push has no "message" extra.
			  if(intent.getStringExtra("message")!=null)
				  message=intent.getStringExtra("message");
		        generateNotification(context, message);
		}else{
			Log.v("GCM", "GCMService  no es GCMRegistrar.isRegisteredOnServer");
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.v("GCM","Received deleted messages notification");
		  // total is the number of messages the server dropped, filled into the gcm_deleted
		  // string.
		  String message = getString(R.string.gcm_deleted, total);
	        generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.v("GCM","Received error: " + errorId);

	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.v("GCM","Received recoverable error: " + errorId);
		// Returns the base class's answer unchanged, so its default retry decision applies.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message,
	 * then opens the activity that shows it.
	 */
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.ic_stat_gcm;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification uses id 0, so a new one replaces the previous one instead of
		// stacking; FLAG_AUTO_CANCEL removes it when tapped.
		Notification notification = new Notification(icon, message, when);
		String title = CommonUtilities.AppName;
		Intent notificationIntent = new Intent(context, GCMRegister.class);

				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, notification);

		boolean isRunningApp=isRunning(context);

		// Besides the notification, an activity is started directly with the text and the
		// foreground flag; NEW_TASK is needed because the context may not be an activity.
		Intent notifIntent = new Intent();
		notifIntent.setClass(context,CubeNotificationMessage.class);
		notifIntent.putExtra("Message", message);
		notifIntent.putExtra("isRunning", isRunningApp);
		notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(notifIntent);



	}  

	public static boolean isRunning(Context ctx) {

		SharedPreferences prefsApp = ctx.getSharedPreferences("MisPreferenciasCube",Context.MODE_PRIVATE);
		Gson gsonProbe=new Gson();
		String appGson = prefsApp.getString("App", "");
		App app=gsonProbe.fromJson(appGson, App.class);

		ActivityManager activityManager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at up to 20 running tasks, most recent first, which is why index 0 means the app
		// is in front.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(20);
		boolean firstActivity=false;

		// True only when the app's task is the topmost running task
		int i=0;
		for (ActivityManager.RunningTaskInfo task : tasks) {

			// The first task whose base activity belongs to the saved package decides the result;
			// it is true only at index 0. With no saved App no task matches.
			if (app != null && task.baseActivity.getPackageName().equalsIgnoreCase(app.getPackageName()))
			{
				if(i==0)
				{Log.v("GCM", "Is firstActivity");
				firstActivity=true;}
				else
				{Log.v("GCM", "no Is firstActivity");
				firstActivity=false;}
				break;
			}
			// i is the position of the current task; for example, a match at the third task leaves
			// i at 2 and returns false.
			i++;
		}
		return firstActivity;
	}
}

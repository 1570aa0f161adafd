// A stand-in for the GCM client library (com.google.android.gcm), which no registry serves.
// Google's push server is not rebuilt: a run or test delivers the intents a device would get.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

/**
 * Client-side registration: sends the REGISTER request and keeps the registration id and the
 * on-server flag in the client's own preferences.
 */
public final class GCMRegistrar {

	static final String TAG = "GCMRegistrar";
	static final String INTENT_REGISTER = "com.google.android.c2dm.intent.REGISTER";
	static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String GSF_PACKAGE = "com.google.android.gsf";

	private static final String PREFS_NAME = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/**
	 * Throws UnsupportedOperationException on devices below API level 8; there is no Play store
	 * check.
	 */
	public static void checkDevice(Context context) {
		int version = Build.VERSION.SDK_INT;
		if (version < Build.VERSION_CODES.FROYO) {
			throw new UnsupportedOperationException("GCM needs API level 8 or higher, found " + version);
		}
	}

	/**
	 * Throws IllegalStateException unless the app declares or uses <package>.permission.C2D_MESSAGE
	 * and has a receiver for com.google.android.c2dm.intent.RECEIVE.
	 */
	public static void checkManifest(Context context) {
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		String permission = packageName + ".permission.C2D_MESSAGE";
		boolean hasPermission = false;
		try {
			PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions != null) {
				hasPermission = Arrays.asList(info.requestedPermissions).contains(permission);
			}
			if (!hasPermission && info.permissions != null) {
				for (int i = 0; i < info.permissions.length; i++) {
					if (permission.equals(info.permissions[i].name)) {
						hasPermission = true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Package not found: " + packageName);
		}
		if (!hasPermission) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
		// Only RECEIVE is checked; the GCM library also needs a REGISTRATION receiver guarded by
		// the c2dm SEND permission.
		Intent receive = new Intent(INTENT_RECEIVE);
		receive.setPackage(packageName);
		if (pm.queryBroadcastReceivers(receive, 0).isEmpty()) {
			throw new IllegalStateException("No receiver for action " + INTENT_RECEIVE);
		}
	}

	/**
	 * Sends the registration request to the GCM service on the device. The answer, if any, comes
	 * later as a REGISTRATION intent to the app's receiver.
	 */
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(INTENT_REGISTER);
		intent.setPackage(GSF_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(),
				PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", TextUtils.join(",", senderIds));
		Log.v(TAG, "Registering app " + context.getPackageName() + " of senders "
				+ intent.getStringExtra("sender"));
		try {
			context.startService(intent);
		} catch (Exception e) {
			Log.v(TAG, "Could not send the registration request: " + e);
		}
	}

	/**
	 * The registrar registers no receiver of its own (answers go to the app's manifest
	 * receiver), so there is nothing to unregister.
	 */
	public static void onDestroy(Context context) {
	}

	/**
	 * Returns the stored registration id, or "" when there is none.
	 */
	public static String getRegistrationId(Context context) {
		// Unlike the GCM library, an id kept from an older app version is still returned.
		return getPrefs(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Stores a new registration id ("" clears it) and returns the previous one. A changed id is
	 * no longer known to the app's server, so the on-server flag is cleared.
	 */
	static String setRegistrationId(Context context, String regId) {
		SharedPreferences prefs = getPrefs(context);
		String oldRegId = prefs.getString(PROPERTY_REG_ID, "");
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		if (!oldRegId.equals(regId)) {
			editor.putBoolean(PROPERTY_ON_SERVER, false);
		}
		editor.commit();
		return oldRegId;
	}

	public static boolean isRegisteredOnServer(Context context) {
		// No expiry here; the GCM library returns false after its on-server lifespan.
		return getPrefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putBoolean(PROPERTY_ON_SERVER, flag);
		editor.commit();
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}

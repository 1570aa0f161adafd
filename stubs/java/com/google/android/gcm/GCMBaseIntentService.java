// A stand-in for the GCM client library (com.google.android.gcm), which no registry serves.
// Google's push server is not rebuilt: a run or test delivers the intents a device would get.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Handles the intents passed on by GCMBroadcastReceiver: registration answers and messages.
 */
public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + TextUtils.join(",", senderIds));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (GCMRegistrar.INTENT_REGISTRATION.equals(action)) {
			handleRegistration(context, intent);
		} else if (GCMRegistrar.INTENT_RECEIVE.equals(action)) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				int total = 0;
				String totalDeleted = intent.getStringExtra("total_deleted");
				if (totalDeleted != null) {
					try {
						total = Integer.parseInt(totalDeleted);
					} catch (NumberFormatException e) {
						Log.v(GCMRegistrar.TAG, "Bad total_deleted: " + totalDeleted);
					}
				}
				onDeletedMessages(context, total);
			} else {
				onMessage(context, intent);
			}
		}
	}

	private void handleRegistration(Context context, Intent intent) {
		String registrationId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		if (registrationId != null) {
			GCMRegistrar.setRegistrationId(context, registrationId);
			onRegistered(context, registrationId);
		} else if (intent.hasExtra("unregistered")) {
			String oldRegistrationId = GCMRegistrar.setRegistrationId(context, "");
			onUnregistered(context, oldRegistrationId);
		} else if (error != null) {
			if ("SERVICE_NOT_AVAILABLE".equals(error)) {
				// The answer is dropped: the GCM library retries registration with backoff when it
				// is true, and this stub never does.
				onRecoverableError(context, error);
			} else {
				onError(context, error);
			}
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	/**
	 * The server deleted pending messages; total is how many.
	 */
	protected void onDeletedMessages(Context context, int total) {
	}

	/**
	 * Called for SERVICE_NOT_AVAILABLE; returns true (the error may go away later).
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}

// A stand-in for Google Analytics v3 that sends nothing.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

import android.util.Log;

/**
 * Keeps the values set on it and, instead of sending hits, only logs them.
 */
public class Tracker {
	private static final String TAG = "Tracker";

	private final Map<String, String> values = new HashMap<String, String>();

	Tracker() {
	}

	/** Keeps a value to be sent with every later hit. */
	public void set(String key, String value) {
		values.put(key, value);
	}

	/** Sends nothing; logs the hit with the values set before. */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(values);
		if (params != null) {
			hit.putAll(params);
		}
		Log.d(TAG, "not sent: " + hit);
	}
}

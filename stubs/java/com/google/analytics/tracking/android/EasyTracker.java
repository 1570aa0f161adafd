// A stand-in for Google Analytics v3 that sends nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * The app-wide tracker: one instance, whatever context asks for it.
 */
public class EasyTracker extends Tracker {
	private static EasyTracker instance;

	private EasyTracker() {
	}

	/**
	 * Ignores context; reads no analytics.xml, unlike the library.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}
}

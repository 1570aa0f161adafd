package com.brilazo.adaptwhell;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size and density, taken when a wheel pops up.
 */
public class ScreenMetricsWheel {
	int width;
	int height;
	float density;

	/**
	 * Takes the metrics of the activity's display.
	 * @param activity the activity the wheel shows in
	 */
	public void setMetrics(Activity activity) {
		// Width and height are in pixels; density converts dp to pixels, so at 1.5 a 10 dp size is
		// 15 px.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		density = metrics.density;
	}
}

package com.brilazo.extendedeviews;

import java.lang.reflect.Field;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A ViewPager whose page scrolls can be slowed down or sped up by a factor. It swaps the pager's
 * private scroller for one that scales every scroll duration; if that fails, scrolls keep their
 * normal speed.
 */
public class ViewPagerCustomDuration extends ViewPager {
	private DurationScroller scroller;

	public ViewPagerCustomDuration(Context context) {
		super(context);
		installScroller();
	}

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		installScroller();
	}

	/** Makes page scrolls take factor times as long as usual. */
	public void setScrollDurationFactor(double factor) {
		// Has no effect when the scroller could not be installed.
		if (scroller != null) {
			scroller.factor = factor;
		}
	}

	private void installScroller() {
		try {
			// Reflects on private ViewPager fields; if these names are missing, the catch leaves
			// the default scroller in place.
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			// The pager's own interpolator is reused, so only the duration changes and the easing
			// stays the same.
			Interpolator interpolator = (Interpolator) interpolatorField.get(null);
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			DurationScroller newScroller = new DurationScroller(getContext(), interpolator);
			scrollerField.set(this, newScroller);
			// Set only after the swap succeeds, so a non-null scroller is always the one the pager
			// uses.
			scroller = newScroller;
		} catch (Exception e) {
			scroller = null;
		}
	}

	/** A Scroller that multiplies every requested duration by a factor. */
	private static class DurationScroller extends Scroller {
		double factor = 1;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Factor 2 turns a 600 ms scroll into 1200 ms; the product is truncated to an int.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}

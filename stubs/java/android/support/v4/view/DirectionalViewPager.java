// A stand-in for the third-party DirectionalViewPager, which no registry serves.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages vertically. A page transformer cancels the horizontal movement of each
 * page and moves it up or down instead, and touch events reach the pager with x and y swapped,
 * so a vertical swipe turns the pages.
 */
public class DirectionalViewPager extends ViewPager {

	public DirectionalViewPager(Context context) {
		super(context);
		init();
	}

	public DirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// The children get the event with its own coordinates back.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}

	/** Swaps the event's x and y, scaled so that a full height maps to a full width and back. */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			float newX = ev.getY() / height * width;
			float newY = ev.getX() / width * height;
			ev.setLocation(newX, newY);
		}
		return ev;
	}

	/** Keeps each page in place horizontally and moves it by its position vertically. */
	private static class VerticalPageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View view, float position) {
			if (position < -1 || position > 1) {
				view.setAlpha(0);
			} else {
				view.setAlpha(1);
				view.setTranslationX(view.getWidth() * -position);
				view.setTranslationY(position * view.getHeight());
			}
		}
	}
}

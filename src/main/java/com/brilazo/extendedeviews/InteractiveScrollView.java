package com.brilazo.extendedeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every change of its scroll position to a listener.
 */
public class InteractiveScrollView extends ScrollView {

	/** Receives the scroll position each time it changes. */
	public interface OnScrollViewListener {
		/**
		 * l and t are the new horizontal and vertical scroll offsets in pixels, oldl and oldt the
		 * previous ones.
		 */
		void onScrollChanged(InteractiveScrollView v, int l, int t, int oldl, int oldt);
	}

	private OnScrollViewListener onScrollViewListener;

	public InteractiveScrollView(Context context) {
		super(context);
	}

	public InteractiveScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollViewListener(OnScrollViewListener listener) {
		onScrollViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener is called after super, and by then getScrollY already equals t.
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollViewListener != null) {
			onScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}

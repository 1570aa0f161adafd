package com.brilazo.wheelvertical;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows the adapter's items around the current one, the current one in the
 * middle over a band, and turns to another item when it is dragged up or down.
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	/** The item views, one a row, given back to the adapter to be reused */
	private View[] rows = new View[visibleItems];
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint band = new Paint();
	private float downY;
	private int downItem;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// A layout skips its own onDraw unless this is cleared, so without it the band is never
		// drawn.
		setWillNotDraw(false);
		// The band is translucent. It is drawn under the rows, because a layout draws itself
		// before its children.
		band.setColor(0x4433B5E5);
	}

	/**
	 * Sets the adapter whose items the wheel shows; null leaves the wheel empty.
	 * @param viewAdapter the adapter or null
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		invalidateWheel(false);
	}

	/**
	 * Gets the adapter whose items the wheel shows.
	 * @return the adapter or null
	 */
	public WheelViewAdapter getViewAdapter() {
		return adapter;
	}

	/**
	 * Sets how many rows the wheel shows, the current item in the middle one.
	 * @param count the number of rows
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidateWheel(true);
	}

	/**
	 * Gets the index of the current item.
	 * @return the current item
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Turns the wheel to an item, kept within the adapter's items, and tells the changing
	 * listeners when the current item changes.
	 * @param index the item index
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Clamped into range: with 10 items, 12 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			updateView();
			// A copy is iterated, so a listener may add listeners during the callback without
			// breaking the loop.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	/**
	 * Adds a listener told of every change of the current item.
	 * @param listener the listener
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Shows the items again.
	 * @param clearCaches true to drop the item views and have the adapter make new ones
	 */
	public void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			// Dropping the views makes the adapter build new ones instead of reusing them.
			rows = new View[visibleItems];
		}
		updateView();
	}

	/**
	 * Lays out the item views around the current item again.
	 */
	public void updateView() {
		// The row views are detached and added again each time, because the adapter may hand back
		// the same objects.
		removeAllViews();
		if (adapter == null) {
			return;
		}
		if (rows.length != visibleItems) {
			rows = new View[visibleItems];
		}
		// Example with 5 rows and current item 0: first is -2, so the top two rows are empty and
		// item 0 sits in the middle.
		int first = currentItem - visibleItems / 2;
		for (int i = 0; i < visibleItems; i++) {
			int index = first + i;
			if (index >= 0 && index < adapter.getItemsCount()) {
				rows[i] = adapter.getItem(index, rows[i], this);
			} else {
				rows[i] = adapter.getEmptyItem(rows[i], this);
			}
			addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Math.max prevents a division by zero when visibleItems is 0.
		int rowHeight = getHeight() / Math.max(1, visibleItems);
		// With 5 rows and a height of 500, rowHeight is 100 and the band spans 200 to 300.
		int top = rowHeight * (visibleItems / 2);
		canvas.drawRect(0, top, getWidth(), top + rowHeight, band);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int rowHeight = getHeight() / Math.max(1, visibleItems);
		if (adapter == null || rowHeight == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				downItem = currentItem;
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// Dragging up by one row brings the next item to the middle.
				setCurrentItem(downItem + (int) ((downY - event.getY()) / rowHeight));
				return true;
		}
		return false;
	}
}

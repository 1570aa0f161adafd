package com.brilazo.wheelvertical;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is shown as a line of text.
 * @param <T> the type of the items, shown by their toString()
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private final Context context;
	private final T[] items;

	/**
	 * @param context the context the item views are made in
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView text = textView(cachedView);
		// Every item must be non-null, because its toString() is called.
		text.setText(items[index].toString());
		return text;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		TextView text = textView(cachedView);
		// Empty rows use the same styled view as items, so every row has the same height.
		text.setText("");
		return text;
	}

	/** The array does not change, so there is nothing to tell an observer. */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	private TextView textView(View cachedView) {
		// Any TextView handed back is reused with its present style. Any other view is replaced.
		if (cachedView instanceof TextView) {
			return (TextView) cachedView;
		}
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setSingleLine();
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		text.setTextColor(0xFF333333);
		// 8 dp padding: at density 2 that is 16 px top and bottom and 32 px at the sides.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		text.setPadding(2 * pad, pad, 2 * pad, pad);
		return text;
	}
}

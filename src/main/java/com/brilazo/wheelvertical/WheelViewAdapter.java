package com.brilazo.wheelvertical;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel item adapter interface
 */
public interface WheelViewAdapter {
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item view by index.
	 * 
	 * @param index
	 *            the item index
	 * @param cachedView
	 *            the old view item or null
	 * @return the wheel item view
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Gets an empty item view
	 * 
	 * @param cachedView
	 *            the old view item or null
	 * @return the empty item view
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);
	
	/**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
     * Unregisters an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object to unregister.
     */
	public void unregisterDataSetObserver(DataSetObserver observer);
}

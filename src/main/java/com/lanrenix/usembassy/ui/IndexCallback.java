package com.lanrenix.usembassy.ui;

/**
 * Reports selection, deselection and removal of an item by its height in pixels.
 */
public interface IndexCallback {

	public void onSelected(int height);
	public void onDeselected(int height);
	public void onRemoved(int height);
	
}

package com.lanrenix.usembassy.ui;

/**
 * Reports selection, deselection and removal of an item by its id.
 */
public interface IndexCallback {

	public void onSelected(int id);
	public void onDeselected(int id);
	public void onRemoved(int id);
	
}

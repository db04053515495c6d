/*
 * Supplies an item count plus a title and subtitle for display.
 */
package com.lanrenix.usembassy.ui;

public interface ItemInfoProvider {

	public int getItemCount();
	
	public String getTitle();
	
	public String getSubtitle();
	
}

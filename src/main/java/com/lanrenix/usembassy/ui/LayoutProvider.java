/*
 * Describes a layout by its type, item count, height, visibility, name and description.
 */
package com.lanrenix.usembassy.ui;

public interface LayoutProvider {

	public LayoutType getLayoutType();
	
	public int getItemCount();
	
	public int getHeight();
	
	public boolean isVisible();
	
	public String getName();
	
	public String getDescription();
	
}

/*
 * Callback that receives a loaded raw list, or onEmpty when there is nothing to show.
 */
package com.lanrenix.usembassy.ui;

import java.util.ArrayList;

public interface ListCallback {
	
	public void onListLoaded(ArrayList list);
	
	public void onEmpty();
	
}

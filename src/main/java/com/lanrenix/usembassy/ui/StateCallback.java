package com.lanrenix.usembassy.ui;

/**
 * One contract for every fragment that implements it: refresh() shows the current language and data
 * again, release() lets go before the fragment is removed.
 */
public interface StateCallback {
	public void refresh();
	public void release();
	
}

/*
 * Relays swipe list events to the fragment. A tap on either the front or the back view of a row is
 * handled as a file tap, and a row starting to open is reported to the adapter.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.adapters.FileListAdapter;
import com.lanrenix.usembassy.libraries.SwipeListView.BaseSwipeListViewListener;
import com.lanrenix.usembassy.libraries.SwipeListView.SwipeListView;

class SwipeActionListener extends BaseSwipeListViewListener {

	final FileManagerFragment fragment;
	final SwipeListView listView;
	
	SwipeActionListener(final FileManagerFragment fragment,
			final SwipeListView listView) {
		super();
		this.fragment = fragment;
		this.listView = listView;
	}
	
	@Override
	public void onClickFrontView(int position) {
		fragment.onFileClicked(position);
	}
	
	/**
	 * The adapter is read at call time because showFiles can replace it after this listener is
	 * attached.
	 */
	@Override
	public void onStartOpen(int position, int visibleState, boolean shift) {
		FileListAdapter adapter;
		adapter = (FileListAdapter) listView.getAdapter();
		adapter.onItemStartOpen(position);
	};
	
	@Override
	public void onClickBackView(int position) {
		fragment.onFileClicked(position);
		// After the click is handled, the row is closed again.
		listView.closeAnimate(position);
	}

}

/*
 * Forwards a row click to swipeCallback using owner's touchedPosition, which ListScrollListener
 * sets to -1 when scrolling stops.
 */
package com.lanrenix.usembassy.libraries.SwipeListView;

import android.view.View;

class RowClickListener implements View.OnClickListener {

	final SwipeTouchListener owner;

	RowClickListener(SwipeTouchListener owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.swipeCallback.onItemClicked(owner.touchedPosition);
	}
	
}

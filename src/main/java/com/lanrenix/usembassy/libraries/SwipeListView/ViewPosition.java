/*
 * Pairs a list position with its view. compareTo orders instances by position from high to low, so
 * sorting puts later rows first.
 */
package com.lanrenix.usembassy.libraries.SwipeListView;

import android.view.View;

class ViewPosition implements Comparable {

	final SwipeTouchListener owner;

	public View view;
	public int position;

	public ViewPosition(SwipeTouchListener owner, int position, View view) {
		this.owner = owner;
		this.position = position;
		this.view = view;
	}

	public int comparePosition(ViewPosition another) {
		// Example: comparing position 3 with position 7 gives 7 - 3 = 4, so 7 sorts before 3.
		return another.position - position;
	}

	public int compareTo(Object another) {
		return comparePosition((ViewPosition) another);
	}

}

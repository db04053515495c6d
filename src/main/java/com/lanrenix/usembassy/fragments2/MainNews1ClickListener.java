/*
 * Click handler that acts only once the second news article is loaded: it makes the given layout
 * unclickable, then starts the downward layout animation.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;
import android.widget.RelativeLayout;

class MainNews1ClickListener implements View.OnClickListener {
	final MainScreenFragment owner;
	final RelativeLayout layout;

	MainNews1ClickListener(MainScreenFragment fragment, RelativeLayout layout) {
		owner = fragment;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (owner.news1Article != null) {
			// Nothing here makes the layout clickable again; that is left to other code.
			layout.setClickable(false);
			owner.animateLayoutsDown();
		}
	}
}

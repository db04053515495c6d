/*
 * Click handler that acts only once the first news article is loaded: it makes the given layout
 * unclickable, then starts the upward layout animation.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;
import android.widget.RelativeLayout;

class MainNews0ClickListener implements View.OnClickListener {
	final MainScreenFragment owner;
	final RelativeLayout layout;

	MainNews0ClickListener(MainScreenFragment fragment, RelativeLayout layout) {
		owner = fragment;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (owner.news0Article != null) {
			// Nothing here makes the layout clickable again; that is left to other code.
			layout.setClickable(false);
			owner.animateLayoutsUp();
		}
	}
}

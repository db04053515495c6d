/*
 * Runnable that, while the fragment is still attached, clears its custom content, empties the
 * custom-content layout, then restores the title and map layout.
 */
package com.lanrenix.usembassy.fragments2;

import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;

class ClearContentRunnable implements Runnable {
	final ContactFragment owner;

	ClearContentRunnable(ContactFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		if (owner.isAdded()) {
			owner.clearCustomContent();

			// Title and map setup run only when this layout is found; otherwise they are skipped.
			RelativeLayout customContentLayout = (RelativeLayout) owner.rootView.findViewById(R.id.map_layout_custom_content);
			if (customContentLayout != null) {
				customContentLayout.removeAllViews();
				owner.setTitleText();
				owner.setupMapLayout();
			}
		}
	}
}

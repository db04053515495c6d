package com.lanrenix.usembassy.fragments2;

import android.view.View;
import android.widget.AdapterView;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.MenuChildItem;

/**
 * Opens the layout of the tapped menu entry, passing the shown menu's id as the parent.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuFragment menu;
	final MainActivity activity;

	MenuItemClickListener(MenuFragment fragment, MainActivity activity) {
		this.menu = fragment;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every adapter item must be a MenuChildItem, or the cast throws.
		MenuChildItem clickedItem = (MenuChildItem) parent.getItemAtPosition(position);
		activity.openLayout(clickedItem.getId(), menu.menu.getItemCount());
	}
}

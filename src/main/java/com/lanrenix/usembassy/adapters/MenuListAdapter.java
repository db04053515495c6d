/*
 * Supplies the rows of a list view from a list of MenuChildItem objects, reusing a recycled row
 * when one is passed in and inflating menu_list_child_layout otherwise. Every element must be a
 * MenuChildItem, because getView casts it, and an item's id is simply its position.
 */
package com.lanrenix.usembassy.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.MenuChildItem;
import com.lanrenix.usembassy.layouts.CustomTextView;

import java.util.ArrayList;

/**
 * The entries of a menu screen, one row each, with the more icon on entries that open a menu or
 * steps screen.
 */
public class MenuListAdapter extends BaseAdapter {
	private ArrayList items;
	private Activity activity;

	public MenuListAdapter(ArrayList items, Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.menu_list_child_layout, parent, false);
		}
		MenuChildItem item = (MenuChildItem) getItem(position);
		((CustomTextView) convertView.findViewById(R.id.menu_list_child_layout_child_name)).setText(item.getName());
		// INVISIBLE keeps the icon's space, so names line up whether or not an entry has the icon.
		convertView.findViewById(R.id.menu_list_child_layout_more_icon).setVisibility(item.hasChildren() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}

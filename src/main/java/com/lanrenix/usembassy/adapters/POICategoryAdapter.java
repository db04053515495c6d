/*
 * Lists POI categories. Each row shows the English name when the app language is "EN" and the Pl
 * name otherwise. A click listener passes the category to the POICategoryCallback. Rows are
 * inflated anew on each call and keep a view holder as their tag.
 */
package com.lanrenix.usembassy.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.listeners.POICategoryCallback;
import com.lanrenix.usembassy.objects.POICategory;

import java.util.ArrayList;

public class POICategoryAdapter extends ArrayAdapter {

	private ArrayList categories;
	private Context context;
	/**
	 * Package-private so POICategoryClickListener can call it.
	 */
	POICategoryCallback categoryListener;

	public POICategoryAdapter(Context context, ArrayList objects, POICategoryCallback listener) {
		super(context, R.layout.poi_categories_list_item_layout, objects);
		this.context = context;
		categories = objects;
		this.categoryListener = listener;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View currentView, ViewGroup parent) {
		// context must be an Activity for this cast; convertView is ignored, so each call inflates
		// a new row.
		View view = ((Activity) context).getLayoutInflater().inflate(R.layout.poi_categories_list_item_layout, parent, false);
		POICategory category = (POICategory) categories.get(position);
		POICategoryViewHolder viewHolder = fillCategoryHolder(view, category, position);
		view.setTag(viewHolder);
		// The listener captures the category object, not its position.
		view.setOnClickListener(new POICategoryClickListener(this, category));
		return view;
	}

	private POICategoryViewHolder fillCategoryHolder(View view, POICategory category, int position) {
		POICategoryViewHolder viewHolder = new POICategoryViewHolder();
		viewHolder.titleView = (CustomTextView) view.findViewById(R.id.poi_categories_list_item_layout_name);
		String title;
		// Any language other than "EN" uses the Pl name.
		if (AppHelper.getInstance(context).getLanguage().equals("EN"))
			title = category.getNameEn();
		else
			title = category.getNamePl();
		viewHolder.titleView.setText(title);
		return viewHolder;
	}

}

/*
 * Lists points of interest. Each row shows a title and address from the English getters when the
 * app language is "EN" and from the Pl getters otherwise. A click listener passes the row's POI to
 * the POICallback. Rows are inflated anew on each call and keep a view holder as their tag.
 */
package com.lanrenix.usembassy.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.listeners.POICallback;
import com.lanrenix.usembassy.objects.POI;

import java.util.ArrayList;

public class POIAdapter extends ArrayAdapter {

	private ArrayList pois;
	private Context context;
	/**
	 * Package-private so POIClickListener can call it.
	 */
	POICallback poiListener;

	public POIAdapter(final Context context, ArrayList objects, POICallback listener) {
		super(context, R.layout.pois_list_item_layout, objects);
		this.context = context;
		pois = objects;
		this.poiListener = listener;
	}

	@Override
	public View getView(int position, View currentView, ViewGroup parent) {
		// context must be an Activity for this cast; convertView is ignored, and attachToRoot
		// false lets the row take parent layout params without being added.
		View view = ((Activity) context).getLayoutInflater().inflate(R.layout.pois_list_item_layout, parent, false);
		POI poi = (POI) pois.get(position);
		POIViewHolder viewHolder = fillPoiHolder(view, poi, position);
		view.setTag(viewHolder);
		// The listener captures the POI object itself, not the position.
		view.setOnClickListener(new POIClickListener(this, poi));
		return view;
	}

	private POIViewHolder fillPoiHolder(View view, POI poi, int position) {
		POIViewHolder viewHolder = new POIViewHolder();
		viewHolder.titleView = (CustomTextView) view.findViewById(R.id.pois_list_item_layout_title);
		viewHolder.addressView = (CustomTextView) view.findViewById(R.id.pois_list_item_layout_address);
		String title;
		String address;
		// Any language other than "EN" uses the Pl fields.
		if (AppHelper.getInstance(context).getLanguage().equals("EN")) {
			title = poi.getTitleEn();
			address = poi.getAddressEn();
		} else {
			title = poi.getTitlePl();
			address = poi.getAddressPl();
		}
		viewHolder.titleView.setText(title);
		viewHolder.addressView.setText(address);
		return viewHolder;
	}
}

/*
 * Forwards a tap on a category row to the adapter's POICategoryCallback, with the category
 * captured when the row was built.
 */
package com.lanrenix.usembassy.adapters;

import android.view.View;

import com.lanrenix.usembassy.objects.POICategory;

class POICategoryClickListener implements View.OnClickListener {

	final POICategoryAdapter adapter;
	final POICategory category;

	POICategoryClickListener(POICategoryAdapter adapter, POICategory category) {
		this.adapter = adapter;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		adapter.categoryListener.onCategorySelected(category);
	}

}

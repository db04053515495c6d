/*
 * Click handler for the third news cell, bound only when not in portrait; it hands its news index
 * and cell layout to openArticle.
 */
package com.lanrenix.usembassy.adapters;

import android.view.View;

import com.lanrenix.usembassy.layouts.NewsLayout;

class NewsRow2ClickListener implements View.OnClickListener {

	final int position;
	final NewsLayout layout;
	final NewsTweetAdapter adapter;

	NewsRow2ClickListener(NewsTweetAdapter adapter, int position, NewsLayout layout) {
		this.adapter = adapter;
		this.position = position;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		adapter.openArticle(position, layout);
	}
}

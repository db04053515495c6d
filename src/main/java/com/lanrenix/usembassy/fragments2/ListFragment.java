/*
 * Builds a list page from the ListLayout whose id comes in the arguments. onCreateView loads the
 * layout, sets up the title bar with a BackPressClickListener and calls refresh. refresh fills the
 * title, the text and one row per item in the current language, and it can be called again safely
 * because it clears the rows first.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.ListItem;
import com.lanrenix.usembassy.database.ListLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.ui.StateCallback;

/**
 * A list page: its title and text in the current language, then one row per child record.
 */
public class ListFragment extends Fragment implements StateCallback {
	View rootView;
	ListLayout listLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.list_layout, container, false);
		// If loading fails, listLayout stays null and refresh returns at its guard, leaving the
		// inflated view empty.
		try {
			listLayout = (ListLayout) new LayoutFactory(getActivity()).getLayout(
					getArguments().getInt("com.lanrenix.usembassy.fragments.ListFragment.layoutId"));
		} catch (AppException e) {
			e.printStackTrace();
			return rootView;
		}
		BackPressClickListener.setUpTitleBar(rootView, getArguments().getBoolean("com.lanrenix.usembassy.fragments.ListFragment.isInStepsKey"), new BackPressClickListener(this));
		refresh();
		return rootView;
	}

	@Override
	public void refresh() {
		// This guard covers a layout that failed to load in onCreateView.
		if (listLayout == null) return;
		boolean english = AppHelper.getInstance(getActivity()).getLanguage().equals("EN");
		((CustomTextView) rootView.findViewById(R.id.titleBarBlueLayoutTitle)).setText(english ? listLayout.getName() : listLayout.getDescription());
		((CustomTextView) rootView.findViewById(R.id.list_layout_text)).setText(english ? listLayout.getPrimaryData() : listLayout.getSecondaryData());
		LinearLayout rows = (LinearLayout) rootView.findViewById(R.id.list_layout_items);
		// Clearing first means a repeated refresh replaces the rows instead of appending a second
		// set.
		rows.removeAllViews();
		// English uses the title items and any other language the subtitle items. Each element is
		// cast to ListItem, and only its title is shown.
		for (Object item : english ? listLayout.getTitleItems() : listLayout.getSubtitleItems()) {
			// Each row is inflated with rows as its parent but not attached, and it is added on
			// the next line.
			CustomTextView row = (CustomTextView) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_layout, rows, false);
			row.setText(((ListItem) item).getTitle());
			rows.addView(row);
		}
	}

	@Override
	public void release() {
	}
}

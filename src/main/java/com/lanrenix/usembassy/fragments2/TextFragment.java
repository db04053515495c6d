/*
 * Builds a text page from the TextItem whose id comes in the arguments. onCreateView loads the
 * item, sets up the title bar with the in-steps flag and calls refresh. refresh sets the title,
 * the body text and a link whose visibility follows the item's isVisible flag.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.TextItem;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.ui.StateCallback;

/**
 * A text page: its title and text in the current language, and its link when it has one. In steps
 * the pager shows the title, so the page shows only its text.
 */
public class TextFragment extends Fragment implements StateCallback {
	View rootView;
	TextItem textItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.text_layout, container, false);
		try {
			// The arguments use CustomContentFragment keys, and the loaded layout is cast to
			// TextItem.
			textItem = (TextItem) new LayoutFactory(getActivity()).getLayout(
					getArguments().getInt("com.lanrenix.usembassy.fragments.CustomContentFragment.layoutId"));
		} catch (AppException e) {
			// On failure textItem stays null, and refresh returns at its guard.
			e.printStackTrace();
			return rootView;
		}
		// The in-steps flag from the arguments decides how the title bar is set up.
		BackPressClickListener.setUpTitleBar(rootView, getArguments().getBoolean("com.lanrenix.usembassy.fragments.CustomContentFragment.isInStepsKey"), new BackPressClickListener(this));
		refresh();
		return rootView;
	}

	@Override
	public void refresh() {
		// This guard covers a layout that failed to load.
		if (textItem == null) return;
		boolean english = AppHelper.getInstance(getActivity()).getLanguage().equals("EN");
		((CustomTextView) rootView.findViewById(R.id.titleBarBlueLayoutTitle)).setText(english ? textItem.getName() : textItem.getDescription());
		((CustomTextView) rootView.findViewById(R.id.text_layout_text)).setText(english ? textItem.getButtonTitleEn() : textItem.getButtonTitlePl());
		CustomTextView link = (CustomTextView) rootView.findViewById(R.id.text_layout_link);
		// The link text comes from the title in English and from the subtitle otherwise.
		link.setText(english ? textItem.getTitle() : textItem.getSubtitle());
		// GONE also removes the link's space from the layout when the item is not visible.
		link.setVisibility(textItem.isVisible() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void release() {
	}
}

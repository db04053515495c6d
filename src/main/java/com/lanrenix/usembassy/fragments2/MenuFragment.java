/*
 * Fragment that shows a menu loaded by id through LayoutFactory, with a title bar and a list whose
 * texts follow the stored language preference. onCreateView inflates the view and loads the menu,
 * then sets up the title, the back button and the list, in that order. refresh() applies the title
 * and list texts again, for example after the language changes.
 */
package com.lanrenix.usembassy.fragments2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.adapters.MenuListAdapter;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.MenuLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.ui.StateCallback;

import java.util.ArrayList;

public class MenuFragment extends Fragment implements StateCallback {

	/**
	 * Set by inflation in onCreateView; every helper below looks up views in it, so they must run
	 * after inflation.
	 */
	private View rootView;
	/**
	 * Written only by loadMenuData; the title and list code check it for null before use.
	 */
	MenuLayout menu;

	/**
	 * StateCallback hook; this fragment holds nothing to release.
	 */
	@Override
	public void release() {

	}

	/**
	 * On failure menu stays null, and the title and the list stay empty.
	 */
	private void loadMenuData() {
		LayoutFactory factory = new LayoutFactory(getActivity());
		// getArguments() must hold this id before the view is created; missing arguments would
		// throw here.
		int layoutId = getArguments().getInt("com.lanrenix.usembassy.fragments.MenuFragment.layoutId");

		try {
			// The cast assumes the id names a menu layout.
			menu = (MenuLayout) factory.getLayout(layoutId);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	private void setBackButton() {
		ImageView backButton = (ImageView) rootView.findViewById(R.id.titleBarBlueLayoutBackButton);

		// A missing view is reported by throwing and catching an AppException, which only prints a
		// stack trace; setup then goes on without a back listener.
		if (backButton == null) {
			try {
				throw new AppException("No back button");
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			backButton.setOnClickListener(new MenuBackClickListener(this));
		}
	}

	private void setTitleText() {
		CustomTextView titleView = (CustomTextView) rootView.findViewById(R.id.titleBarBlueLayoutTitle);

		if (titleView == null) {
			try {
				throw new AppException("No title view");
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else if (menu != null) {
			// A language of "EN" shows the menu name; any other value shows its description.
			if (getLanguage().equals("EN")) {
				titleView.setText(menu.getName());
			} else {
				titleView.setText(menu.getDescription());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.menu_fragment_layout, container, false);

		// loadMenuData must come first, because setTitleText and refreshMenu read menu.
		loadMenuData();
		applyTitleTypeface();
		setTitleText();
		setBackButton();
		refreshMenu();

		return rootView;
	}

	private void applyTitleTypeface() {
		CustomTextView titleView = (CustomTextView) rootView.findViewById(R.id.titleBarBlueLayoutTitle);

		if (titleView == null) {
			try {
				throw new AppException("No title view");
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			// Sets the title's top margin through AppHelper; the host must be a MainActivity or
			// the cast fails.
			AppHelper.getInstance(getActivity()).setTopMargin(titleView, (MainActivity) getActivity());
		}
	}

	private void populateMenuList() {
		if (menu == null) return;
		ArrayList items;
		// Same language rule as the title: "EN" uses the title items, any other value the subtitle
		// items.
		if (getLanguage().equals("EN")) {
			items = menu.getTitleItems();
		} else {
			items = menu.getSubtitleItems();
		}

		// A new adapter is built on each call, so refresh() replaces the whole list content.
		MenuListAdapter adapter = new MenuListAdapter(items, getActivity());
		ListView listView = (ListView) rootView.findViewById(R.id.menu_fragment_layout_list);

		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	private String getLanguage() {
		// Reads the preference on each call and falls back to "EN" when it is unset.
		return getActivity().getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE).getString("com.lanrenix.usembassy.global.Global.language", "EN");
	}

	@Override
	public void refresh() {
		setTitleText();
		populateMenuList();
	}

	/**
	 * Initial list setup: fills the list, then attaches the item click listener once.
	 */
	private void refreshMenu() {
		populateMenuList();
		setItemClickListener();
	}

	private void setItemClickListener() {
		ListView listView = (ListView) rootView.findViewById(R.id.menu_fragment_layout_list);

		if (listView != null) {
			MainActivity act = (MainActivity) getActivity();
			// The host must be a MainActivity for this cast to succeed.
			listView.setOnItemClickListener(new MenuItemClickListener(this, act));
		}
	}

	@Override
	public void onResume() {
		// Each resume sets the activity's navigation mode back to 0.
		super.onResume();
		((MainActivity) getActivity()).setNavigationMode(0);
	}
}

/*
 * Shows one StepsItem as a titled list of steps. onCreateView inflates the view and loads the
 * StepsItem whose id comes from the fragment arguments. It then sets the title's top margin, the
 * language-dependent title, the back button, and the list adapter with its click listener. The
 * stored language preference picks the data: "EN" uses getName and getSteps, and any other value
 * uses getDescription and getSubSteps. refresh reapplies just those two language-dependent parts,
 * and onResume tells MainActivity which navigation mode to use.
 */
package com.lanrenix.usembassy.fragments2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.adapters.GuideStepsAdapter;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.StepItem;
import com.lanrenix.usembassy.database.StepsItem;
import com.lanrenix.usembassy.database.TextItem;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.ui.StateCallback;

import java.util.ArrayList;

public class StepsFragment extends Fragment implements StateCallback {

	
	/**
	 * Stays null until loadLayout succeeds. Every setup step dereferences it, which is why
	 * onCreateView and refresh return early on null.
	 */
	StepsItem steps;//current displayed steps
	private View rootView;//fragment root view
	/**
	 * Read by onCreateView and onResume: when true, no view is returned and navigation mode 1 is
	 * requested; otherwise mode 0 is requested.
	 */
	private boolean finished;
	
	/**
	 * If the factory throws, steps stays null and the page stays empty.
	 */
	private void loadLayout() {
		LayoutFactory layoutFactory = new LayoutFactory(getActivity());
		// The key must match the one the caller writes. A missing key yields getInt's default of
		// 0, which is then passed to the factory as the id.
		int layoutId=getArguments().getInt("com.lanrenix.usembassy.fragments.layoutFragments.StepsFragment.layoutId");
		try {
			steps = (StepsItem) layoutFactory.getLayout(layoutId);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void release() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.steps_fragment_layout, container,
				false);
		loadLayout();
		// Without data, the inflated but unpopulated template is returned, so the screen shows an
		// empty title bar and list.
		if (steps == null) return rootView;
		configureStepDetails();
		
		// Returning null from onCreateView leaves the fragment without a view.
		if (finished) {
			return null;
		}
		
		setupTitleStyle();
		setupTitle();
		setupBackButton();
		setupViews();
		return rootView;
	}
	
	private String getLanguage() {
		SharedPreferences prefs=getActivity().getSharedPreferences("com.lanrenix.usembassy",Context.MODE_PRIVATE);
		// Falls back to "EN" when the preference was never written, so English is the default for
		// both the title and the step list.
		return prefs.getString("com.lanrenix.usembassy.global.Global.language", "EN");
	}


	private void setupBackButton() {
		ImageView backButton = (ImageView) rootView
				.findViewById(R.id.titleBarBlueLayoutBackButton);
		if (backButton != null) {
			backButton.setOnClickListener(new StepsBackClickListener(this));
		} else {
			// The exception is thrown and caught at once only to log a stack trace; setup
			// continues without a back button.
			try {
				throw new AppException("No back button");
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setupTitle() {
		CustomTextView title = (CustomTextView) rootView
				.findViewById(R.id.titleBarBlueLayoutTitle);
		if (title != null) {
			if (getLanguage().equals("EN")) {
				title.setText(steps.getName());
			} else {
				title.setText(steps.getDescription());
			}
		} else {
			try {
				throw new AppException("No title view");
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setupTitleStyle() {
		CustomTextView title = (CustomTextView) rootView
				.findViewById(R.id.titleBarBlueLayoutTitle);
		if (title != null) {
			// The top margin is computed by AppHelper against the host; the cast requires the host
			// to be a MainActivity.
			AppHelper.getInstance(getActivity()).setTopMargin(title,
					((MainActivity) getActivity()));
		} else {
			try {
				throw new AppException("No title view");
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}
	

	/*
	 * Populate fragment with content
	 */
	private void setupViews() {
		setupAdapter();
		setupItemClick();
	}
	
	/**
	 * Builds a new adapter on each call, so refresh replaces the list with the one for the current
	 * language. If the ListView is missing, the adapter is simply not attached.
	 */
	private void setupAdapter () {
		ArrayList stepsLayouts ;
		if(getLanguage().equals("EN")) {
			stepsLayouts = steps.getSteps();	
		} else {
			stepsLayouts = steps.getSubSteps();
		}
		GuideStepsAdapter stepsAdapter= new GuideStepsAdapter(stepsLayouts, createStepItem(), getActivity());
		ListView stepsList = (ListView) rootView.findViewById(R.id.steps_fragment_layout_list);
		if (stepsList != null) {
			stepsList.setAdapter(stepsAdapter);
		}
	}
	

	private String getStepTitle () {
		if (getLanguage().equals("EN")) {
			return steps.getName();
		} else {
			return steps.getDescription();
		}
	}
	
	private StepItem createStepItem() {
		// Negating the getItemCount() value gives the header item its id; for example, a value of
		// 12 gives -12, the same id toTextItem derives in StepsViewPagerFragment.
		int id = -steps.getItemCount();
		return new StepItem(id, getStepTitle(), false);
	}
	
	private void configureStepDetails() {
		TextItem textItem = new TextItem(-steps.getItemCount(), steps.getItemCount());
		textItem.setTitle(steps.getName());
		textItem.setSubtitle(steps.getDescription());
		textItem.setButtonTitleEn(steps.getButtonTitleEn());
		textItem.setButtonTitlePl(steps.getButtonTitlePl());
		textItem.setLinkEn(steps.getTitle());
		textItem.setLinkPl(steps.getSubtitle());
	}	
	
	private void setupItemClick() {
		ListView list = (ListView) rootView.findViewById(R.id.steps_fragment_layout_list);
		if (list != null) {
			MainActivity activity=(MainActivity) getActivity();
			list.setOnItemClickListener(new StepItemClickListener(this, activity));
		}
	}	

	@Override
	public void refresh() {
		// Guards against a failed loadLayout, since both steps below dereference steps.
		if (steps == null) return;
		setupTitle();
		setupAdapter();
	}
	
	@Override
	public void onResume() {
		// Fragment requires super.onResume to be called before the override continues.
		super.onResume();
		
		if (finished) {
			((MainActivity) getActivity()).setNavigationMode(1);
		} else {
			((MainActivity) getActivity()).setNavigationMode(0);
		}
	}


}

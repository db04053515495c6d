/*
 * Shows a swipeable pager of detail pages for the layout named by the id in the fragment
 * arguments. loadLayouts builds the page list: it fetches the layout with id layout.getHeight().
 * If that is a steps layout, it becomes a text page placed first, followed by the text, list and
 * contact layouts listed under its getItemCount() value. onLayoutReady, also run on restore,
 * builds the pager, binds the circle indicator with PagerPageChangeListener, and moves to the page
 * whose getItemCount() matches the fragment's layout. refresh shows the progress overlay and posts
 * PagerRefreshTask to rebuild; skipPageChange, rootView, layout and layouts are shared with these
 * helper classes.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.adapters.ContentPagerAdapter;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.StepsItem;
import com.lanrenix.usembassy.database.TextItem;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;
import com.lanrenix.usembassy.ui.StateCallback;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class StepsViewPagerFragment extends Fragment implements LayoutCallback, StateCallback {

	/**
	 * Set true on each view creation and cleared by PagerPageChangeListener the first time the
	 * fragment's own page is selected.
	 */
	boolean skipPageChange; 
	/**
	 * Inflated in onCreateView. Every view lookup here and in PagerRefreshTask runs against it, so
	 * none may run earlier.
	 */
	View rootView;
	/**
	 * Null when LayoutFactory threw, which onLayoutReady treats as nothing to show.
	 */
	LayoutProvider layout;
	/**
	 * Replaced by each setupPager. PagerPageChangeListener indexes it by page position, so its
	 * order must match the adapter's items.
	 */
	ArrayList layouts; //resolved layouts
	
	final void hideProgress() {
		RelativeLayout progressBar=((RelativeLayout) rootView.findViewById(R.id.steps_view_pager_layout_main_progress_bar_layout));
		if (progressBar != null) {
			// INVISIBLE hides the overlay but keeps its space in the layout.
			progressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	private void showProgress() {
		RelativeLayout progressBar=((RelativeLayout) rootView.findViewById(R.id.steps_view_pager_layout_main_progress_bar_layout));
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * If the factory throws, layout stays null and the pager stays empty.
	 */
	private void loadLayoutId() {
		LayoutFactory layoutLoader = new LayoutFactory(getActivity());
		// A missing key yields getInt's default of 0, which is then looked up as an id.
		int id = getArguments().getInt("com.lanrenix.usembassy.fragments.layoutFragments.StepsViewPagerFragment.layoutId");
		try {
			layout = layoutLoader.getLayout(id);
		} catch(AppException ex) {
			ex.printStackTrace();
		}

	}


	final void setupPager() {
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.steps_view_pager_layout_view_pager);
		if (viewPager != null) {
			ContentPagerAdapter adapter= new ContentPagerAdapter(getChildFragmentManager());
			// If loading fails, the method returns before touching the pager, so the previous
			// adapter and the layouts field stay in place.
			try {
				layouts = loadLayouts();
			} catch (AppException ex){
				ex.printStackTrace();
				return;
			}
			adapter.setItems(layouts);
			viewPager.setAdapter(adapter);	
		} 
	}
	
	private void setupIndicator() {
		CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.steps_view_pager_layout_page_indicator);
		if (indicator != null) {
			ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.steps_view_pager_layout_view_pager);
			if (viewPager != null) {	
				// The indicator is bound to the same pager whose adapter setupPager has just set,
				// so it must run after setupPager.
				indicator.setViewPager(viewPager);
				indicator.setStrokeColor(getResources().getColor(R.color.main_theme));
				indicator.setFillColor(getResources().getColor(R.color.main_theme));
				indicator.setOnPageChangeListener(new PagerPageChangeListener(this));
			}
		}
	}	
	
	private ArrayList loadLayouts() throws AppException {
		// Throws instead of returning an empty list, so callers stop and keep whatever adapter
		// they had.
		if (layout == null) throw new AppException("No layout");
		LayoutFactory layoutFactory = new LayoutFactory(getActivity());
		LayoutProvider provider = layoutFactory.getLayout(layout.getHeight());
		ArrayList detailsLayouts= new ArrayList<LayoutProvider>(); 
		// Example: a fetched steps layout with value 7 gives the list [text page with id -7, then
		// each text, list or contact layout from getLayouts(7), in the factory's order].
		if (provider.getLayoutType() == LayoutType.STEPS_LAYOUT) {
			// convert StepLayout to TextLayout, keep it on the first position
			detailsLayouts.add(toTextItem((StepsItem) provider));
		}
		// followed by the layouts listed under the loaded layout that a page can show (text, list
		// and contact); the others open on their own from the steps list
		for (Object sibling : layoutFactory.getLayouts(provider.getItemCount())) {
			LayoutType type = ((LayoutProvider) sibling).getLayoutType();
			if (type == LayoutType.TEXT_LAYOUT || type == LayoutType.LIST_LAYOUT || type == LayoutType.CONTACT_LAYOUT)
				detailsLayouts.add(sibling);
		}
		return detailsLayouts;
	}
	
	/**
	 * Linear search on getItemCount() values that returns the first matching position, or -1 when
	 * no page matches. For example, values [7, 9, 11] with a target of 9 give 1.
	 */
	private int findLayoutIndex(ArrayList list,LayoutProvider currentLayout) {
		int index=0;
		
		for (Object object:list) {
			if (((LayoutProvider)object).getItemCount()==currentLayout.getItemCount()) {
				return index;
			}
			index++;
		} 
		return -1;
		
	}
	
	private TextItem toTextItem(StepsItem stepsItem) {
		// The negated value becomes the TextItem's id (7 gives -7), while the positive value is
		// kept as the second constructor argument.
		int id = -stepsItem.getItemCount();
		TextItem item = new TextItem(id, stepsItem.getItemCount());
		item.setTitle(stepsItem.getName());
		item.setSubtitle(stepsItem.getDescription());
		item.setButtonTitleEn(stepsItem.getButtonTitleEn());
		item.setButtonTitlePl(stepsItem.getButtonTitlePl());
		item.setLinkEn(stepsItem.getTitle());
		item.setLinkPl(stepsItem.getSubtitle());
		return item;
	}

	void setPagerPosition(int  position) {
		ViewPager pager = (ViewPager) rootView.findViewById(R.id.steps_view_pager_layout_view_pager);
		if (pager != null) {
			pager.setCurrentItem(position);
		}
	}
	
	private void restoreState(Bundle savedInstanceState) {
		// Only a restored instance builds the pager here; a fresh one stays empty until
		// onLayoutReady is called from outside.
		if (savedInstanceState != null) {
			onLayoutReady();
		} 
	}
	
	@Override
	public void onLayoutReady() {
		// With no layout there is nothing to page, so only the progress overlay is cleared.
		if (layout == null) {
			hideProgress();
			return;
		}
		setupPager();
		setupIndicator();
		// This local list shadows the field. The index comes from a second load, so it lines up
		// with the pager only if both loads return the same order.
		ArrayList layouts;
		try {
			layouts = loadLayouts();
		} catch (AppException e1) {
			e1.printStackTrace();
			return;
		}
		int index=findLayoutIndex(layouts,layout);
		setPagerPosition(index);
		hideProgress();
	}

	@Override
	public void release() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.steps_view_pager_layout, container, false);
		// Set before restoreState, so the flag is already in place when a restore positions the
		// pager.
		skipPageChange=true;
		loadLayoutId(); 
		restoreState(savedInstanceState);
		return rootView;
	}

	@Override
	public void refresh() {
		showProgress();
		// The task is posted to this thread's looper and runs as a later message, not inside
		// refresh.
		Handler handler = new Handler();
		handler.post(new PagerRefreshTask(this));
	}

}

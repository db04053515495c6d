package com.lanrenix.usembassy.fragments2;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.adapters.PhotoGuidePagerAdapter;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.listeners.CompletionCallback;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.StateCallback;
import com.viewpagerindicator.CirclePageIndicator;

public class PhotoGuideFragment extends Fragment implements LayoutCallback, StateCallback {

	/**
	 * Fields
	 */
	private RelativeLayout rootLayout;
	/**
	 * Package-visible so that PhotoGuideLoadTask can refresh it. It stays null until
	 * setupViewPager succeeds.
	 */
	PhotoGuidePagerAdapter adapter;

	/**
	 * Get whether the argument map contains a parent tag.
	 * 
	 */
	private boolean hasParentTag() {
		Bundle argumentMap = getArguments();
		if (argumentMap == null) {
			return false;
		}
		if (argumentMap
				.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideFragment.argumentsKeyParentTag")) {
			return true;
		}
		return false;
	}

	/**
	 * Get the argument map's parent tag.
	 * 
	 * @throws AppException
	 */
	private String getParentTag() throws AppException {
		Bundle argumentMap = getArguments();
		if (argumentMap == null) {
			throw new AppException("No arguments");
		}
		if (!argumentMap
				.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideFragment.argumentsKeyParentTag")) {
			throw new AppException("No arguments key");
		}
		return argumentMap
				.getString("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideFragment.argumentsKeyParentTag");
	}

	/**
	 * Get the argument map's current page.
	 * 
	 * @throws AppException
	 */
	private int getCurrentPage() throws AppException {
		Bundle argumentMap = getArguments();
		if (argumentMap == null) {
			throw new AppException("No arguments");
		}
		if (!argumentMap
				.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideFragment.argumentsKeyCurrentPage")) {
			throw new AppException("No argument key");
		}
		return argumentMap
				.getInt("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideFragment.argumentsKeyCurrentPage");
	}

	/**
	 * Notify the parent photo fragment that the current page has changed.
	 */
	private void notifyPhotoFragment(int position) {
		if (!hasParentTag()) {
			return;
		}
		String parentTag;
		try {
			parentTag = getParentTag();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		FragmentManager fragmentManager = getFragmentManager();
		// The cast fails with a ClassCastException if the tag names a fragment that is not a
		// PhotoFragment. A missing fragment only prints a stack trace.
		PhotoFragment parentFragment = (PhotoFragment) fragmentManager
				.findFragmentByTag(parentTag);
		if (parentFragment == null) {
			try {
				throw new AppException("No photo fragment");
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
		}
		parentFragment.setMainPage(position);
	}

	/**
	 * Get whether the argument map contains the argument marked as restored.
	 * 
	 * @throws AppException
	 */
	private boolean isArgumentsRestored() throws AppException {
		Bundle argumentMap = getArguments();
		if (argumentMap == null) {
			throw new AppException("No arguments");
		}
		if (!argumentMap
				.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideFragment.argumentsIsRestored")) {
			throw new AppException("No argument key");
		}
		return argumentMap
				.getBoolean("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideFragment.argumentsIsRestored");
	}

	/**
	 * Hide the main progress bar.
	 */
	final void hideProgressBar() {
		RelativeLayout progressBar = (RelativeLayout) rootLayout
				.findViewById(R.id.photoGuideFragmentLayoutMainProgressBar);
		if (progressBar == null) {
			try {
				throw new AppException("No main progress bar");
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
		}
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Animate the root layout's opacity to 1.
	 */
	private void fadeIn(int duration) {
		ObjectAnimator animation = ObjectAnimator.ofFloat(rootLayout, "alpha",
				1f);
		animation.setDuration(duration);
		animation.start();
	}

	/**
	 * Setup the view pager if the arguments are marked as restored or a saved
	 * state is given.
	 */
	private void initFromArguments(Bundle savedInstanceState) {
		try {
			// The pager is built at once only when the arguments are marked restored or the
			// fragment is being recreated from saved state. Otherwise it waits for onActivated,
			// and the load task then refreshes an adapter that must already exist.
			if (!isArgumentsRestored() && (savedInstanceState == null)) {
				return;
			}
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		// A missing restored flag throws above and skips setup completely, so callers must always
		// put that key in the arguments.
		onLayoutReady();
	}

	/**
	 * Attach the page indicator to the view pager and listen for page changes.
	 */
	private void setupPageIndicator() {
		CirclePageIndicator pageIndicator = (CirclePageIndicator) rootLayout
				.findViewById(R.id.photoGuideLayoutPageIndicator);
		if (pageIndicator == null) {
			try {
				throw new AppException("No page indicator");
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
		}
		ViewPager viewPager = (ViewPager) rootLayout
				.findViewById(R.id.photoGuideLayoutViewPager);
		if (viewPager == null) {
			try {
				throw new AppException("No view pager");
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
		}
		pageIndicator.setViewPager(viewPager);
		pageIndicator
				.setOnPageChangeListener(new PhotoGuidePageListener(this));
	}

	/**
	 * Notify the parent photo fragment of a page change if the helper allows
	 * it.
	 */
	final void onPageChanged(int position) {
		// Page changes reach the parent only in portrait. In landscape the parent page is left
		// unchanged.
		if (!AppHelper.getInstance(getActivity()).isPortrait()) {
			return;
		}
		notifyPhotoFragment(position);
	}

	/**
	 * Hide the progress bar and fade in the root layout once the pager is
	 * ready.
	 */
	final void onPagerReady() {
		hideProgressBar();
		// The progress bar is always hidden, but the fade-in runs only in portrait. Landscape
		// layouts are made opaque at once in onCreateView.
		if (!AppHelper.getInstance(getActivity()).isPortrait()) {
			return;
		}
		// This assumes the root layout's alpha starts below 1. If it does not, the animation does
		// nothing visible.
		fadeIn(300);
	}

	/**
	 * Show the main progress bar.
	 */
	private void showProgressBar() {
		RelativeLayout progressBar = (RelativeLayout) rootLayout
				.findViewById(R.id.photoGuideFragmentLayoutMainProgressBar);
		if (progressBar == null) {
			try {
				throw new AppException("No main progress bar");
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Setup the view pager with the pager adapter at the current page.
	 * 
	 */
	private void setupViewPager() {
		ViewPager viewPager = (ViewPager) rootLayout
				.findViewById(R.id.photoGuideLayoutViewPager);
		if (viewPager == null) {
			try {
				throw new AppException("No view pager");
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
		}
		int currentPage;
		try {
			currentPage = getCurrentPage();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		CompletionCallback pagerListener = new PhotoGuidePagerListener(this);
		// The adapter receives the starting page and a callback that fires onPagerReady when it
		// completes.
		adapter = new PhotoGuidePagerAdapter(getFragmentManager(), currentPage,
				pagerListener);
		viewPager.setAdapter(adapter);
		// The start page comes from the arguments, with no check against the adapter's page count.
		viewPager.setCurrentItem(currentPage);
	}

	/**
	 * Setup the view pager and the page indicator.
	 */
	@Override
	public void onLayoutReady() {
		setupViewPager();
		// The indicator is bound after the adapter is set, so it sees the pager's pages.
		setupPageIndicator();
	}

	/**
	 * Do nothing.
	 */
	@Override
	public void release() {

	}

	/**
	 * Show the main progress bar while the pager is loading.
	 */
	@Override
	public void refresh() {
		showProgressBar();
		// The Handler is tied to the calling thread's looper, so this must be called on a thread
		// that has one, such as the main thread.
		Handler handler = new Handler();
		Runnable loadAction = new PhotoGuideLoadTask(this);
		// Posting defers loading until after the current message, which lets the progress bar
		// appear first.
		handler.post(loadAction);
	}

	/**
	 * Create the root layout and setup the view pager if required.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.photo_guide_layout, container, false);
		initFromArguments(savedInstanceState);
		// A zero duration makes the layout opaque right away in landscape.
		if (!AppHelper.getInstance(getActivity()).isPortrait()) {
			fadeIn(0);
		}
		return rootLayout;
	}

}

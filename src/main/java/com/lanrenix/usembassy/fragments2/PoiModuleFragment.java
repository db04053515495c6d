/*
 * Screen fragment for points of interest that stacks three child fragments in its own layout: a
 * categories list, a POI list for one category, and a POI details panel. Children are added to and
 * found in getFragmentManager() by fixed string tags, which CategoriesListRunnable,
 * ListHideAnimatorListener and RefreshChildrenRunnable also use, so a changed tag must be changed
 * in every place. The list and details panels slide horizontally through 300 ms translationX
 * animators whose listeners finish the work. onBackNavigation closes these layers from the top one
 * down, and release and refresh reach every child that is currently registered.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.PoiLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.objects.POI;
import com.lanrenix.usembassy.objects.POICategory;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.StateCallback;

public class PoiModuleFragment extends Fragment implements LayoutCallback, StateCallback
{
	/**
	 * Holds the details slide-in animator from openPOIDetails so that onBackNavigation can cancel
	 * it while it runs; it is null until the first openPOIDetails call.
	 */
	ObjectAnimator animator;
	
	/**
	 * Inflated in onCreateView; every view lookup in this class goes through it, so those methods
	 * must not run before onCreateView.
	 */
	View rootView;

	/**
	 * Returns the module fragment the activity registered under its container tag, or null if none
	 * is registered; the POI list's listeners reach the module this way.
	 */
	public static PoiModuleFragment find(final FragmentManager fragmentManager)
	{
		return (PoiModuleFragment) 
				fragmentManager.findFragmentByTag(
						"com.lanrenix.usembassy.activities.MainActivity.containerAbove");
	}

	/**
	 * Called by DetailsAnimatorListener after the slide-in ends. The details fragment goes into
	 * the already visible panel under the details tag that onBackNavigation, release and
	 * updateDetailsPosition check.
	 */
	final void addDetailsFragment(final POI poi, final POICategory category)
	{
		final POIDetailsFragment poiDetailsFragment = new POIDetailsFragment();

		final Bundle arguments = buildDetailsArguments(poi, category);
		poiDetailsFragment.setArguments(arguments);
		
		getFragmentManager()
			.beginTransaction()
			.add(R.id.poiModuleFragmentLayoutPOIDetailsFragmentContainer,
				poiDetailsFragment,
				"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poiDetailsFragmentContainerTag")
			.commitAllowingStateLoss();
	}
	
	/**
	 * Packs the POI and its category as parcelables under two fixed keys for the details fragment.
	 */
	private Bundle buildDetailsArguments(final POI poi, final POICategory category) 
	{
		final Bundle bundle = new Bundle();
		
		bundle.putParcelable(
				"com.lanrenix.usembassy.fragments.layoutFragments.POIDetailsFragment.argumentsKeyPOI", 
				poi);
		bundle.putParcelable(
				"com.lanrenix.usembassy.fragments.layoutFragments.POIDetailsFragment.argumentsKeyPoisCategory", 
				category);
		
		return bundle;
	}
	
	/**
	 * Packs the category for the POI list fragment that openPoisList creates.
	 */
	private Bundle buildCategoryArguments(final POICategory category) 
	{
		final Bundle bundle = new Bundle();
		
		bundle.putParcelable(
				"com.lanrenix.usembassy.fragments.layoutFragments.POIFragment.argumentsKeyPOICategory", 
				category);
		
		return bundle;
	}
	
	// Keeps the details panel off screen unless a details fragment is shown.
	private void updateDetailsPosition() 
	{
		final RelativeLayout detailsLayout = (RelativeLayout) rootView.findViewById(R.id.poiModuleLayoutPOIDetailsLayout);
		
		// A missing view is only logged through a printed stack trace, and the method then returns
		// without moving anything; the same pattern recurs in the methods below.
		if (detailsLayout == null)
		{
			try 
			{
				throw new AppException();
			} 
			
			catch (final AppException e) 
			{
				e.printStackTrace();
			}
		}
		
		else
		{
			final float value;
			
			if (getFragmentManager().findFragmentByTag(
					"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poiDetailsFragmentContainerTag") == null)
			{
				// Example: with a content width of 720, the panel sits at translationX 720, one
				// full width to the right, ready for openPOIDetails to slide it to 0.
				value = AppHelper.getInstance((Context) getActivity()).getContentWidth();
			}
			
			else 
			{
				value = 0;
			}
			
			detailsLayout.setTranslationX(value);
		}
	}

	/**
	 * Missing arguments and a missing key both throw AppException rather than returning a default
	 * id.
	 */
	private long getLayoutId() throws AppException
	{
		final Bundle arguments = getArguments();

		if (arguments == null)
		{
			throw new AppException();
		}

		if (!arguments.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.argumentsKeyLayoutID"))
		{
			throw new AppException();
		}

		// The id is stored as a long; onBackNavigation narrows it to int for LayoutFactory.
		return arguments.getLong("com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.argumentsKeyLayoutID");
	}

	/**
	 * Hides the module-wide progress bar, which is a different view from the details bar handled
	 * by showProgressBar and hideDetailsProgressBar. It is called by CategoriesLayoutListener
	 * after the categories list is laid out, and by onCreateView when state is restored.
	 */
	final void hideProgressBar() 
	{
		final RelativeLayout progressBarLayout = (RelativeLayout) rootView.findViewById(R.id.poi_module_fragment_progress_bar);
		
		if (progressBarLayout == null)
		{
			try 
			{
				throw new AppException();
			} 
			
			catch (final AppException e) 
			{
				e.printStackTrace();
			}
		}
		
		else
		{
			// INVISIBLE keeps the bar's space in the layout, so the surrounding views do not
			// shift.
			progressBarLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Releases and removes the details fragment if one is registered; a second call finds nothing
	 * and does nothing.
	 */
	final void removeDetailsFragment() 
	{
		final POIDetailsFragment fragment = (POIDetailsFragment) getFragmentManager().findFragmentByTag(
				"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poiDetailsFragmentContainerTag");
		
		if (fragment != null)
		{
			fragment.release();
			getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Shows the details progress bar while the details panel slides in; hideDetailsProgressBar is
	 * its public counterpart.
	 */
	private void showProgressBar() 
	{
		final RelativeLayout progressBarLayout = (RelativeLayout) rootView.findViewById(R.id.poiModuleFragmentLayoutPOIDetailsProgressBar);
		
		if (progressBarLayout == null) 
		{
			try 
			{
				throw new AppException();
			} 
			
			catch (final AppException e) 
			{
				e.printStackTrace();
			}
		} 
		
		else 
		{
			progressBarLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLayoutReady() 
	{
		// Posting defers the fragment transaction in CategoriesListRunnable until the current
		// message has finished, and that runnable rechecks isAdded before acting.
		new Handler().post(new CategoriesListRunnable(this));
	}

	/**
	 * Each registered child (categories list, POI list, details) is released and then removed in
	 * its own transaction, and an absent child is skipped. The children are cast to StateCallback,
	 * so any fragment added under these tags must implement it.
	 */
	@Override
	public void release() 
	{
		final Fragment categoriesFragment = 
				getFragmentManager().findFragmentByTag(
						"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poiCategoriesListFragmentContainerTag");
		
		if (categoriesFragment != null)
		{
			((StateCallback) categoriesFragment).release();

			getFragmentManager().beginTransaction().remove(categoriesFragment).commitAllowingStateLoss();
		}
		
		final Fragment poiFragment = getFragmentManager().findFragmentByTag(
				"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poisListFragmentContainerTag");
		
		if (poiFragment != null)
		{
			((StateCallback) poiFragment).release();

			getFragmentManager().beginTransaction().remove(poiFragment).commitAllowingStateLoss();
		}
		
		final Fragment detailsFragment = getFragmentManager().findFragmentByTag(
				"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poiDetailsFragmentContainerTag");
		
		if (detailsFragment != null) 
		{
			((StateCallback) detailsFragment).release();
			
			getFragmentManager().beginTransaction().remove(detailsFragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void refresh() 
	{
		// Defers the child refresh to RefreshChildrenRunnable, which rechecks that the module is
		// still attached before reaching the children.
		new Handler().post(new RefreshChildrenRunnable(this));
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
	}

	/**
	 * Starts the details slide-in by showing the details progress bar and animating the panel to
	 * translationX 0. The details fragment itself is added only when the animation ends, through
	 * DetailsAnimatorListener. poi must be non-null because its titles are logged first.
	 */
	public void openPOIDetails(final POI poi, final POICategory category)
	{
		Log.d("current", "openPOIDetails");
		Log.d("current", "openPOIDetails POI " + poi.getTitleEn() + " / " + poi.getTitlePl());
		
		final RelativeLayout poiDetailsFragmentLayout = (RelativeLayout) rootView.findViewById(R.id.poiModuleLayoutPOIDetailsLayout);

		if (poiDetailsFragmentLayout == null)
		{
			try 
			{
				throw new AppException();
			} 
			
			catch (final AppException e) 
			{
				e.printStackTrace();
			}
		}
		
		else 
		{
			showProgressBar();
			
			// Only the end value is given, so the animation starts from wherever
			// updateDetailsPosition or an earlier hide left the panel, for example 720 down to 0.
			animator =
					ObjectAnimator.ofFloat(
							poiDetailsFragmentLayout, 
							"translationX", 
							0);
			
			animator.setDuration(300);
			animator.addListener(new DetailsAnimatorListener(this, poi, category));
			animator.start();
		}
	}

	/**
	 * Adds a PoiFragment for the category at once and slides its container in from the right;
	 * ListShowAnimatorListener makes the container visible when the slide starts.
	 */
	public void openPoisList(final POICategory category)
	{
		Log.d("current", "openPOICategory");
		
		final PoiFragment poiFragment = new PoiFragment();
		final Bundle arguments = buildCategoryArguments(category);
		poiFragment.setArguments(arguments);
		
		getFragmentManager()
			.beginTransaction()
			.add(R.id.poi_module_layout_pois_fragment_container,
					poiFragment, 
					"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poisListFragmentContainerTag")
			.commitAllowingStateLoss();
		
		final FrameLayout container = 
				(FrameLayout) rootView.findViewById(
						R.id.poi_module_layout_pois_fragment_container);
		
		// Example: a container 720 wide animates translationX from 720 to 0 in 300 ms.
		final ObjectAnimator showAnimator =
				ObjectAnimator.ofFloat(
						container, 
						"translationX", 
						container.getWidth(),
						0);
		
		showAnimator.setDuration(300);
		showAnimator.addListener(new ListShowAnimatorListener(this, container));
		showAnimator.start();
	}

	/**
	 * Maps each of six category types to its marker drawable; any other type throws AppException,
	 * so each new category type needs its own case here.
	 */
	public com.google.android.gms.maps.model.BitmapDescriptor getCategoryIcon(final POICategory category) throws AppException
	{
		final com.google.android.gms.maps.model.BitmapDescriptor marker;
		
		switch (category.getCategoryType()) 
		{
			case EMERGENCY_SERVICES:
				marker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.poi_emergency);
				break;
				
			case MEDICAL:
				marker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.poi_medical);
				break;
				
			case OFFICE_SERVICES:
				marker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.poi_office);
				break;
				
			case TOURIST_INFORMATION:
				marker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.poi_tourist_information);
				break;
				
			case OFFICIAL_INSTITUTIONS:
				marker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.poi_institution);
				break;
				
			case VISA:
				marker = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.poi_visa);
				break;
				
			default:
				throw new AppException();
		}
		
		return marker;
	}

	public void onBack()
	{
		getActivity().onBackPressed();
	}
	
	/**
	 * Reverses openPoisList by sliding the list container from 0 to its width.
	 * ListHideAnimatorListener then hides the container and releases and removes the PoiFragment,
	 * so the fragment stays registered until the animation ends.
	 */
	public void closePoisList() 
	{
		Log.d("current", "onPOIFragmentBack");
		
		final FrameLayout fragmentContainer = 
				(FrameLayout) rootView.findViewById(
						R.id.poi_module_layout_pois_fragment_container);
		
		final ObjectAnimator hideAnimator =
				ObjectAnimator.ofFloat(
						fragmentContainer, 
						"translationX", 
						0,
						fragmentContainer.getWidth());
		
		hideAnimator.setDuration(300);
		hideAnimator.addListener(new ListHideAnimatorListener(this, fragmentContainer));
		hideAnimator.start();
	}

	/**
	 * Slides the details panel back out to the content width over 300 ms. Unlike in
	 * openPOIDetails, this animator is not stored in the animator field, and
	 * DetailsHideAnimatorListener receives its end.
	 */
	public void hideDetails() 
	{
		final RelativeLayout poiDetailsFragmentLayout = 
				(RelativeLayout) rootView.findViewById(
						R.id.poiModuleLayoutPOIDetailsLayout);

		if (poiDetailsFragmentLayout == null)
		{
			try 
			{
				throw new AppException();
			} 
			
			catch (final AppException e) 
			{
				e.printStackTrace();
			}
		} 
		
		else 
		{
			final ObjectAnimator hideAnimator =
					ObjectAnimator.ofFloat(
							poiDetailsFragmentLayout, 
							"translationX", 
							AppHelper.getInstance((Context) getActivity()).getContentWidth());
			
			hideAnimator.setDuration(300);
			hideAnimator.addListener(new DetailsHideAnimatorListener(this));
			hideAnimator.start();
		}
	}
	
	/**
	 * Public counterpart of showProgressBar for the details progress bar.
	 */
	public void hideDetailsProgressBar() 
	{
		final RelativeLayout progressBarLayout = 
				(RelativeLayout) rootView.findViewById(
						R.id.poiModuleFragmentLayoutPOIDetailsProgressBar);
		
		if (progressBarLayout == null) 
		{
			try 
			{
				throw new AppException();
			} 
			
			catch (final AppException e) 
			{
				e.printStackTrace();
			}
		} 
		
		else 
		{
			progressBarLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Handles back by closing the topmost layer. A running details slide-in is cancelled and
	 * reversed; otherwise an open details fragment is hidden; otherwise an open POI list is
	 * closed; otherwise the activity is asked to open the layout that this fragment's arguments
	 * name.
	 */
	public void onBackNavigation()
	{
		if (animator != null && animator.isRunning())
		{
			// Cancelling first lets DetailsAnimatorListener record the cancel and skip adding the
			// details fragment; hideDetails then slides the panel back from wherever it stopped.
			animator.cancel();
			hideDetails();
		}
		
		else
		{
			if (getFragmentManager().findFragmentByTag(
					"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poiDetailsFragmentContainerTag") != null)
			{
				hideDetails();
			}
			
			else
			{
				if (getFragmentManager().findFragmentByTag(
						"com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.poisListFragmentContainerTag") != null)
				{
					closePoisList();
				}
				
				else
				{
					final LayoutFactory factory = new LayoutFactory(getActivity());

					final PoiLayout layout;

					try
					{
						// The factory result is cast to PoiLayout, so the stored id must name a
						// POI layout. A missing id only prints a stack trace, and the back press
						// then does nothing.
						layout = (PoiLayout) factory.getLayout((int) getLayoutId());
					}

					catch (final AppException e)
					{
						e.printStackTrace();
						return;
					}

					((MainActivity) getActivity()).openLayout(layout.getHeight(), 0);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is inflated without being attached to container, because the framework attaches
		// the returned view itself.
		rootView = inflater.inflate(R.layout.poi_module_fragment_layout, container, false);
		
		// Positions the details panel from the fragment state: at the content width when no
		// details fragment is registered, and at 0 when one is already registered, for example
		// after recreation.
		updateDetailsPosition();

		if (savedInstanceState != null)
		{
			// With saved state, the module progress bar is hidden right away instead of waiting
			// for CategoriesLayoutListener.
			hideProgressBar();
		}

		return rootView;
	}
}

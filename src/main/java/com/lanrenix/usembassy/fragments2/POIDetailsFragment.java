package com.lanrenix.usembassy.fragments2;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.dialogs.PhoneCallDialog;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.objects.POI;
import com.lanrenix.usembassy.objects.POICategory;
import com.lanrenix.usembassy.ui.StateCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

/**
 * Shows one POI read from the fragment arguments. onCreateView fills the views, and onStateEnter
 * refreshes the language-dependent texts.
 */
public class POIDetailsFragment extends Fragment implements StateCallback{
    /**
     * The fragment's root view.
     */
     View rootView;
   
    /**
     * Holds the data for the POI.
     */
    private POI poi;
   
    /**
     * Holds the data for the POI's
     * category.
     */
    private POICategory category;
    
    /**
     * Sets up the ready map: turns off two
     * of its UI settings, places the POI's
     * marker and moves the camera to it.
     */
    void configureMap(final com.google.android.gms.maps.GoogleMap map){
    	//Turn off some of the map's UI settings.
    	map.getUiSettings().setMapToolbarEnabled(false);
    	map.getUiSettings().setAllGesturesEnabled(false);
    	
    	// The marker goes on before the camera moves. Both use the POI's coordinates from
    	// getLatitude() and getLongitude().
    	addMarker(map);
    	moveCameraToPoi(map);
   	} 
    
    /**
     * Sends an Intent to open the 
     * url it is supplied.
     */
    void openUrl(String url){
    	//Construct an Intent as a view
    	//action with the url.
    	Intent urlIntent = new Intent(
    			android.content.Intent.ACTION_VIEW, 
    			Uri.parse(url));
    	//Tries to launch the Intent and
    	//shows a message in case of
    	//failure.
    	try{
    		// If no activity can handle the Intent, a toast is shown instead and nothing is
    		// thrown.
    		startActivity(urlIntent);
    	}catch(Exception e){
			showUrlFallback();
		}
    }
    
    /**
     * Shows the progress bar.
     */
    private void showProgressBar(){
    	RelativeLayout progressBar = (RelativeLayout)rootView
    			.findViewById(R.id.poiDetailsFragmentLayoutMainProgressBar);
    	// A missing progress bar is only logged, so the setVisibility call after it still throws a
    	// NullPointerException.
    	if(progressBar == null){
    		try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
    	}
    	progressBar.setVisibility(View.VISIBLE);
    }
    
    /**
     * Move the camera to point at the POI.
     */
    
	private void moveCameraToPoi(com.google.android.gms.maps.GoogleMap map){
		// Centres the map on the POI at a fixed zoom level of 14.
		map.moveCamera(
			com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
			new LatLng(poi.getLatitude(), poi.getLongitude()),
			14));
	}
	
	/**
	 * Hides the progress bar.
	 */
	final void hideProgressBar(){
		RelativeLayout progressBar = (RelativeLayout)rootView
				.findViewById(R.id.poiDetailsFragmentLayoutMainProgressBar);
		if(progressBar == null){
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
		progressBar.setVisibility(View.INVISIBLE);
	}
    
    /**
     * Place a marker on the map.
     */
	private void addMarker(com.google.android.gms.maps.GoogleMap map) {

		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(poi.getLatitude(), poi.getLongitude()));

		// If the category icon cannot be obtained, no marker is added at all, rather than adding
		// one with a default icon.
		com.google.android.gms.maps.model.BitmapDescriptor icon = null;
		try{
			PoiModuleFragment moduleFragment = PoiModuleFragment.find(getFragmentManager());	
			icon = moduleFragment.getCategoryIcon(category);
		}catch(AppException e){
			e.printStackTrace();
			return;
		}
		
		markerOptions.icon(icon);
		map.addMarker(markerOptions);
	}
    
    /**
     * Observing the rootView's layout is a way to
     * know when the layout is ready.
     */
    private void observeLayout(){
    	ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
    	// The listener removes itself after its first callback, so the details progress bar is
    	// hidden only once per inflate.
    	viewTreeObserver.addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }   
    
    /**
     * Find the back button and set
     * the click listener on it so the 
     * PoiModuleFragment knows when to
     * go back.
     */
    private void setBackButton(){
    	ImageView backButton = (ImageView)rootView
    			.findViewById(R.id.titleBarBlueLayoutBackButton);
    	if(backButton == null){
    		try {
				throw new AppException("No back button");
			} catch (AppException e) {
				e.printStackTrace();
			}
    	}else{
    		backButton.setOnClickListener(new BackButtonClickListener(this));
    	}
    }
    
    /**
     * Inflate the POI's title into the
     * title text view.
     */
    final void setTitle(){
    	CustomTextView title = (CustomTextView)rootView
    			.findViewById(R.id.titleBarBlueLayoutTitle);
    	if(title == null){
    		try {
				throw new AppException("No title view");
			} catch (AppException e) {
				e.printStackTrace();
			}
    	}else{
    		String titleText = getTitleText();
    		title.setText(titleText);
    	}
    }
    
    private String getTitleText(){
    	AppHelper helper = AppHelper.getInstance(getActivity());
    	String language = helper.getLanguage();
    	String result = null;
    	// Any language code other than "EN" falls back to the second text, so a new language would
    	// silently get it. The same rule holds in every get*Text method.
    	if(language.equals("EN")){
    		result = poi.getTitleEn();
    	}else{
    		result = poi.getTitlePl();
    	}
    	return result;
    }
    
    /**
     * Inflate the address into the address text view.
     */
    final void setAddress(){
    	CustomTextView address = (CustomTextView)rootView
    			.findViewById(R.id.poiDetailsFragmentLayoutAddress);
    	if(address == null){
    		try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
    	}else{
	    	String addressText = getAddressText();
	    	address.setText(addressText);
    	}
    }
    
    /**
     * Will set the phone number if POI contains it,
     * otherwise hides the phone number's holder
     * with View.GONE.
     */
    private void setPhoneNumber(){
    	//Finding the phone number's 
    	//layout holder.
    	RelativeLayout holder = (RelativeLayout)
    			rootView.findViewById(R.id.poiDetailsFragmentLayoutPhoneLayout);
    	if(holder == null){
			try {
				throw new AppException("No view for phone number");
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
    	//Checking if POI is containing a
    	//phone number.
    	else if(!poi.hasPhoneNumber()){
    		holder.setVisibility(View.GONE);
    	}else{
    		//Finding the TextView for the 
    		//phone number in current layout.
    		CustomTextView phoneNumber = (CustomTextView)
	    			rootView.findViewById(R.id.poiDetailsFragmentLayoutPhoneNumber);
    		if(phoneNumber == null){
    			try {
    				throw new AppException("No view for phone number");
    			} catch (AppException e) {
    				e.printStackTrace();
    			}
    		}else{
    			String text = null;
    			try{
    				text = poi.getPhoneNumber();
    			}catch (AppException e){
    				e.printStackTrace();
    				// If reading the number fails, the text view keeps its layout text and the
    				// holder stays visible.
    				return;
    			}
    			phoneNumber.setText(text); 
    		}
    	}
    }
    
    /**
     * Set the OnClickListener for the phone number
     * holder.
     */
    private void setPhoneClickListener(){
    	RelativeLayout phoneLayout = (RelativeLayout)
    			rootView.findViewById(R.id.poiDetailsFragmentLayoutPhoneLayout);
    	if(phoneLayout==null){
    		try {
				throw new AppException("No view for phone number");
			} catch (AppException e) {
				e.printStackTrace();
			}
    	}else{
    		phoneLayout.setOnClickListener(new PhoneLayoutClickListener(this));
    	}
    }
    
    /**
     * Will set the POI's url if it is present and 
     * hide the url view with View.GONE if not.
     */
    private void setUrl(){
    	CustomTextView urlView = (CustomTextView)
    			rootView.findViewById(R.id.poiDetailsFragmentLayoutURL);
    	
    	if(urlView == null){
    		try {
				throw new AppException("No view for url");
			} catch (AppException e) {
				e.printStackTrace();
			}
    	}else{
    		// The shown text is reused as the URL to open, so whatever is displayed here is
    		// exactly what UrlClickListener later parses.
    		if(!poi.hasUrl()){
    			urlView.setVisibility(View.GONE);
    		}else{
    			String urlString = null;
    			try{
    				urlString = poi.getUrl().toExternalForm();
    			}catch(AppException e){
    				e.printStackTrace();
    				return;
    			}
    			urlView.setText(urlString);
    		}
    	}
    }
    
    /**
     * Sets the onClickListener for the
     * urlTextView to open the url
     * in the system's browser.
     */
    private void setUrlClickListener(){
    	CustomTextView urlView = (CustomTextView)
    			rootView.findViewById(R.id.poiDetailsFragmentLayoutURL);
    	if(urlView != null){
    		urlView.setOnClickListener(new UrlClickListener(this,urlView));
    	}else{
    		try {
				throw new AppException("No view for url");
			} catch (AppException e) {
				e.printStackTrace();
			}
    	}
    }
    
    /**
     * Show a message in case
     * the url couldn't be
     * opened.
     */
    private void showUrlFallback(){
    	AppHelper helper = AppHelper.getInstance(getActivity());
    	helper.showLinkNoHttpToast(getActivity());
    }
    
    /**
     * Will pop up a confirmation dialog with the phone number
     * whether to call it or not.
     */
    final void callPhone(){
    	//Instantiate a new PhoneCallDialog.
    	PhoneCallDialog dialogFragment = new PhoneCallDialog();
    	//Create a bundle to share the phone number with the
    	//dialog fragment
    	Bundle args = new Bundle();
    	String number = null;
    	try{
    		number = poi.getPhoneNumber();
    	}catch (AppException e){
    		e.printStackTrace();
    		return;
    	}
    	// The key must match the one PhoneCallDialog reads. Dialogs are added by tag without a
    	// container, so no layout id is needed.
    	args.putString("com.lanrenix.usembassy.fragments.dialogFragments.PhoneCallDialogFragment.phoneNumberKey", number);
    	//Setting the arguments to fragment.
    	dialogFragment.setArguments(args);
    	
    	//Show it through a transaction of the
    	//current Fragment's FragmentManager.
    	FragmentTransaction dialogTransaction = getFragmentManager().beginTransaction();
    	dialogTransaction.add(dialogFragment, "com.lanrenix.usembassy.fragments.dialogFragments.PhoneCallDialogFragment.tag");
    	// A state-loss commit lets a click arriving after onSaveInstanceState show the dialog
    	// instead of throwing. The dialog is then not restored.
    	dialogTransaction.commitAllowingStateLoss();
    }
    
    private String getAddressText(){
    	AppHelper helper = AppHelper.getInstance(getActivity());
    	String language = helper.getLanguage();
    	String result = null;
    	if(language.equals("EN")){
    		result = poi.getAddressEn();
    	}else{
    		result = poi.getAddressPl();
    	}
    	return result;
    }
    
    /**
     * This method will inflate the description of the POI into the 
     * description view, or hide the view in case there is no
     * description in the current language.
     */
    final void setDescription(){
    	CustomTextView description = (CustomTextView)rootView.
    			findViewById(R.id.poiDetailsFragmentLayoutDescription);
    	if(description==null){
    		try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
    	}else{
    		// Visibility is set both ways because this also runs again from RefreshViewsTask,
    		// where the language may have changed.
    		if(shouldShowDescription()){
    			description.setVisibility(View.VISIBLE);
    			description.setText(getDescriptionText());
    		}else{
    			description.setVisibility(View.GONE);
    		}
    	}
    }
    
    private boolean shouldShowDescription(){
    	AppHelper helper = AppHelper.getInstance(getActivity());
    	String language = helper.getLanguage();
    	boolean result = false;
    	if(language.equals("EN")){
    		result = poi.hasDescriptionEn();
    	}else{
    		result = poi.hasDescriptionPl();
    	}
    	return result;
    }
    
    private String getDescriptionText(){
    	AppHelper helper = AppHelper.getInstance(getActivity());
    	String language = helper.getLanguage();
    	String result = null;
    	if(language.equals("EN")){
    		result = poi.getDescriptionEn();
    	}else{
    		result = poi.getDescriptionPl();
    	}
    	return result;
    }
    
    /**
     * Gets the POI from the arguments
     * supplied by the parent.
     * @return the POI in the arguments
     * @throws AppException - in case there are
     * no arguments or no POI in them.
     */
    private POI getPoiArgument() throws AppException{
    	//Get the arguments
    	Bundle arguments = getArguments();
    	if(arguments == null){
    		throw new AppException();
    	}else{
    		// The check for the key fails fast. getParcelable could still return null if the key
    		// maps to a null value.
    		if(!arguments.containsKey(
    				POIDetailsFragment.ARGUMENTS_KEY_POI)){
    			throw new AppException();
    		}else{
    			return arguments.
    					getParcelable(ARGUMENTS_KEY_POI);
    		}
    	}
    }
    
    private void setupMapFragment(){
    	com.google.android.gms.maps.MapFragment mapFragment;
    	
    	 Fragment localFragment = 
    			 getFragmentManager().findFragmentByTag(MAP_FRAGMENT_CONTAINER_TAG);
    	 // An existing map fragment under this tag is replaced rather than reused. Either way a
    	 // fresh map instance gets the ready callback.
    	 if(localFragment==null){
    		 mapFragment = com.google.android.gms.maps.MapFragment.newInstance();
    		 getFragmentManager()
    		 .beginTransaction()
    		 .add(R.id.poiDetailsFragmentLayoutMapFragmentContainer, 
    				 mapFragment, MAP_FRAGMENT_CONTAINER_TAG)
    		 .commitAllowingStateLoss();
    	 }else{
    		 mapFragment = com.google.android.gms.maps.MapFragment.newInstance();
    		 getFragmentManager()
    		 .beginTransaction()
    		 .replace(R.id.poiDetailsFragmentLayoutMapFragmentContainer, 
    				 mapFragment, MAP_FRAGMENT_CONTAINER_TAG)
    		 .commitAllowingStateLoss();
    	 }
    	// The callback is registered right after the commit. It checks isAdded itself, because the
    	// map may become ready after this fragment has left.
    	mapFragment.getMapAsync(new MapReadyCallback(this));
    }
    
    final void setCategoryName(){
    	CustomTextView categoryName = (CustomTextView)rootView
    			.findViewById(R.id.poiDetailsFragmentLayoutCategoryName);
    	if(categoryName==null){
    		try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
    	}else{
    		categoryName.setText(getCategoryText());
    	}
    }
    
    private String getCategoryText(){
    	AppHelper helper = AppHelper.getInstance(getActivity());
    	String language = helper.getLanguage();
    	String result = null;
    	if(language.equals("EN")){
    		result = category.getNameEn();
    	}else{
    		result = category.getNamePl();
    	}
    	return result;
    }
   
    /**
     * Lets the helper set the title view's
     * top margin for the main activity.
     * 
     * Used during the initial building.
     */
    private void setTitleBar() {
		CustomTextView titleView = (CustomTextView) rootView
				.findViewById(R.id.titleBarBlueLayoutTitle);
		if (titleView == null) {
			try {
				throw new AppException("No title view");
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			final AppHelper helper = AppHelper.getInstance(getActivity());
			// The cast assumes the host is always MainActivity. Any other host throws
			// ClassCastException.
			helper.setTopMargin(titleView, (MainActivity) getActivity());
		}
	}
    
    /**
     * Just a lean version of getPoiArgument()
     * @return the category in the arguments
     * @throws AppException - if something went wrong
     */
    private POICategory getCategoryArgument()throws AppException{
    	//Get the arguments
    	Bundle arguments = getArguments();
    	if(arguments == null){
    		throw new AppException();
    	}else{
    		if(!arguments.containsKey(
    				POIDetailsFragment.ARGUMENTS_KEY_CATEGORY)){
    			throw new AppException();
    		}else{
    			return arguments.
    					getParcelable(ARGUMENTS_KEY_CATEGORY);
    		}
    	}
    };
    
    private void setNavigationButton(){
    	ImageView navigationButton = (ImageView)rootView
    			.findViewById(R.id.poiDetailsFragmentLayoutNavigationButton);
    	if(navigationButton == null){
    		try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
    	}
    	// As with the progress bar, a missing view is only logged and this line then throws.
    	navigationButton.setOnClickListener(new NavigationClickListener(this));
    }
    
    final void openDirections(){
    	//Construct the string to host the uri
    	String url = "http://maps.google.com/maps?" + 
        		String.format(Locale.US, 
        		"daddr=%f,%f", 
        		poi.getLatitude(), 
        		poi.getLongitude());
    	//Construct an Intent with the uri.
    	Intent navigationIntent = new Intent(
    			android.content.Intent.ACTION_VIEW, 
    			Uri.parse(url));
    	//Tries to launch the Intent and
    	//shows a Toast with a message that
    	//no Maps is installed in case of
    	//failure.
    	try{
    		startActivity(navigationIntent);
    	}catch (Exception e){
			showMapsFallback();
		}
    }
    
    private void showMapsFallback(){
    	AppHelper helper = AppHelper.getInstance(getActivity());
    	helper.showNoMapsToast(getActivity());
    }
    
    @Override
    public void release() {
    	//Remove the map fragment
    	Fragment 
    	localFrag = 
    	this.getFragmentManager().findFragmentByTag(MAP_FRAGMENT_CONTAINER_TAG);
    	if (localFrag != null){
    		FragmentTransaction remover = 
    		this.getFragmentManager().beginTransaction();
    		// The map fragment belongs to the shared FragmentManager, not a child manager, so it
    		// must be removed explicitly when this state is left.
    		remover.remove(localFrag);
    		remover.commitAllowingStateLoss();
    	}
    }
    
    /**
     * Shows the progress bar and posts
     * a task that refreshes the views.
     */
    @Override
    public void refresh() {
		showProgressBar();
		final Handler handler = new Handler();
		final Runnable runner = new RefreshViewsTask(this);
		// The refresh is posted rather than run directly, so the progress bar is visible for at
		// least one frame before the views are refilled.
		handler.post(runner);
    }
    
    private final static String MAP_FRAGMENT_CONTAINER_TAG =
    		"com.lanrenix.usembassy.fragments.layoutFragments.POIDetailsFragment.mapFragmentContainerTag";
    
   /**
    * The key for the bundle argument that is holding the 
    * poi instance.
    */ 
   public final static String ARGUMENTS_KEY_POI =
    		"com.lanrenix.usembassy.fragments.layoutFragments.POIDetailsFragment.argumentsKeyPOI";
    
    /**
     * The key used for accessing the POICategory
     * object in the bundle passed via 
     * getArguments().
     */
    public final static String ARGUMENTS_KEY_CATEGORY =
    		"com.lanrenix.usembassy.fragments.layoutFragments.POIDetailsFragment.argumentsKeyPoisCategory";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.poi_details_fragment_layout, 
				container, 
				false);
		try{
			poi = getPoiArgument();
			category = getCategoryArgument();
		}catch(AppException e){
			e.printStackTrace();
			// Returning null gives the fragment no view when either argument is missing, and none
			// of the setup below runs.
			return null;
		}

		setTitleBar();
		setBackButton();
		setTitle();
		setCategoryName();
		setDescription();
		setAddress();
		setPhoneNumber();									
		setPhoneClickListener();
		setUrl();
		setUrlClickListener();
		// The map is set up after the text views and before observeLayout. Its marker depends on
		// poi and category being loaded above.
		setupMapFragment();
		setNavigationButton();
		observeLayout(); //to know when the layout is ready
		return rootView;
	}
}

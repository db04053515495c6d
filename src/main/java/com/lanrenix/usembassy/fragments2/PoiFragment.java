/*
 * Shows the points of interest of one category as a list, plus a map panel that slides in from the
 * right edge. onCreateView restores the selected POI and camera from saved state, reads the
 * category from the arguments and posts PoiLoadTask, which fills pois, builds the list and swaps
 * any existing map fragment for a fresh one. Each new MapFragment gets a layout listener that
 * starts getMapAsync with the container size; setupMap then installs listeners, fits or restores
 * the camera and adds markers. Whether the map is showing is judged throughout by whether a
 * fragment tagged POIS_MAP_CONTAINER_TAG exists.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.adapters.POIAdapter;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.listeners.SimpleCallback;
import com.lanrenix.usembassy.objects.POI;
import com.lanrenix.usembassy.objects.POICategory;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.StateCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contains the logic of the Poi fragment.
 */
public class PoiFragment extends Fragment implements LayoutCallback, StateCallback {

    private static final String VALUE_LANGUAGE_ENGLISH = "EN";
    private static final String INSTANCE_STATE_MAP_POSITION_KEY = "com.lanrenix.usembassy.fragments.layoutFragments.POIFragment.instanceStateMapPositionKey";
    private static final String INSTANCE_STATE_MAP_ZOOM_KEY = "com.lanrenix.usembassy.fragments.layoutFragments.POIFragment.instanceStateMapZoomKey";
    private static final String INSTANCE_STATE_SELECTED_POI_KEY = "com.lanrenix.usembassy.fragments.layoutFragments.POIFragment.instanceStateSelectedPOIKey";
    private static final String POIS_MAP_CONTAINER_TAG = "com.lanrenix.usembassy.fragments.layoutFragments.POIFragment.poisMapContainerTag";
    private static final String ARGUMENTS_KEY_POI_CATEGORY = "com.lanrenix.usembassy.fragments.layoutFragments.POIFragment.argumentsKeyPOICategory";
    private static final long ANIMATION_DURATION = 300L;
    /**
     * Set from the arguments in onLayoutReady. It selects the header text, the marker icon and the
     * POI list that PoiLoadTask loads.
     */
    POICategory category;
    /**
     * Raw list of POI, null until PoiLoadTask assigns it. addMarkers, fitMapToPois and
     * hideMapButtonIfEmpty all read it, so they require the load to have run first.
     */
    ArrayList pois;
    /**
     * Marker-to-POI lookup used when markers and info windows are acted on. poiToMarker is its
     * inverse, and addMarkers is the only place either is filled.
     */
    HashMap markerToPoi;
    private HashMap poiToMarker;
    private View rootView;
    /**
     * Restored from saved state and cleared by slideMapOut or clearSelectedPoi. Its marker gets
     * its info window opened after the markers are added.
     */
    private POI selectedPoi;
    /**
     * Camera target and zoom from saved state. A null mapZoom makes fitMapToPois frame all POIs;
     * otherwise restoreCameraPosition returns to the saved view.
     */
    private LatLng mapPosition;
    private Float mapZoom;
    /**
     * Set by setupMap and cleared by slideMapOut. saveMapState records the camera only while this
     * is non-null.
     */
    private GoogleMap map;
    POIAdapter adapter;

    /**
     * The view is inflated without a parent, so layout params from the XML root are not applied;
     * the lint warning for that is suppressed.
     */
    @SuppressLint("InflateParams")
    View createInfoWindow(final POI poi) throws AppException {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.poi_info_window_layout, null, false);
        CustomTextView titleView = (CustomTextView) view.findViewById(R.id.poiInfoWindowLayoutTitle);
        if (titleView == null) {
            throw new AppException();
        }
        titleView.setText(getPoiTitle(poi));
        CustomTextView addressView = (CustomTextView) view.findViewById(R.id.poiInfoWindowLayoutAddress);
        if (addressView == null) {
            throw new AppException();
        }
        addressView.setText(getPoiAddress(poi));
        setInfoWindowWidths(view);
        return view;
    }

    private LatLng restoreMapPosition(final Bundle savedInstanceState) {
        LatLng result = null;
        if (savedInstanceState != null && savedInstanceState.containsKey(INSTANCE_STATE_MAP_POSITION_KEY)) {
            result = savedInstanceState.getParcelable(INSTANCE_STATE_MAP_POSITION_KEY);
        }
        return result;
    }

    /**
     * Position comes from the POI's coordinates and the icon from PoiModuleFragment for the
     * current category, so every marker here shares one icon.
     */
    private MarkerOptions createMarkerOptions(final GoogleMap map, final POI poi) throws AppException {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(poi.getLatitude(), poi.getLongitude()));
        options.icon(PoiModuleFragment.find(getFragmentManager()).getCategoryIcon(category));
        return options;
    }

    private void setInfoWindowWidths(RelativeLayout title) {
        setInfoTitleWidth(title);
        setInfoAddressWidth(title);
    }

    /**
     * Runs the callback at once when no map fragment is attached. Otherwise the callback waits in
     * MapReadyListener until getMapAsync delivers the map.
     */
    void whenMapReady(final SimpleCallback callback) {
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentByTag(POIS_MAP_CONTAINER_TAG);
        if (mapFragment == null) {
            callback.onDone();
        } else {
            mapFragment.getMapAsync(new MapReadyListener(this, callback));
        }
    }

    /**
     * When a saved position exists, this overrides the camera chosen by fitMapToPois.
     */
    private void restoreCameraPosition(final GoogleMap map) {
        if (mapPosition != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapPosition, mapZoom.floatValue()));
        }
    }

    /**
     * Order matters here. The info window adapter and camera are set before the markers. Markers
     * must exist before showSelectedMarkerInfo looks one up. The saved camera is applied last so
     * it wins over the fitted one, and only then is the map progress overlay hidden.
     */
    void setupMap(final GoogleMap map, final int width, final int height) {
        this.map = map;
        // Installs InfoWindowAdapter as the map's info window adapter.
        setMapClickListener(map);
        fitMapToPois(map, width, height);
        addMarkers(map);
        // Installs InfoWindowClickListener for info window clicks.
        setCameraMoveListener(map);
        // Installs MarkerClickListener for marker clicks.
        setCameraIdleListener(map);
        setOnMapClick(map);
        showSelectedMarkerInfo();
        restoreCameraPosition(map);
        hideMapProgress();
    }

    /**
     * Clears the map and its marker lookups and re-adds markers so they pick up the current POI
     * list; a selected POI with no marker among them shows no info window.
     */
    void resetMap(GoogleMap map, SimpleCallback callback) {
        map.clear();
        // Both lookups are emptied because map.clear() removed every marker they point to;
        // addMarkers rebuilds them from the current pois.
        markerToPoi.clear();
        poiToMarker.clear();
        addMarkers(map);
        if (selectedPoi != null) {
            Marker targetMarker = (Marker) poiToMarker.get(selectedPoi);
            if (targetMarker != null) targetMarker.showInfoWindow();
        }
        // The callback is handed on through MapLoadedListener once the map reports it has loaded.
        map.setOnMapLoadedCallback(new MapLoadedListener(this, callback));
    }

    void selectPoiFromMarker(final Marker marker) {
        // A marker not in the lookup yields null, which also clears the selection.
        selectedPoi = (POI) markerToPoi.get(marker);
    }

    /**
     * A missing map layout is only logged, and the new map fragment is then left without a setup
     * trigger.
     */
    private void attachMapLayoutListener(final MapFragment mapFragment) {
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.poisFragmentLayoutMapLayout);
        if (layout == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            ViewTreeObserver treeObserver = layout.getViewTreeObserver();
            // Registered so that onGlobalLayout sees the container's measured size;
            // MapLayoutListener then calls initMapAsync with it.
            treeObserver.addOnGlobalLayoutListener(new MapLayoutListener(this, mapFragment, layout));
        }
    }

    /**
     * Wraps the measured size in MapSetupCallback so setupMap receives it when the map is ready.
     */
    void initMapAsync(final MapFragment mapFragment, final int width, final int height) {
        mapFragment.getMapAsync(new MapSetupCallback(this, width, height));
    }

    /**
     * Creates a new adapter on each call; rows report selections back through
     * PoiSelectionListener.
     */
    void showPoiList(final ArrayList list) throws AppException {
        ListView listView = (ListView) rootView.findViewById(R.id.pois_fragment_layout_list_container);
        if (listView == null) {
            throw new AppException();
        }
        adapter = new POIAdapter(getActivity(), list, new PoiSelectionListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * Fades the two buttons one after the other. Going to the list view, the map button fades to 0
     * and then the list button to 1; the reverse plays the list button first.
     * AnimatorSet.setDuration gives each child 150 ms, so a switch takes 300 ms in all, the same
     * as the map slide.
     */
    private void animateMapButtons(final boolean fromMapToList) {
        ImageView mapButton = (ImageView) rootView.findViewById(R.id.pois_fragment_layout_map_button);
        if (mapButton == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            ImageView listButton = (ImageView) rootView.findViewById(R.id.pois_fragment_layout_list_button);
            if (listButton == null) {
                try {
                    throw new AppException();
                } catch (AppException e) {
                    e.printStackTrace();
                }
            } else {
                float mapTarget;
                float listTarget;
                if (fromMapToList) {
                    mapTarget = 0.0F;
                    listTarget = 1.0F;
                } else {
                    mapTarget = 1.0F;
                    listTarget = 0.0F;
                }
                ObjectAnimator mapAlphaAnimator = ObjectAnimator.ofFloat(mapButton, "alpha", mapTarget);
                ObjectAnimator listAlphaAnimator = ObjectAnimator.ofFloat(listButton, "alpha", listTarget);
                AnimatorSet animatorSet = new AnimatorSet();
                if (fromMapToList) {
                    animatorSet.play(mapAlphaAnimator).before(listAlphaAnimator);
                } else {
                    animatorSet.play(listAlphaAnimator).before(mapAlphaAnimator);
                }
                animatorSet.setDuration(ANIMATION_DURATION / 2);
                animatorSet.start();
            }
        }
    }

    /**
     * Boxed so that null can mean no saved zoom, which fitMapToPois reads as a request to frame
     * all POIs.
     */
    private Float restoreZoom(final Bundle savedInstanceState) {
        Float result = null;
        if (savedInstanceState != null && savedInstanceState.containsKey(INSTANCE_STATE_MAP_ZOOM_KEY)) {
            result = savedInstanceState.getFloat(INSTANCE_STATE_MAP_ZOOM_KEY);
        }
        return result;
    }

    /**
     * Language code EN selects the English title; any other value uses the Pl field.
     */
    private String getPoiTitle(final POI poi) {
        if (AppHelper.getInstance(getActivity()).getLanguage().equals(VALUE_LANGUAGE_ENGLISH)) {
            return poi.getTitleEn();
        } else {
            return poi.getTitlePl();
        }
    }

    /**
     * Once the placeholder has been laid out, LayoutHeightListener handles it.
     */
    private void setupHeaderPlaceholder() {
        View placeholder = rootView.findViewById(R.id.pois_fragment_layout_header_top_placeholder);
        final ViewTreeObserver viewObserver = placeholder.getViewTreeObserver();
        viewObserver.addOnGlobalLayoutListener(new LayoutHeightListener(this, placeholder));
    }

    /**
     * In portrait the title is capped at 70% of the screen width, so 1000 px gives 700. In
     * landscape the width is first scaled by two thirds, so 1500 px gives about 700.
     */
    private void setInfoTitleWidth(final RelativeLayout infoWindow) {
        CustomTextView titleView = (CustomTextView) infoWindow.findViewById(R.id.poiInfoWindowLayoutTitle);
        if (titleView == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            if (AppHelper.getInstance(getActivity()).isPortrait()) {
                titleView.setMaxWidth((int) (AppHelper.getInstance(getActivity()).getScreenWidth() * 0.7));
            } else {
                final double twoThirds = 0.6666666666666666;
                titleView.setMaxWidth((int) (AppHelper.getInstance(getActivity()).getScreenWidth() * twoThirds * 0.7));
            }
        }
    }

    private void setOnMapClick(final GoogleMap map) {
        map.setOnMapClickListener(new MapClickListener(this));
    }

    /**
     * Frames the POIs only when no zoom was saved. Padding is 10% of the width plus one marker
     * icon's height, so width 1000 with a 60 px icon gives 160. The zoom is then capped at 14: a
     * fit that would land at 17 is shown at 14, while a fit at 11 stays at 11.
     */
    private void fitMapToPois(final GoogleMap map, final int width, final int height) {
        if (mapZoom == null) {
            // build() needs at least one included point; hideMapButtonIfEmpty hides the map button
            // when the list is empty.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (POI poi : (ArrayList<POI>) pois) {
                builder.include(new LatLng(poi.getLatitude(), poi.getLongitude()));
            }
            LatLngBounds bounds = builder.build();
            int markerHeight;
            try {
                markerHeight = getMarkerIconHeight();
            } catch (AppException e) {
                e.printStackTrace();
                return;
            }
            int padding = (int) (width * 0.1 + markerHeight);
            // Passing the container's width and height lets the bounds fit be computed from those
            // dimensions instead of the map view's own size.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
            CameraPosition.Builder zoom = new CameraPosition.Builder(map.getCameraPosition());
            zoom.zoom(Math.min(map.getCameraPosition().zoom, 14.0F));
            map.moveCamera(CameraUpdateFactory.newCameraPosition(zoom.build()));
        }
    }

    /**
     * Opens the details screen for the marker's POI, within the same category, through
     * PoiModuleFragment.
     */
    void showPoiInfo(final Marker marker) {
        POI selected = (POI) markerToPoi.get(marker);
        PoiModuleFragment.find(getFragmentManager()).openPOIDetails(selected, category);
    }

    /**
     * Shows or hides the list loading overlay. Hiding uses INVISIBLE, so the overlay keeps its
     * layout space.
     */
    void setProgressVisible(boolean value) {
        RelativeLayout progressBar = (RelativeLayout) rootView.findViewById(R.id.pois_fragment_layout_progress_bar);
        if (progressBar == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            if (value) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    private POI restoreSelectedPoi(final Bundle savedInstanceState) {
        POI result = null;
        if (savedInstanceState != null && savedInstanceState.containsKey(INSTANCE_STATE_SELECTED_POI_KEY)) {
            result = savedInstanceState.getParcelable(INSTANCE_STATE_SELECTED_POI_KEY);
        }
        return result;
    }

    private String getPoiAddress(final POI poi) {
        if (AppHelper.getInstance(getActivity()).getLanguage().equals(VALUE_LANGUAGE_ENGLISH)) {
            return poi.getAddressEn();
        } else {
            return poi.getAddressPl();
        }
    }

    /**
     * Shows the category's English name when the language is EN, and the Pl name otherwise; throws
     * AppException when the header view is absent.
     */
    final void updateHeader() throws AppException {
        CustomTextView header = (CustomTextView) rootView.findViewById(R.id.pois_fragment_layout_header);
        if (header == null) {
            throw new AppException();
        }
        if (AppHelper.getInstance(getActivity()).getLanguage().equals(VALUE_LANGUAGE_ENGLISH)) {
            header.setText(category.getNameEn());
        } else {
            header.setText(category.getNamePl());
        }
    }

    /**
     * Same rule as the title but at 80%, so a 1000 px portrait screen gives 800.
     */
    private void setInfoAddressWidth(final RelativeLayout infoWindow) {
        CustomTextView addressView = (CustomTextView) infoWindow.findViewById(R.id.poiInfoWindowLayoutAddress);
        if (addressView == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            if (AppHelper.getInstance(getActivity()).isPortrait()) {
                addressView.setMaxWidth((int) (AppHelper.getInstance(getActivity()).getScreenWidth() * 0.8));
            } else {
                final double twoThirds = 0.6666666666666666;
                addressView.setMaxWidth((int) (AppHelper.getInstance(getActivity()).getScreenWidth() * twoThirds * 0.8));
            }
        }
    }

    private void setCameraIdleListener(final GoogleMap map) {
        map.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    /**
     * When a map fragment already exists, applies the end state of animateMapButtons(true) without
     * animating: map button at alpha 0, list button at 1.
     */
    private void updateMapButtons() {
        if (getFragmentManager().findFragmentByTag(POIS_MAP_CONTAINER_TAG) != null) {
            ImageView mapButton = (ImageView) rootView.findViewById(R.id.pois_fragment_layout_map_button);
            if (mapButton == null) {
                try {
                    throw new AppException();
                } catch (AppException e) {
                    e.printStackTrace();
                }
            } else {
                mapButton.setAlpha(0.0F);
                ImageView listButton = (ImageView) rootView.findViewById(R.id.pois_fragment_layout_list_button);
                if (listButton == null) {
                    try {
                        throw new AppException();
                    } catch (AppException e) {
                        e.printStackTrace();
                    }
                } else {
                    listButton.setAlpha(1.0F);
                }
            }
        }
    }

    /**
     * Skipped while no map is set, so after slideMapOut nothing is saved and the next map refits
     * to the POIs.
     */
    private void saveMapState(final Bundle outState) {
        if (map != null) {
            outState.putParcelable(INSTANCE_STATE_MAP_POSITION_KEY, map.getCameraPosition().target);
            outState.putFloat(INSTANCE_STATE_MAP_ZOOM_KEY, map.getCameraPosition().zoom);
        }
    }

    private void setCameraMoveListener(final GoogleMap map) {
        map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
    }

    /**
     * Throws AppException when the back button is absent, which makes onLayoutReady stop before
     * the load task is posted.
     */
    private void setupBackButton() throws AppException {
        View backButton = rootView.findViewById(R.id.pois_fragment_layout_back_button);
        if (backButton == null) {
            throw new AppException();
        }
        backButton.setOnClickListener(new PoiListBackClickListener(this));
    }

    private void setMapClickListener(final GoogleMap map) {
        final InfoWindowAdapter adapter = new InfoWindowAdapter(this);
        map.setInfoWindowAdapter(adapter);
    }

    /**
     * Must run after pois is set, because hideMapButtonIfEmpty reads it; PoiLoadTask calls this
     * right after the list is shown.
     */
    final void setupMapButton() throws AppException {
        View mapButton = rootView.findViewById(R.id.pois_fragment_layout_map_button);
        if (mapButton == null) {
            throw new AppException();
        }
        mapButton.setOnClickListener(new ClickOnceListener(this, mapButton));
        hideMapButtonIfEmpty();
    }

    /**
     * When a selected POI has the same coordinates as a list entry, its marker is keyed to the
     * selectedPoi object itself. The later lookup by selectedPoi then finds it even if it is a
     * different instance from the list entry. If icon creation fails the loop stops, keeping the
     * markers added so far.
     */
    private void addMarkers(final GoogleMap map) {
        for (POI poi : (ArrayList<POI>) pois) {
            MarkerOptions options;
            try {
                options = createMarkerOptions(map, poi);
            } catch (final AppException e) {
                e.printStackTrace();
                return;
            }
            Marker marker = map.addMarker(options);
            if (selectedPoi == null) {
                markerToPoi.put(marker, poi);
                poiToMarker.put(poi, marker);
            } else {
                // Coordinates are compared exactly, so only identical latitude and longitude count
                // as the selected POI.
                if ((poi.getLatitude() == selectedPoi.getLatitude()) && (poi.getLongitude() == selectedPoi.getLongitude())) {
                    markerToPoi.put(marker, selectedPoi);
                    poiToMarker.put(selectedPoi, marker);
                } else {
                    markerToPoi.put(marker, poi);
                    poiToMarker.put(poi, marker);
                }
            }
        }
    }

    private void hideMapButtonIfEmpty() {
        if (pois.isEmpty()) {
            ImageView mapButton = (ImageView) rootView.findViewById(R.id.pois_fragment_layout_map_button);
            if (mapButton == null) {
                try {
                    throw new AppException();
                } catch (AppException e) {
                    e.printStackTrace();
                }
            } else {
                mapButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Animates the map panel back to x 0 over 300 ms; what follows is left to
     * MapAnimationEndListener.
     */
    private void slideMapIn() {
        RelativeLayout mapLayout = (RelativeLayout) rootView.findViewById(R.id.poisFragmentLayoutMapLayout);
        if (mapLayout == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mapLayout, "translationX", 0.0F);
            animator.setDuration(ANIMATION_DURATION);
            animator.addListener(new MapAnimationEndListener(this));
            animator.start();
        }
    }

    /**
     * Shows the map progress overlay, which stays up until the next setupMap hides it.
     */
    final void removeMapFragment() {
        Fragment fragment = getFragmentManager().findFragmentByTag(POIS_MAP_CONTAINER_TAG);
        getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        showMapProgress();
    }

    /**
     * Selection, camera and map are cleared before the slide, so a later map is set up from
     * scratch with a fitted camera and no open info window.
     */
    private void slideMapOut() {
        selectedPoi = null;
        mapPosition = null;
        mapZoom = null;
        map = null;
        RelativeLayout mapLayout = (RelativeLayout) rootView.findViewById(R.id.poisFragmentLayoutMapLayout);
        if (mapLayout == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            // Moves the panel right by the content width, the same off-screen offset that
            // updateMapTranslation uses when no map fragment exists.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mapLayout, "translationX", AppHelper.getInstance(getActivity()).getContentWidth());
            animator.setDuration(ANIMATION_DURATION);
            animator.addListener(new DetailsAnimationEndListener(this));
            animator.start();
        }
    }

    /**
     * The direction depends on whether the tagged map fragment exists; neither branch adds or
     * removes the fragment itself.
     */
    final void toggleMap() {
        if (getFragmentManager().findFragmentByTag(POIS_MAP_CONTAINER_TAG) == null) {
            slideMapIn();
            animateMapButtons(true);
        } else {
            slideMapOut();
            animateMapButtons(false);
        }
    }

    private void hideMapProgress() {
        RelativeLayout progressBar = (RelativeLayout) rootView.findViewById(R.id.poisFragmentLayoutMapProgressBar);
        if (progressBar == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void showMapProgress() {
        RelativeLayout progressBar = (RelativeLayout) rootView.findViewById(R.id.poisFragmentLayoutMapProgressBar);
        if (progressBar == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout listener attached right after the commit starts map setup once the container has
     * been measured.
     */
    final void addMapFragment() {
        MapFragment mapFragment = MapFragment.newInstance(createMapOptions());
        getFragmentManager().beginTransaction().add(R.id.poisFragmentLayoutMapContainer, mapFragment, POIS_MAP_CONTAINER_TAG).commitAllowingStateLoss();
        attachMapLayoutListener(mapFragment);
    }

    private void showSelectedMarkerInfo() {
        if (selectedPoi != null) {
            Marker targetMarker = (Marker) poiToMarker.get(selectedPoi);
            if (targetMarker != null) targetMarker.showInfoWindow();
        }
    }

    final void clearSelectedPoi() {
        selectedPoi = null;
    }

    /**
     * Decodes the category's marker drawable to read its pixel height, which fitMapToPois adds to
     * the padding.
     */
    private int getMarkerIconHeight() throws AppException {
        int result = 0;
        int iconResource = getMarkerIconRes();
        result = BitmapFactory.decodeResource(getResources(), iconResource).getHeight();
        return result;
    }

    /**
     * Covers six category types. Any other type throws AppException, which fitMapToPois catches by
     * skipping the fit.
     */
    private int getMarkerIconRes() throws AppException {
        int iconRes;
        switch (category.getCategoryType()) {
            case TOURIST_INFORMATION:
                iconRes = R.drawable.poi_tourist_information;
                break;
            case OFFICE_SERVICES:
                iconRes = R.drawable.poi_office;
                break;
            case OFFICIAL_INSTITUTIONS:
                iconRes = R.drawable.poi_institution;
                break;
            case MEDICAL:
                iconRes = R.drawable.poi_medical;
                break;
            case VISA:
                iconRes = R.drawable.poi_visa;
                break;
            case EMERGENCY_SERVICES:
                iconRes = R.drawable.poi_emergency;
                break;
            default:
                throw new AppException();
        }
        return iconRes;
    }

    /**
     * Zoom buttons and the map toolbar are turned off for every map this fragment creates.
     */
    private GoogleMapOptions createMapOptions() {
        GoogleMapOptions options = new GoogleMapOptions();
        options.zoomControlsEnabled(false);
        options.mapToolbarEnabled(false);
        return options;
    }

    /**
     * The arguments must exist and hold the category key. If either is missing this throws
     * AppException, so onLayoutReady stops before loading.
     */
    private POICategory getCategoryArgument() throws AppException {
        Bundle args = getArguments();
        if (args == null) {
            throw new AppException();
        }
        if (!args.containsKey(ARGUMENTS_KEY_POI_CATEGORY)) {
            throw new AppException();
        }
        return args.getParcelable(ARGUMENTS_KEY_POI_CATEGORY);
    }

    /**
     * Sets the panel position without animation to match the map fragment's presence: off-screen
     * by the content width when there is none, at 0 otherwise.
     */
    private void updateMapTranslation() {
        RelativeLayout mapLayout = (RelativeLayout) rootView.findViewById(R.id.poisFragmentLayoutMapLayout);
        if (mapLayout == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            if (getFragmentManager().findFragmentByTag(POIS_MAP_CONTAINER_TAG) == null) {
                mapLayout.setTranslationX(AppHelper.getInstance(getActivity()).getContentWidth());
            } else {
                mapLayout.setTranslationX(0.0F);
            }
        }
    }

    /**
     * Acts only when a map fragment already exists. It swaps in a new one, so the map is rebuilt
     * with markers from the freshly loaded pois.
     */
    final void replaceMapFragment() {
        if ((MapFragment) getFragmentManager().findFragmentByTag(POIS_MAP_CONTAINER_TAG) != null) {
            MapFragment mapFragment = MapFragment.newInstance(createMapOptions());
            getFragmentManager().beginTransaction().replace(R.id.poisFragmentLayoutMapContainer, mapFragment, POIS_MAP_CONTAINER_TAG).commitAllowingStateLoss();
            attachMapLayoutListener(mapFragment);
        }
    }

    @Override
    public void onLayoutReady() {
        // Any setup failure returns before PoiLoadTask is posted, so no POIs are loaded.
        try {
            category = getCategoryArgument();
            setupHeaderPlaceholder();
            updateHeader();
            setupBackButton();
        } catch (AppException e) {
            e.printStackTrace();
            return;
        }
        // Posted to the current thread's looper, so loading runs after onCreateView has returned
        // and rootView is in place.
        new Handler().post(new PoiLoadTask(this));
    }

    @Override
    public void release() {
        // Removes only the map fragment, if one exists.
        Fragment mapFragment = getFragmentManager().findFragmentByTag(POIS_MAP_CONTAINER_TAG);
        if (mapFragment != null) {
            getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void refresh() {
        // The progress overlay is shown first; the reload itself runs later in RefreshRunnable.
        setProgressVisible(true);
        new Handler().post(new RefreshRunnable(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The lookups are created and saved state is restored before onLayoutReady, so both are
        // ready before the load task or map code uses them.
        rootView = inflater.inflate(R.layout.pois_fragment_layout, container, false);
        markerToPoi = new HashMap();
        poiToMarker = new HashMap();
        selectedPoi = restoreSelectedPoi(savedInstanceState);
        mapPosition = restoreMapPosition(savedInstanceState);
        mapZoom = restoreZoom(savedInstanceState);
        onLayoutReady();
        // Runs after onLayoutReady so that the panel position and button alphas reflect a map
        // fragment restored by the fragment manager.
        updateMapTranslation();
        updateMapButtons();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null selection is stored as well and restores as null.
        outState.putParcelable(INSTANCE_STATE_SELECTED_POI_KEY, selectedPoi);
        saveMapState(outState);
    }

}

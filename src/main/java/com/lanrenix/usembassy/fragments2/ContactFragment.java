/*
 * Builds a contact page from the layout whose id comes in the arguments. onCreateView loads it,
 * wires the title bar, the open-map button and a global-layout listener on the map container, and
 * then fills the title and the content. setupMapLayout adds the text block to the custom content
 * area, puts a new SupportMapFragment into the map container and posts a MapMarkerRunnable with
 * the layout and its Handler. setMapWidth sizes the container, clearCustomContent drops the map
 * fragment, and refresh posts a ClearContentRunnable rather than redrawing at once.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.SupportMapFragment;
import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.ContactLayout;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.ui.StateCallback;

/**
 * A contact page: the address in the current language, the e-mail and the phone, a map with a
 * marker at the place, and a button that opens the place in a maps app.
 */
public class ContactFragment extends Fragment implements StateCallback {
	View rootView;
	ContactLayout contactLayout;
	/**
	 * Null until setupMapLayout runs, and null again after clearCustomContent.
	 */
	SupportMapFragment mapFragment;
	View mapView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.map_layout, container, false);
		mapView = rootView.findViewById(R.id.map_layout_map_container);
		// If the layout cannot be loaded, the bare view is returned with no listeners and
		// contactLayout stays null. This early return matters because setTitleText and
		// setupMapLayout read contactLayout without a null check.
		try {
			contactLayout = (ContactLayout) new LayoutFactory(getActivity()).getLayout(
					getArguments().getInt("com.lanrenix.usembassy.fragments.MapFragment.layoutId"));
		} catch (AppException e) {
			e.printStackTrace();
			return rootView;
		}
		// The back handler here is a MapBackClickListener, not the BackPressClickListener the
		// other pages pass.
		BackPressClickListener.setUpTitleBar(rootView, getArguments().getBoolean("com.lanrenix.usembassy.fragments.MapFragment.isInStepsKey"), new MapBackClickListener(this));
		rootView.findViewById(R.id.map_layout_open_map).setOnClickListener(new OpenMapClickListener(this));
		// The listener is registered before the map fragment is added, and it gets this fragment.
		mapView.getViewTreeObserver().addOnGlobalLayoutListener(new MapSizeLayoutListener(this));
		setTitleText();
		setupMapLayout();
		return rootView;
	}

	void setTitleText() {
		// Only the exact string "EN" selects the name; any other language shows the description.
		boolean english = AppHelper.getInstance(getActivity()).getLanguage().equals("EN");
		((CustomTextView) rootView.findViewById(R.id.titleBarBlueLayoutTitle)).setText(english ? contactLayout.getName() : contactLayout.getDescription());
	}

	/**
	 * The contact's texts, then its map, whose marker is placed once the map exists.
	 */
	void setupMapLayout() {
		boolean english = AppHelper.getInstance(getActivity()).getLanguage().equals("EN");
		RelativeLayout content = (RelativeLayout) rootView.findViewById(R.id.map_layout_custom_content);
		// Inflating against content with attachToRoot false gives the block that parent's layout
		// params. It is then added explicitly below.
		View texts = LayoutInflater.from(getActivity()).inflate(R.layout.contact_texts_layout, content, false);
		((CustomTextView) texts.findViewById(R.id.contact_texts_layout_address)).setText(english ? contactLayout.getPrimaryData() : contactLayout.getSecondaryData());
		((CustomTextView) texts.findViewById(R.id.contact_texts_layout_email)).setText(contactLayout.getTitle());
		((CustomTextView) texts.findViewById(R.id.contact_texts_layout_phone)).setText(contactLayout.getSubtitle());
		content.addView(texts);
		mapFragment = SupportMapFragment.newInstance();
		// commit() is asynchronous, so the map fragment is not yet attached when this method
		// returns. The marker work is therefore posted to the current thread's looper rather than
		// run here.
		getChildFragmentManager().beginTransaction().replace(R.id.map_layout_map_container, mapFragment).commit();
		Handler handler = new Handler();
		handler.post(new MapMarkerRunnable(this, contactLayout, handler));
	}

	void clearCustomContent() {
		// The null check makes a second call a no-op, since the field is cleared below.
		if (mapFragment != null) {
			getChildFragmentManager().beginTransaction().remove(mapFragment).commit();
			mapFragment = null;
		}
	}

	void showNoMapsError() {
		AppHelper.getInstance(getActivity()).showNoMapsToast(getActivity());
	}

	/**
	 * The map is half as high as it is wide.
	 */
	static void setMapWidth(ContactFragment fragment, int width) {
		ViewGroup.LayoutParams params = fragment.mapView.getLayoutParams();
		// Integer division keeps the height at half the width, rounded down; for example, a width
		// of 1081 gives a height of 540.
		params.height = width / 2;
		fragment.mapView.setLayoutParams(params);
	}

	@Override
	public void refresh() {
		// The clearing is deferred to the next turn of the looper instead of running inside
		// refresh.
		new Handler().post(new ClearContentRunnable(this));
	}

	@Override
	public void release() {
	}
}

package com.lanrenix.usembassy.fragments2;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.PointItem;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.ui.StateCallback;

public class SpecialEventFragment extends Fragment implements StateCallback {

	/**
	 * Fields
	 */
	private RelativeLayout rootLayout;
	private SpecialEventListener listener;

	/**
	 * Set the special event item's title to the required label.
	 * 
	 * @param specialEvent
	 */
	private void bindTitle(PointItem specialEvent) {
		final CustomTextView titleView = (CustomTextView) rootLayout
				.findViewById(R.id.specialEventTitleView);
		// Any language other than "EN" falls back to the Polish fields. A null language throws
		// here.
		boolean isEnglish = AppHelper.getInstance(getActivity()).getLanguage()
				.equals("EN");
		if (isEnglish) {
			titleView.setText(specialEvent.getTitleEn());
		} else {
			titleView.setText(specialEvent.getTitlePl());
		}
	}

	/**
	 * Load the special event item and bind it to the root view.
	 */
	private void loadSpecialEvent() {
		final LayoutFactory factory = new LayoutFactory(getActivity());
		final PointItem specialEvent;
		try {
			// Any exception from any step stops the binding steps after it, so for example a title
			// failure leaves the subtitle and close button unset.
			specialEvent = factory.getSpecialEvent();
			bindImage(specialEvent);
			bindTitle(specialEvent);
			bindSubtitle(specialEvent);
			setupCloseButton();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set the special event item's subtitle to the required label.
	 * 
	 * @param specialEvent
	 */
	private void bindSubtitle(PointItem specialEvent) {
		final CustomTextView subtitleView = (CustomTextView) rootLayout
				.findViewById(R.id.specialEventSubtitleView);
		boolean isEnglish = AppHelper.getInstance(getActivity()).getLanguage()
				.equals("EN");
		if (isEnglish) {
			subtitleView.setText(specialEvent.getSubtitleEn());
		} else {
			subtitleView.setText(specialEvent.getSubtitlePl());
		}
	}

	/**
	 * Setup the root layout's image view to display an image based on the
	 * language.
	 * 
	 * @param specialEvent
	 */
	private void bindImage(PointItem specialEvent) {
		try {
			final ImageView imageView = (ImageView) rootLayout
					.findViewById(R.id.specialEventImageView);
			boolean isEnglish = AppHelper.getInstance(getActivity())
					.getLanguage().equals("EN");
			// A bad or missing cached path makes decodeFile return null, which leaves the image
			// view empty rather than throwing.
			final Bitmap image = BitmapFactory.decodeFile(specialEvent
					.getCachedFilePath(getActivity(), isEnglish));
			imageView.setImageBitmap(image);
			// The click listener is attached only if decoding and the view lookup succeed.
			imageView.setOnClickListener(new SpecialEventImageListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setup the close button.
	 */
	private void setupCloseButton() {
		final ImageView closeButtonView = (ImageView) rootLayout
				.findViewById(R.id.specialEventCloseButtonView);
		closeButtonView
				.setOnClickListener(new SpecialEventCloseListener(this));
	}

	/**
	 * Notify the special event fragment listener of that the view has been
	 * closed.
	 */
	final void notifyClose() {
		try {
			if (listener == null) {
				throw new Exception("No special event fragment listener");
			} else {
				listener.onClose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Open the special event's pointed layout and notify the special event
	 * fragment listener.
	 */
	final void openEvent() {
		try {
			final PointItem specialEvent = new LayoutFactory(getActivity())
					.getSpecialEvent();
			// The long ID is narrowed to int, so values beyond the int range are truncated.
			final int pointedLayoutId = (int) specialEvent
					.getPointedLayoutId();
			((MainActivity) getActivity()).openLayout(pointedLayoutId, 0);
			// The layout opens before the listener check, so a missing listener still lets
			// navigation happen.
			if (listener == null) {
				throw new Exception("No special event fragment listener");
			} else {
				listener.onOpen();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Do nothing.
	 */
	@Override
	public void release() {

	}

	/**
	 * Load the special event.
	 */
	@Override
	public void refresh() {
		// Activation reloads the event and binds fresh click listeners each time.
		loadSpecialEvent();
	}

	/**
	 * Set the special event fragment listener.
	 * 
	 * @param listener
	 */
	public void setListener(SpecialEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Create the root layout and load the special event.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.special_event_layout, container, false);
		// Loading runs both here and in onActivated, so binding must be safe to repeat.
		loadSpecialEvent();
		return rootLayout;
	}

}

/*
 * Inflates one photo guide step, fills its image and text from resource IDs in the argument
 * bundle, then registers a PhotoGuideStepLayoutListener that calls notifyListener once a layout
 * pass completes. The CompletionCallback passed to setListener is what receives onComplete. If no
 * callback has been set by then, the notification is skipped.
 */
package com.lanrenix.usembassy.fragments2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.listeners.CompletionCallback;

public class PhotoGuideStepFragment extends Fragment {

    /**
     * Package-private so PhotoGuideStepLayoutListener can reach this view's ViewTreeObserver and
     * unregister itself.
     */
    RelativeLayout rootLayout;
    /**
     * Stays null until setListener is called. notifyListener checks for null before using it.
     */
    private CompletionCallback listener;

    private void addLayoutListener() {
        // The listener keeps a reference to this fragment, so its callback can report completion
        // back here.
        ViewTreeObserver.OnGlobalLayoutListener gll = new PhotoGuideStepLayoutListener(this);
        ViewTreeObserver vto = rootLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(gll);
    }

    /**
     * Called from the global layout callback. With no callback set, the layout completion is
     * silently dropped.
     */
    final void notifyListener() {
        if (listener != null)
            listener.onComplete();
    }

	/**
	 * Get the argument map's image ID.
	 * 
	 * @throws AppException
	 */
	private int getImageId() throws AppException {
		Bundle argumentMap = getArguments();
		if (argumentMap == null)
			throw new AppException("No arguments");
		// A missing key throws instead of letting getInt return its default of 0. setStepImage
		// then logs the error and leaves the image view unchanged.
		if (!argumentMap.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideStepFragment.argumentsImageIDKey"))
			throw new AppException("No argument key");
		return argumentMap.getInt("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideStepFragment.argumentsImageIDKey");
	}

	/**
	 * Get the argument map's text id.
	 * 
	 * @throws AppException
	 */
	private int getTextId() throws AppException {
		Bundle argumentMap = getArguments();
		if (argumentMap == null)
			throw new AppException("No arguments");
		if (!argumentMap.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideStepFragment.argumentsTextIDKey"))
			throw new AppException("No arguments key");
		return argumentMap.getInt("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideStepFragment.argumentsTextIDKey");
	}

    /**
	 * Setup the root layout's image view.
	 */
	private void setStepImage() {
		final ImageView view = (ImageView) rootLayout
				.findViewById(R.id.photoGuideStepLayoutImage);
		if (view == null) {
			try {
				throw new AppException("No image view");
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
		}
		int imageId;
		try {
			imageId = getImageId();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		view.setImageResource(imageId);
	}

    /**
	 * Set the root view's text view.
	 */
	private void setStepText() {
		CustomTextView view = (CustomTextView) rootLayout
				.findViewById(R.id.photoGuideStepLayoutText);
		if (view == null) {
			try {
				throw new AppException("No text view");
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
		}
		int textId;
		try {
			textId = getTextId();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		// The ID is resolved through getResources, so the fragment must be attached when this
		// runs.
		view.setText(getResources().getString(textId));
	}

    public void setListener(CompletionCallback listener) {
        this.listener = listener;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.photo_guide_step_layout, container, false);
        // The image and text are bound before the layout listener is added, so the completion
        // callback follows a layout that already holds this step's content.
        setStepImage();
        setStepText();
        addLayoutListener();
		return rootLayout;
    }

}

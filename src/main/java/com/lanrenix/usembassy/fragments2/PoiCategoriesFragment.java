/*
 * Shows the list of point-of-interest categories under a header whose top placeholder is sized by
 * HeaderHeightListener. onCreateView inflates the layout and calls onLayoutReady. That method
 * wires the header and back button, shows the info dialog on its first run, and then posts
 * CategoriesLoadTask to fill the list. refresh shows the progress bar and posts
 * CategoriesRefreshTask, which hides it again. Both tasks read categoriesAdapter and rootView from
 * this fragment, so the view must be inflated before they run.
 */
package com.lanrenix.usembassy.fragments2;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.adapters.POICategoryAdapter;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.dialogs.PoiInfoDialog;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.loaders.SharedPreferencesManager;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.StateCallback;

import java.util.ArrayList;

public class PoiCategoriesFragment extends Fragment
                implements LayoutCallback, StateCallback {

    /**
     * Package-visible so CategoriesRefreshTask can redraw it; null until setCategories completes
     * without an exception, and replaced by a new adapter on each call.
     */
    POICategoryAdapter categoriesAdapter;
    private View rootView;

    ///////////////////////////////////////////////////////////
    // life-cycle
    ///////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView =
                inflater.inflate(R.layout.poi_categories_fragment_layout,
                        container, false);
        onLayoutReady();

        return rootView;
    }

    @Override
    public void onLayoutReady() {
        // An AppException from any of these steps stops the method before the load task is posted,
        // so the list stays empty. The task is posted to a Handler on the current thread's looper,
        // so it runs on a later turn of the message loop rather than inline.
        try {
            addHeaderLayoutListener();
            setHeaderText();
            setBackButtonListener();

            showPoiInfoDialog();
        } catch (AppException e) {
            e.printStackTrace();
            return;
        }

        (new Handler()).post(new CategoriesLoadTask(this));
    }

    @Override
    public void release() {
    }

    @Override
    public void refresh() {
        // Shown first; CategoriesRefreshTask hides it when it runs, or it stays visible if the
        // fragment is no longer added by then.
        setProgressVisible(true);
        (new Handler()).post(new CategoriesRefreshTask(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    ///////////////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////////////

    void setCategories(ArrayList categories)
            throws AppException {

        // Without the list view there is nowhere to attach an adapter, so the caller gets an
        // AppException; CategoriesLoadTask catches it and still hides the progress bar.
        ListView categoriesContainer =
            (ListView)rootView.findViewById(
                R.id.poi_categories_fragment_layout_list_container);
        if (categoriesContainer == null) {
            throw new AppException();
        }

        // The adapter gets a CategorySelectedListener bound to this fragment to handle item taps.
        categoriesAdapter =
                new POICategoryAdapter(getActivity(),
                                       categories,
                                       new CategorySelectedListener(this));
        categoriesContainer.setAdapter(categoriesAdapter);
    }

    // set progress bar display state
    void setProgressVisible(boolean isVisible) {
        RelativeLayout progressLayout = (RelativeLayout)rootView.findViewById
                (R.id.poi_categories_fragment_layout_progress_bar);
        // A missing progress layout is only logged, so callers never have to handle an exception
        // from this method.
        if (progressLayout == null) {
            try {
                throw new AppException();
            } catch (AppException e) {
                e.printStackTrace();
            }
        }

        else {
            if (isVisible) {
                progressLayout.setVisibility(View.VISIBLE);
            }

            else {
                // INVISIBLE keeps the progress layout's space in the layout, unlike GONE.
                progressLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    // poi info dialog
    private void showPoiInfoDialog() {
        boolean isFirstRun;
        // A failure to read the first-run flag is logged, and the dialog is skipped.
        try {
            SharedPreferencesManager manager =
                    SharedPreferencesManager.getInstance(getActivity());
            isFirstRun =
                    manager
                        .getBoolean(
                                "com.lanrenix.usembassy.managers." +
                                        "SharedPreferencesManager" +
                                        ".keyIsPOIInfoDialogFirstRun");

        } catch (AppException e) {
            e.printStackTrace();
            return;
        }

        // The flag is set to false right after the dialog is added, so the dialog appears only on
        // a run that reads true.
        if (isFirstRun) {
            PoiInfoDialog dialog = new PoiInfoDialog();
            getFragmentManager().beginTransaction().add(dialog,
                    "com.lanrenix.usembassy.fragments.dialogFragments" +
                            ".POIInfoDialog.tag").commitAllowingStateLoss();

            SharedPreferencesManager manager =
                    SharedPreferencesManager.getInstance(getActivity());
            manager.putBoolean(
                    "com.lanrenix.usembassy.managers.SharedPreferencesManager" +
                            ".keyIsPOIInfoDialogFirstRun", false);
        }

    }

    private void addHeaderLayoutListener() {
        View headerPlaceholder =
                rootView.findViewById(R.id
                        .poi_categories_fragment_layout_header_top_placeholder);

        // HeaderHeightListener removes itself after one pass, so a new listener is added each time
        // this runs.
        headerPlaceholder.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new HeaderHeightListener(this, headerPlaceholder));
    }

    final void setHeaderText() throws AppException {

        CustomTextView headerTextView =
                (CustomTextView)rootView
                        .findViewById(
                                R.id.poi_categories_fragment_layout_header);

        // Throws so that onLayoutReady stops; CategoriesRefreshTask catches and logs it instead.
        if (headerTextView == null) {
            throw new AppException();
        }

        String headerText =
                getResources().getString(
                    R.string.poi_categories_fragment_header);

        headerTextView.setText(headerText);
    }

    private void setBackButtonListener() throws AppException {
        View retryButton =
                rootView.findViewById(
                        R.id.poi_categories_fragment_layout_back_button);

        // A missing back button makes onLayoutReady stop before the load task is posted.
        if (retryButton == null) {
            throw new AppException();
        }

        retryButton.setOnClickListener(new RetryClickListener(this));
    }
}

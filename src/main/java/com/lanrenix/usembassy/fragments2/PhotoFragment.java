/*
 * Runs a photo screen: it inflates the photo layout, wires the title bar, back button and guide
 * switch, and nests a camera fragment and an optional guide fragment under fixed tags. Setup
 * happens in onLayoutReady, which loads the layout record named by the layout-id argument and sets
 * the title; on a fresh creation it also adds the camera and, on the first run, the guide. Camera
 * id and flash mode are fields that onSaveInstanceState writes and onCreate reads back. The guide
 * and switch are shown and hidden with alpha animations whose listeners call back into
 * removeGuideFragment and enableGuideSwitch. refresh posts PhotoInitRunnable to redo the title,
 * guide and progress bar later.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.PhotoLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.dialogs.PhotoInfoDialog;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.loaders.SharedPreferencesManager;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.StateCallback;

public class PhotoFragment extends Fragment implements LayoutCallback, StateCallback {

    /**
     * The argument key for the container tag; getContainerTag reads it and passes the value to
     * both child fragments as their parent tag.
     */
    private static final String argumentsKeyContainerTag = "com.lanrenix.usembassy.fragments.layoutFragments.PhotoFragment.argumentsKeyContainerTag";

    /**
     * The argument key for the layout id, read through getLayoutId both when loading the layout
     * and when navigating back.
     */
    private static final String argumentsLayoutIDKey = "com.lanrenix.usembassy.fragments.layoutFragments.PhotoFragment.argumentsLayoutIDKey";

    /**
     * The one tag under which the guide fragment is added; playGuide, back handling, removal and
     * release all find the guide through it.
     */
    private static final String fragmentContainerTag = "com.lanrenix.usembassy.fragments.layoutFragments.PhotoFragment.photoGuideContainerTag";
    /**
     * The tag for the camera fragment, shared by addCameraFragment, release and onCreate.
     */
    private static final String cameraContainerTag = "com.lanrenix.usembassy.fragments.layoutFragments.PhotoFragment.cameraContainerTag";

    /**
     * These bundle keys are written in onSaveInstanceState and read in onCreate.
     */
    private static final String savedInstanceStateCameraID = "com.lanrenix.usembassy.fragments.layoutFragments.PhotoFragment.savedInstanceStateCameraID";
    private static final String savedInstanceStateFlashMode = "com.lanrenix.usembassy.fragments.layoutFragments.PhotoFragment.savedInstanceStateFlashMode";

    /**
     * Set in onCreateView; it is null on a fresh creation and non-null on a restore, and
     * handleFirstRun branches on that.
     */
    private Bundle savedState;

    /**
     * Within this class, this is the only caller of onLayoutReady, and it calls it only on a
     * restore.
     */
    private void initOnRestore(Bundle savedInstanceState) {
        if (savedInstanceState != null) onLayoutReady();
    }

    /**
     * If the container tag argument is missing, the exception is printed and no camera fragment is
     * added. commitAllowingStateLoss lets the add go through even after the state has been saved.
     */
    private void addCameraFragment(Integer cameraID, FlashMode flashMode) {
        PhotoCameraFragment cameraFragment = new PhotoCameraFragment();
        Bundle cameraArguments;
        try {
            cameraArguments = buildCameraArguments(cameraID, flashMode);
        } catch (AppException e) {
            e.printStackTrace();
            return;
        }
        cameraFragment.setArguments(cameraArguments);
        getFragmentManager().beginTransaction()
                .add(R.id.photoLayoutCameraContainer, cameraFragment, cameraContainerTag)
                .commitAllowingStateLoss();
    }

    /**
     * Returns 0 when there is no bundle, and Bundle.getInt also returns 0 when the key is absent.
     */
    private int getSavedCameraId(Bundle savedInstanceState) {
        return savedInstanceState == null ? 0 : savedInstanceState.getInt(savedInstanceStateCameraID);
    }

    /**
     * The keys are the camera fragment's argument names. The Integer is unboxed by putInt; the
     * callers pass the int field cameraId.
     */
    private Bundle buildCameraArguments(Integer cameraID, FlashMode flashMode) throws AppException {
        Bundle result = new Bundle();
        result.putString("com.lanrenix.usembassy.fragments.layoutFragments.PhotoCameraFragment.argumentsKeyParentContainerTag", getContainerTag());
        result.putInt("com.lanrenix.usembassy.fragments.layoutFragments.PhotoCameraFragment.argumentsKeyCameraID", cameraID);
        result.putSerializable("com.lanrenix.usembassy.fragments.layoutFragments.PhotoCameraFragment.argumentsKeyFlashMode", flashMode);
        return result;
    }

    /**
     * Returns null on a fresh creation, so the flash mode stays null until setFlashMode is called.
     */
    private FlashMode getSavedFlashMode(Bundle savedInstanceState) {
        return savedInstanceState == null ? null : (FlashMode) savedInstanceState.getSerializable(savedInstanceStateFlashMode);
    }

    /**
     * Shows the info dialog once: if the stored flag is true, it adds the dialog and clears the
     * flag. Unlike handleFirstRun, this runs on restores as well.
     */
    private void showPhotoInfoDialogIfFirstRun() {
        boolean isFirstRun;
        try {
            isFirstRun = SharedPreferencesManager.getInstance(getActivity()).getBoolean("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsPhotoInfoFirstRun");
        } catch (AppException e) {
            e.printStackTrace();
            return;
        }
        if (!isFirstRun) {
            return;
        }
        PhotoInfoDialog infoDialog = new PhotoInfoDialog();
        getFragmentManager().beginTransaction()
                .add(infoDialog, "com.lanrenix.usembassy.fragments.dialogFragments.PhotoInfoDialog.tag")
                .commitAllowingStateLoss();
        SharedPreferencesManager.getInstance(getActivity()).putBoolean("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsPhotoInfoFirstRun", false);
    }

    /**
     * Runs only on a fresh creation. If reading the flag throws, it returns before the camera is
     * added, so the screen then has no camera fragment.
     */
    private void handleFirstRun(Bundle savedInstanceState) {
        if (savedInstanceState != null) return;

        boolean isFirstRun;
        try {
            isFirstRun = SharedPreferencesManager.getInstance(getActivity()).getBoolean("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsPhotoFirstRun");
        } catch (AppException e) {
            e.printStackTrace();
            return;
        }

        // Uses the current fields. After a fresh onCreate these are 0 and null, unless setCameraId
        // or setFlashMode ran earlier.
        addCameraFragment(cameraId, flashMode);

        if (isFirstRun) {
            // showGuideContainer returns early in landscape, but hideGuideSwitch still fades the
            // switch. The flag is cleared so that later fresh creations skip the guide.
            showGuideContainer();
            hideGuideSwitch();
            SharedPreferencesManager.getInstance(getActivity()).putBoolean("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsPhotoFirstRun", false);
        }
    }

    /**
     * Filled by loadLayout; it stays null if the factory throws, and setTitle checks for that.
     */
    private PhotoLayout layout;
    private int cameraId;
    private FlashMode flashMode;
    /**
     * The inflated root. Every view lookup goes through it, so any method that uses it must run
     * after onCreateView.
     */
    private RelativeLayout rootLayout;

    /**
     * Only stores the value, which the next addCameraFragment call and the saved state then use. A
     * camera fragment that is already added is not changed.
     */
    public void setFlashMode(FlashMode flashModeIn) {
        flashMode = flashModeIn;
    }

    /**
     * Removes the camera and guide fragments if they are present, each in its own transaction.
     */
    @Override
    public void release() {
        PhotoCameraFragment cameraFragment = (PhotoCameraFragment) getFragmentManager()
                .findFragmentByTag(PhotoFragment.cameraContainerTag);
        if (cameraFragment != null) {
            getFragmentManager().beginTransaction().remove(cameraFragment).commitAllowingStateLoss();
        }
        PhotoGuideFragment fragment = (PhotoGuideFragment) getFragmentManager()
                .findFragmentByTag(fragmentContainerTag);
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Paired with hideMainProgress, which PhotoInitRunnable calls after refresh has posted it.
     */
    private void showMainProgress() {
        RelativeLayout mainProgressBar = (RelativeLayout) rootLayout.findViewById(R.id.photoLayoutFragmentMainProgressBar);
        if (mainProgressBar == null) {
            try {
                throw new AppException("No main progress bar");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        mainProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no guide fragment is attached.
     */
    final void playGuide() {
        PhotoGuideFragment guideFragment = (PhotoGuideFragment) getFragmentManager()
                .findFragmentByTag(fragmentContainerTag);
        if (guideFragment != null) guideFragment.refresh();
    }

    /**
     * The guide is always marked as restored, gets this fragment's container tag as its parent,
     * and starts on page 0.
     */
    private Bundle buildGuideArguments() throws AppException {
        Bundle result = new Bundle();
        result.putBoolean("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideFragment.argumentsIsRestored", true);
        result.putString("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideFragment.argumentsKeyParentTag", getContainerTag());
        result.putInt("com.lanrenix.usembassy.fragments.layoutFragments.PhotoGuideFragment.argumentsKeyCurrentPage", 0);
        return result;
    }

    /**
     * The view is checked before layout, so a missing title view is reported even when no layout
     * is loaded. The language "EN" shows the layout name; any other language shows its
     * description.
     */
    final void setTitle() {
        CustomTextView title = (CustomTextView) rootLayout.findViewById(R.id.titleBarBlueLayoutTitle);
        if (title == null) {
            try {
                throw new AppException("No title view");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        if (layout == null) return;
        if (AppHelper.getInstance((Context) getActivity()).getLanguage().equals("EN")) {
            title.setText(layout.getName());
        } else {
            title.setText(layout.getDescription());
        }
    }

    /**
     * The order matters: loadLayout must come before setTitle, which needs layout. When this is
     * reached through initOnRestore, savedState is non-null, so handleFirstRun adds nothing.
     */
    @Override
    public void onLayoutReady() {
        setupTitleBar();
        setupBackButton();
        loadLayout();
        setTitle();
        setupGuideSwitch();
        handleFirstRun(savedState);
        showPhotoInfoDialogIfFirstRun();
    }

    /**
     * A failure is printed and leaves layout unchanged, which is null on the first call. The
     * result is cast to PhotoLayout.
     */
    private void loadLayout() {
        int layoutID;
        try {
            layoutID = getLayoutId();
        } catch (AppException e) {
            e.printStackTrace();
            return;
        }
        LayoutFactory factory = new LayoutFactory(getActivity());
        try {
            layout = (PhotoLayout) factory.getLayout(layoutID);
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws when there are no arguments or the key is absent; every caller catches this and
     * abandons what it was building.
     */
    private String getContainerTag() throws AppException {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new AppException("No arguments");
        }
        if (!arguments.containsKey(argumentsKeyContainerTag)) {
            throw new AppException("No argument key");
        }
        return arguments.getString(argumentsKeyContainerTag);
    }

    /**
     * The top margin is set through AppHelper. Casting getActivity to MainActivity means the host
     * must be a MainActivity.
     */
    private void setupTitleBar() {
        CustomTextView titleText = (CustomTextView) rootLayout.findViewById(R.id.titleBarBlueLayoutTitle);
        if (titleText == null) {
            try {
                throw new AppException("No title view");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        AppHelper.getInstance((Context) getActivity()).setTopMargin(titleText, (MainActivity) getActivity());
    }

    /**
     * Only in portrait; in landscape neither the container nor the fragment changes.
     */
    private void showGuideContainer() {
        if (!AppHelper.getInstance((Context) getActivity()).isPortrait()) {
            return;
        }

        FrameLayout fragmentContainer = (FrameLayout) rootLayout.findViewById(R.id.photoLayoutGuideContainer);
        if (fragmentContainer == null) {
            try {
                throw new AppException("No guide container");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        // hideGuideContainer leaves the container at alpha 0, so a guide opened again would be
        // invisible without this reset.
        fragmentContainer.setAlpha(1);

        PhotoGuideFragment fragment = new PhotoGuideFragment();
        Bundle fragmentArguments;
        try {
            fragmentArguments = buildGuideArguments();
        } catch (AppException e) {
            e.printStackTrace();
            return;
        }
        fragment.setArguments(fragmentArguments);
        // The guide is added under fragmentContainerTag, which makes it the fragment that
        // onBackButtonClick and removeGuideFragment look up.
        getFragmentManager().beginTransaction().add(R.id.photoLayoutGuideContainer,
                fragment, fragmentContainerTag)
                .commitAllowingStateLoss();
    }

    /**
     * The listener calls onBackButtonClick, the same path handleBackPress takes.
     */
    private void setupBackButton() {
        ImageView backButton = (ImageView) rootLayout.findViewById(R.id.titleBarBlueLayoutBackButton);
        if (backButton == null) {
            try {
                throw new AppException("No back button");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        backButton.setOnClickListener(new PhotoBackClickListener(this));
    }

    final void onBackButtonClick() {
        PhotoGuideFragment fragment = (PhotoGuideFragment) getFragmentManager()
                .findFragmentByTag(fragmentContainerTag);
        // An open guide is closed first; otherwise the activity navigates back
        if (fragment != null) {
            // The guide fragment is removed only when the fade-out ends, and the switch only
            // becomes clickable after its own fade-in.
            hideGuideContainer();
            showGuideSwitch();
            return;
        }
        // Without a guide, the layout id is read again and a new LayoutFactory supplies the
        // layout's height. The height and id are passed to navigateBack, and any failure returns
        // without navigating.
        int layoutID;
        try {
            layoutID = getLayoutId();
        } catch (AppException e) {
            e.printStackTrace();
            return;
        }
        LayoutFactory factory = new LayoutFactory(getActivity());
        LayoutProvider layout;
        try {
            layout = factory.getLayout(layoutID);
        } catch (AppException e) {
            e.printStackTrace();
            return;
        }
        int layoutHeight = layout.getHeight();
        MainActivity activity = (MainActivity) getActivity();
        activity.navigateBack(layoutHeight, layoutID);
    }

    /**
     * Same checks as getContainerTag, applied to the layout-id key.
     */
    private int getLayoutId() throws AppException {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new AppException("No arguments");
        }
        if (!arguments.containsKey(argumentsLayoutIDKey)) {
            throw new AppException("No arguments key");
        }
        return arguments.getInt(argumentsLayoutIDKey);
    }

    /**
     * The main page is set to 0 even when the container view is missing. The guide fades to alpha
     * 0 over 300 ms and stays findable by tag until GuideHideListener removes it.
     */
    private void hideGuideContainer() {
        MainActivity activity = (MainActivity) getActivity();
        activity.setMainPage(0);

        FrameLayout fragmentContainer = (FrameLayout) rootLayout.findViewById(R.id.photoLayoutGuideContainer);
        if (fragmentContainer == null) {
            try {
                throw new AppException("No guide container");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(fragmentContainer, "alpha", 0);
        alpha.setDuration(300);
        alpha.addListener(new GuideHideListener(this));
        alpha.start();
    }

    /**
     * Called by GuideHideListener once the fade-out ends; it logs when no guide is found.
     */
    final void removeGuideFragment() {
        PhotoGuideFragment fragment = (PhotoGuideFragment) getFragmentManager()
                .findFragmentByTag(fragmentContainerTag);
        if (fragment == null) {
            try {
                throw new AppException("No guide fragment");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * In landscape, any guide left attached, for example from a saved state, is removed, because
     * guides are only shown in portrait.
     */
    private void removeGuideIfDisabled() {
        if (AppHelper.getInstance((Context) getActivity()).isPortrait()) {
            return;
        }
        PhotoGuideFragment fragment = (PhotoGuideFragment) getFragmentManager()
                .findFragmentByTag(fragmentContainerTag);
        if (fragment == null) return;
        getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Visibility is set in every orientation, but the click listener is only attached in portrait.
     */
    private void setupGuideSwitch() {
        updateGuideSwitchVisibility();
        setupGuideSwitchListener();
    }

    private void updateGuideSwitchVisibility() {
        ImageView switchView = (ImageView) rootLayout.findViewById(R.id.photoLayoutGuideSwitch);
        if (switchView == null) {
            try {
                throw new AppException("No guide switch");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        // INVISIBLE keeps the switch's layout space in landscape.
        if (AppHelper.getInstance((Context) getActivity()).isPortrait()) {
            switchView.setVisibility(View.VISIBLE);
        } else {
            switchView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * In landscape the switch has no listener, so it cannot open a guide there.
     */
    private void setupGuideSwitchListener() {
        if (!AppHelper.getInstance((Context) getActivity()).isPortrait()) {
            return;
        }
        ImageView switchView = (ImageView) rootLayout.findViewById(R.id.photoLayoutGuideSwitch);
        if (switchView == null) {
            try {
                throw new AppException("No guide switch");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        switchView.setOnClickListener(new GuideSwitchListener(this));
    }

    /**
     * Called on each switch tap; the guide is added first, then the switch fades out.
     */
    final void toggleGuideOn() {
        showGuideContainer();
        hideGuideSwitch();
    }

    /**
     * Clickability is dropped at once rather than after the fade, so no tap during or after the
     * 300 ms fade can add a second guide. It stays off until enableGuideSwitch runs.
     */
    private void hideGuideSwitch() {
        ImageView switchView = (ImageView) rootLayout.findViewById(R.id.photoLayoutGuideSwitch);
        if (switchView == null) {
            try {
                throw new AppException("No guide switch");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        switchView.setClickable(false);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(switchView, "alpha", 0);
        alpha.setDuration(300);
        alpha.start();
    }

    /**
     * Fades the switch back to alpha 1; GuideShowListener restores clickability once the fade
     * ends.
     */
    private void showGuideSwitch() {
        ImageView switchView = (ImageView) rootLayout.findViewById(R.id.photoLayoutGuideSwitch);
        if (switchView == null) {
            try {
                throw new AppException("No guide switch");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(switchView, "alpha", 1);
        alpha.setDuration(300);
        alpha.addListener(new GuideShowListener(this));
        alpha.start();
    }

    /**
     * Undoes the setClickable(false) from hideGuideSwitch.
     */
    final void enableGuideSwitch() {
        ImageView switchView = (ImageView) rootLayout.findViewById(R.id.photoLayoutGuideSwitch);
        if (switchView == null) {
            try {
                throw new AppException("No guide switch");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        switchView.setClickable(true);
    }

    /**
     * The progress bar becomes visible now. A Handler with no arguments posts to the current
     * thread's Looper, so the title, guide and progress updates run in a later message.
     */
    @Override
    public void refresh() {
        showMainProgress();
        Handler guide = new Handler();
        guide.post(new PhotoInitRunnable(this));
    }

    public void setMainPage(int page) {
        ((MainActivity) getActivity()).setMainPage(page);
    }

    public void handleBackPress() {
        onBackButtonClick();
    }

    /**
     * Like setFlashMode, this only stores the value for the next camera add and for the saved
     * state.
     */
    public void setCameraId(int cameraIdIn) {
        cameraId = cameraIdIn;
    }

    /**
     * INVISIBLE rather than GONE, so the progress bar keeps its layout space.
     */
    public void hideMainProgress() {
        RelativeLayout mainProgressBar = (RelativeLayout) rootLayout.findViewById(R.id.photoLayoutFragmentMainProgressBar);
        if (mainProgressBar == null) {
            try {
                throw new AppException("No main progress bar");
            } catch (AppException e) {
                e.printStackTrace();
            }
            return;
        }
        mainProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresh creations get 0 and null here; restores get the saved values.
        cameraId = getSavedCameraId(savedInstanceState);
        flashMode = getSavedFlashMode(savedInstanceState);

        // Re-create a restored camera fragment so it uses the restored camera and flash mode
        PhotoCameraFragment cameraFragment = (PhotoCameraFragment) getFragmentManager()
                .findFragmentByTag(PhotoFragment.cameraContainerTag);
        // A camera fragment is only found when the fragment manager has restored one. The remove
        // and the new add are separate transactions under the same tag.
        if (cameraFragment != null) {
            getFragmentManager().beginTransaction().remove(cameraFragment).commitAllowingStateLoss();
            addCameraFragment(cameraId, flashMode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false to inflate stops the view from being attached to container here; the
        // framework adds the returned view itself.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.photo_layout, container, false);
        // Kept so onLayoutReady can tell a fresh creation from a restore when handleFirstRun runs.
        savedState = savedInstanceState;
        // This runs before initOnRestore so that a landscape restore does not keep a guide from
        // portrait.
        removeGuideIfDisabled();
        initOnRestore(savedInstanceState);
        return rootLayout;
    }

    /**
     * Writes the two fields that onCreate reads back; flashMode may be null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(savedInstanceStateCameraID, cameraId);
        outState.putSerializable(savedInstanceStateFlashMode, flashMode);
    }

}

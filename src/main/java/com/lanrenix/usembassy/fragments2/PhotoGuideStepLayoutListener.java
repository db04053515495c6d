package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.helpers.AppHelper;

/** This layout listener notifies its parent of layout completion. */
class PhotoGuideStepLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** The default constructor. */
    PhotoGuideStepLayoutListener(PhotoGuideStepFragment parent) {
        owner = parent;
    }

    /**
     * Notify the parent fragment of layout completion, remove the listener from the view tree observer.
     */
    @Override
    public void onGlobalLayout() {
        // Notifying comes before removal. If the removal threw, the listener would already have
        // been told.
        owner.notifyListener();
        // This fetches the current observer again, because the one captured at registration may no
        // longer be alive.
        AppHelper.getInstance(owner.getActivity()).removeLayoutListener(owner.rootLayout.getViewTreeObserver(), this);
    }

    /** The parent fragment. */
    private final PhotoGuideStepFragment owner;

}

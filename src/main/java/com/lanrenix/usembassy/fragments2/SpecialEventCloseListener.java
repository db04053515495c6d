package com.lanrenix.usembassy.fragments2;

import android.view.View;

/** This click listener allows its parent to notify its listener of closure. */
class SpecialEventCloseListener implements View.OnClickListener {

    /** Constructor. */
    SpecialEventCloseListener(SpecialEventFragment parent) {
        owner = parent;
    }

    /** Notify the parent of the closed special event, but only if it has been successfully attached. */
    @Override
    public void onClick(View v) {
        // Skipping clicks once the fragment is detached avoids using a lost activity.
        if (owner.isAdded())
            owner.notifyClose();
    }

    /** The parent special event fragment. */
    private final SpecialEventFragment owner;

}

package com.lanrenix.usembassy.fragments2;

import android.view.View;

/** This click listener allows its parent to open its associated point. */
class SpecialEventImageListener implements View.OnClickListener {

    /** Constructor. */
    SpecialEventImageListener(SpecialEventFragment parent) {
        owner = parent;
    }

    /** Open the special event associated point. */
    @Override
    public void onClick(View v) {
        // The isAdded check ensures getActivity is non-null before openEvent casts it to
        // MainActivity.
        if (owner.isAdded())
            owner.openEvent();
    }

    /** The parent special event fragment. */
    private final SpecialEventFragment owner;

}

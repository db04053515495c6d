package com.lanrenix.usembassy.activities;

import android.view.View;

/**
 * Opens or closes the side menu on each click.
 */
class OpenPanelClickListener2 implements View.OnClickListener {

    final MainActivity activity;

    OpenPanelClickListener2(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View button) {
        this.activity.toggleMenu();
    }
}

package com.lanrenix.usembassy.fragments2;

import android.view.View;

/**
 * Forwards back-button clicks to the fragment.
 */
class BackButtonListener3 implements View.OnClickListener {

    final PhotoFragment fragment;

    BackButtonListener3(PhotoFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackButtonClick();
    }

}

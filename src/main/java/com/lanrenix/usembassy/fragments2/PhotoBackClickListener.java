/*
 * Click listener for the title-bar back button; each click goes to
 * PhotoFragment.onBackButtonClick.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class PhotoBackClickListener implements View.OnClickListener {

    final PhotoFragment fragment;

    PhotoBackClickListener(PhotoFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackButtonClick();
    }

}

/*
 * Click listener on the guide switch; each tap opens the guide and fades the switch through
 * toggleGuideOn.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

class GuideSwitchListener implements View.OnClickListener {

    final PhotoFragment fragment;

    GuideSwitchListener(PhotoFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleGuideOn();
    }

}

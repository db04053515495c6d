/*
 * Click listener that toggles the activity's sliding menu open or closed on every click, whichever
 * view was clicked.
 */
package com.lanrenix.usembassy.activities;

import android.view.View;

final class ToggleMenuClickListener implements View.OnClickListener
{
    final MainActivity activity;

    ToggleMenuClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.slidingMenu.toggle();
    }
}

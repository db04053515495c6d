/*
 * Handles taps on the welcome accept button. Only once the owning pager adapter has enabled
 * acceptance does a tap store the acceptance and move the activity past the welcome screen.
 */
package com.lanrenix.usembassy.adapters;

import android.view.View;
import android.widget.RelativeLayout;

class AcceptClickListener implements View.OnClickListener
{
    final WelcomePagerAdapter adapter;
    final RelativeLayout layout;

    AcceptClickListener(final WelcomePagerAdapter adapter, final RelativeLayout layout)
    {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onClick(final View view)
    {
        if (adapter.acceptEnabled)
        {
            adapter.activity.saveAcceptance();
            adapter.activity.proceedFromWelcome();
            // The layout stops taking clicks, so a second tap cannot repeat the save and
            // navigation.
            layout.setClickable(false);
        }
    }
}

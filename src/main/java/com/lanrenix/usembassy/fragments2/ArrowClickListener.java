/*
 * Debounces the events-list arrow. A click detaches this listener from the arrow, toggles the
 * events list, and after 1.5 seconds runs ArrowClickResetRunnable.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

class ArrowClickListener implements View.OnClickListener
{
    final CalendarFragment calendarFragment;
    final ImageView arrowView;

    ArrowClickListener(final CalendarFragment calendarFragment, ImageView arrowView)
    {
        this.calendarFragment = calendarFragment;
        this.arrowView = arrowView;
    }

    @Override
    public void onClick(View v)
    {
        // Cleared first, so further taps on the arrow do nothing until a listener is set on it
        // again.
        this.arrowView.setOnClickListener(null);
        new Handler().postDelayed(new ArrowClickResetRunnable(this), 1500L);
        this.calendarFragment.toggleEventsList();
    }

}

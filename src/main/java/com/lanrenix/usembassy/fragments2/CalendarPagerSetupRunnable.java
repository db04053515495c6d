/*
 * Setup step for the calendar fragment. If the fragment is still added, it adds the legend
 * fragment and restores open event details. It then waits for the pager's first layout and
 * positions the pager through PagerLayoutListener.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

class CalendarPagerSetupRunnable implements Runnable
{
    final CalendarFragment calendarFragment;

    CalendarPagerSetupRunnable(final CalendarFragment calendarFragment)
    {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void run()
    {
        // Does nothing when the fragment is no longer added.
        if (this.calendarFragment.isAdded())
        {
            // Add legend
            this.calendarFragment.addLegendFragment();

            this.calendarFragment.restoreEventDetailsIfOpen();

            // Position the pager once it has been laid out
            VerticalViewPager pager = (VerticalViewPager) this.calendarFragment.rootView.findViewById(R.id.calendar_fragment_layout_view_pager);
            pager.getViewTreeObserver().addOnGlobalLayoutListener(new PagerLayoutListener(this, pager));
        }
    }
}

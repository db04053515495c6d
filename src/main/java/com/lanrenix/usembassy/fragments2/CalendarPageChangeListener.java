package com.lanrenix.usembassy.fragments2;

import android.support.v4.view.ViewPager;

class CalendarPageChangeListener implements ViewPager.OnPageChangeListener
{
    final CalendarFragment calendarFragment;

    CalendarPageChangeListener(final CalendarFragment calendarFragment)
    {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // No need for implementation
    }

    @Override
    public void onPageSelected(int position)
    {
        // Passes the previous and new page index before the fields are updated, so the old value
        // is still available.
        this.calendarFragment.changeViewPagerPage(this.calendarFragment.activePageIndex, position, true);
        this.calendarFragment.activePageIndex = position;
        this.calendarFragment.selectedPageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // The idle state is taken as the settled state; the settled call then uses the page index
        // just recorded.
        if (state == ViewPager.SCROLL_STATE_IDLE)
        {
            this.calendarFragment.onPageSettled(this.calendarFragment.activePageIndex);
        }
    }
}

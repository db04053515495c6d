package com.lanrenix.usembassy.fragments2;

class CalendarPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final CalendarFragment calendarFragment;

    CalendarPageChangeListener(final CalendarFragment calendarFragment)
    {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
        // No need for implementation
    }

    @Override
    public void onPageSelected(int arg0)
    {
        // Passes the previous and new page index before the fields are updated, so the old value
        // is still available.
        this.calendarFragment.changeViewPagerPage(this.calendarFragment.activePageIndex, arg0, true);
        this.calendarFragment.activePageIndex = arg0;
        this.calendarFragment.selectedPageIndex = arg0;
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
        // State 0 is taken as the settled state; the settled call then uses the page index just
        // recorded.
        if (arg0 == 0)
        {
            this.calendarFragment.onPageSettled(this.calendarFragment.activePageIndex);
        }
    }
}

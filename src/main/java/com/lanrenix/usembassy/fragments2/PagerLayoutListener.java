/*
 * On a global layout of the calendar pager, calls setPagerPosition, so the pager is positioned
 * only once it has its size. It then passes itself to AppHelper.removeLayoutListener for the
 * pager's tree observer.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.ViewTreeObserver;

import com.lanrenix.usembassy.helpers.AppHelper;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final CalendarPagerSetupRunnable setupRunnable;
    final VerticalViewPager pager;

    PagerLayoutListener(CalendarPagerSetupRunnable setupRunnable, VerticalViewPager pager)
    {
        this.setupRunnable = setupRunnable;
        this.pager = pager;
    }

    @Override
    public void onGlobalLayout()
    {
        this.setupRunnable.calendarFragment.setPagerPosition(this.pager);
        AppHelper.getInstance(this.setupRunnable.calendarFragment.getActivity()).removeLayoutListener(this.pager.getViewTreeObserver(), this);
    }

}

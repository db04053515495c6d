/*
 * Supplies twelve month pages to a ViewPager, each a CalendarPageFragment whose month is the
 * selected date shifted by position minus 6. Position 6 shows the selected month, position 0 six
 * months earlier and position 11 five months later. setSelectedDate notifies the pager, and
 * because getItemPosition returns the "position none" value, every page is rebuilt with new
 * arguments. getPageWidth sizes each page from the number of week rows its month spans plus a
 * month-name header, as a fraction of the container height. The last page takes the full width.
 */
package com.lanrenix.usembassy.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.fragments2.CalendarPageFragment;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.loaders.CalendarSizeHelper;

import java.util.Calendar;
import java.util.Date;

public class CalendarPagerAdapter extends android.support.v13.app.FragmentStatePagerAdapter {
    private Date selectedDate;
    private Date todayDate;
    private int containerHeight;
    private Context context;
    private String containerTag;

    public CalendarPagerAdapter(FragmentManager fm, Date todayDate, Date initialDate, int containerHeight, Context context, String containerTag) {
        super(fm);

        this.containerHeight = containerHeight;
        this.context = context;
        this.containerTag = containerTag;
        this.todayDate = todayDate;
        this.selectedDate = initialDate;
    }

    /**
     * Packs, under string keys, the page's shifted instant, the container tag, whether this is the
     * last page, and today's instant.
     */
    private Bundle createPageArguments(int position) {
        Calendar pageCalendar = Calendar.getInstance(AppHelper.getGmtTimeZone());

        pageCalendar.setTime(selectedDate);
        // Calendar clamps the day when the target month is shorter. For example, a selected date
        // of 31 March at position 5 gives 28 or 29 February.
        pageCalendar.add(Calendar.MONTH, position - 6);

        Bundle arguments = new Bundle();

        arguments.putLong("com.lanrenix.usembassy.fragments.layoutFragments.CalendarPageFragment.argumentsKeyDate",
                pageCalendar.getTime().getTime());
        arguments.putString("com.lanrenix.usembassy.fragments.layoutFragments.CalendarPageFragment.argumentsKeyCalendarFragmentContainerTag",
                containerTag);
        // True only for position 11.
        arguments.putBoolean("com.lanrenix.usembassy.fragments.layoutFragments.CalendarPageFragment.argumentsKeyIsLastPage",
                position == getCount() - 1);
        arguments.putLong("com.lanrenix.usembassy.fragments.layoutFragments.CalendarPageFragment.argumentsKeyTodayDate",
                todayDate.getTime());

        return arguments;
    }

    // Returns the "position none" value so pages are recreated on every data set change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    // Creates the page fragment for the given position
    @Override
    public Fragment getItem(int position) {
        Bundle arguments = createPageArguments(position);
        CalendarPageFragment fragment = new CalendarPageFragment();

        fragment.setArguments(arguments);

        return fragment;
    }

    public void setSelectedDate(Date newDate) {
        selectedDate = newDate;
        notifyDataSetChanged();
    }

    // Page width relative to the container height
    @Override
    public float getPageWidth(int position) {
        float result;

        if (position == getCount() - 1) {
            // Last page occupies the whole container
            result = 1;
        } else {
            Calendar calendar = Calendar.getInstance(AppHelper.getGmtTimeZone());

            calendar.setTime(selectedDate);
            calendar.add(Calendar.MONTH, position - 6);

            // Week-of-year is read at the first and the last day of the page's month, and the
            // count of week rows is derived from those two values.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

            int firstWeek = calendar.get(Calendar.WEEK_OF_YEAR);

            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            int lastWeek = calendar.get(Calendar.WEEK_OF_YEAR);
            int monthWeekCount;

            // Within one year the count is a plain difference: weeks 5 to 9 give 5. When the last
            // day falls in week 1 of the next year, the maximum week of the month's own year is
            // used. With a maximum of 52, weeks 49 to 1 give 52 - 49 + 1 + 1 = 5.
            if (firstWeek < lastWeek) {
                monthWeekCount = lastWeek - firstWeek + 1;
            } else {
                monthWeekCount = calendar.getActualMaximum(Calendar.WEEK_OF_YEAR) - firstWeek + lastWeek + 1;
            }

            float monthNameHeight = context.getResources().getDimension(R.dimen.calendar_fragment_month_name_top_margin) +
                    context.getResources().getDimension(R.dimen.calendar_fragment_month_name_bottom_margin) +
                    context.getResources().getDimension(R.dimen.calendar_fragment_month_name);

            // The header sum is cut to whole pixels, and each week row counts as one day cell
            // width. With a header of 60.7, a cell width of 100, 5 weeks and a container of 800,
            // the height is 560 and the width is 0.7.
            double currentPageHeight = (int) monthNameHeight +
                    CalendarSizeHelper.getInstance(context).getDayCellWidth() * 1.0 * monthWeekCount;

            result = (float) (currentPageHeight / containerHeight);
        }

        return result;
    }

    // Page count
    @Override
    public int getCount() {
        return 12;
    }

    public Date getSelectedDate() {
        return this.selectedDate;
    }
}

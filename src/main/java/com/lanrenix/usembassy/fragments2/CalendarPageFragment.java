/*
 * Builds one month page from two millisecond arguments, the month and today, and hands a list of
 * day cells to CalendarDayAdapter. createDays pads the start with empty cells so the first day
 * falls in its weekday column. It then adds one cell per day with today's cell flagged, and walks
 * the repository's events for the month to mark each start day. All dates are read in GMT.
 */
package com.lanrenix.usembassy.fragments2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.adapters.CalendarDayAdapter;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.loaders.CalendarRepository;
import com.lanrenix.usembassy.loaders.CalendarSizeHelper;
import com.lanrenix.usembassy.loaders.EventType;
import com.lanrenix.usembassy.loaders.Month;
import com.lanrenix.usembassy.objects.CalendarDay;
import com.lanrenix.usembassy.objects.CalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * One month of the calendar: its name and a grid of its days, weeks starting on Monday, each day
 * marked with the kinds of the events that start on it, and today flagged.
 */
public class CalendarPageFragment extends Fragment {
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.calendar_page_layout, container, false);
		Date month = new Date(getArguments().getLong("com.lanrenix.usembassy.fragments.layoutFragments.CalendarPageFragment.argumentsKeyDate"));
		Date today = new Date(getArguments().getLong("com.lanrenix.usembassy.fragments.layoutFragments.CalendarPageFragment.argumentsKeyTodayDate"));
		Calendar calendar = Calendar.getInstance(AppHelper.getGmtTimeZone());
		calendar.setTime(month);
		((CustomTextView) rootView.findViewById(R.id.calendar_page_layout_month)).setText(
				AppHelper.getInstance(getActivity()).getMonthName(month) + " " + calendar.get(Calendar.YEAR));
		GridView days = (GridView) rootView.findViewById(R.id.calendar_page_layout_days);
		days.setAdapter(new CalendarDayAdapter(getActivity(), R.layout.calendar_day_layout, createDays(calendar, today),
				CalendarSizeHelper.getInstance(getActivity()).getDayCellWidth()));
		return rootView;
	}

	private ArrayList createDays(Calendar calendar, Date today) {
		ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
		// Moves the caller's calendar to the 1st; the later steps rely on it staying in the shown
		// month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Monday is the first day of the week.
		int leadingDays = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		for (int i = 0; i < leadingDays; i++) {
			days.add(new CalendarDay());
		}
		Calendar todayCalendar = Calendar.getInstance(AppHelper.getGmtTimeZone());
		todayCalendar.setTime(today);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		// getActualMaximum gives the month's real length, such as 29 for February in a leap year.
		for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			calendar.set(Calendar.DAY_OF_MONTH, day);
			CalendarDay calendarDay = new CalendarDay(calendar.getTime());
			// Today is matched by year, month and day in GMT, so only a page for today's month has
			// a flagged cell.
			if (todayCalendar.get(Calendar.YEAR) == year && todayCalendar.get(Calendar.MONTH) == month
					&& todayCalendar.get(Calendar.DAY_OF_MONTH) == day) {
				calendarDay.flag();
			}
			days.add(calendarDay);
		}
		Calendar eventDay = Calendar.getInstance(AppHelper.getGmtTimeZone());
		for (Object item : CalendarRepository.getInstance(getActivity()).getEventsForMonth(Month.values()[month], year)) {
			CalendarEvent event = (CalendarEvent) item;
			eventDay.setTime(event.getStartDate());
			// Events whose start falls in another month or year are skipped, since they have no
			// cell here.
			if (eventDay.get(Calendar.MONTH) != month || eventDay.get(Calendar.YEAR) != year) continue;
			// A day's cell comes after the padding, so the 10th with 2 leading cells is at index
			// 11.
			CalendarDay day = days.get(leadingDays + eventDay.get(Calendar.DAY_OF_MONTH) - 1);
			// The day keeps the first event as its own, and each event still marks its kind; any
			// kind other than administrative or holiday counts as a plain event.
			if (day.getEvent() == null) day.setEvent(event);
			if (event.getEventType() == EventType.ADMINISTRATIVE) day.addAdministrative();
			else if (event.getEventType() == EventType.HOLIDAY) day.addHoliday();
			else day.addEvent();
		}
		return days;
	}
}

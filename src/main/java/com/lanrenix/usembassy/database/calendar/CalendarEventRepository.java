package com.lanrenix.usembassy.database.calendar;

import android.content.Context;

import com.lanrenix.usembassy.objects.CalendarEvent;

import java.util.ArrayList;
import java.util.Date;

/**
 * An object representing the interface for CalendarEvent objects stored in the database.
 *
 */
public class CalendarEventRepository {
	private CalendarEventDao dao;

	/**
	 * Creates an instance.
	 * 
	 * @param context App context.
	 */
	private CalendarEventRepository(Context context) {
		// The application context is kept so the singleton does not hold on to a short-lived
		// context.
		this.dao = new CalendarEventDao(context.getApplicationContext());
	}

	private static CalendarEventRepository instance;

	/**
	 * Returns an instance.
	 * 
	 * @param context App context.
	 * @return Instance.
	 */
	public static CalendarEventRepository getInstance(Context context) {
		// The check and assignment are not synchronized, so two threads calling at once can each
		// build an instance; later calls ignore the context argument.
		if (instance == null) instance = new CalendarEventRepository(context);
		return instance;
	}

	/**
	 * Returns calendar events for a specified month and year.
	 * 
	 * @param month Month.
	 * @param year Year.
	 * @return List of objects.
	 */
	public ArrayList getEventsForMonth(int month, int year) {
		// The month is zero-based, as the DAO builds it with GregorianCalendar.
		return dao.getEventsForMonth(month, year);
	}

	/**
	 * Returns calendar events starting six months before and ending six months after the given date.
	 * 
	 * @param date Reference date.
	 * @return List of objects.
	 */
	public ArrayList getEventsAroundDate(Date date) {
		return dao.getEventsAroundDate(date);
	}

	/**
	 * Deletes all objects.
	 */
	public void clear() {
		dao.clear();
	}

	/**
	 * Inserts an object.
	 * 
	 * @param event Object.
	 */
	public void insert(CalendarEvent event) {
		dao.insert(event);
	}
}

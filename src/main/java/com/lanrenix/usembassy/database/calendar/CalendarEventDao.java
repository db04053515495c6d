package com.lanrenix.usembassy.database.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenix.usembassy.database.DatabaseHelper;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.loaders.CalendarRepository;
import com.lanrenix.usembassy.objects.CalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * An object representing the data access object for CalendarEvent objects stored in the database.
 *
 */
public class CalendarEventDao extends DatabaseHelper {
	public static final String TABLE_NAME = "calendar_events";

	public static final String ID = "id";
	public static final String TITLE_EN = "title_en";
	public static final String TITLE_PL = "title_pl";
	public static final String DESCRIPTION_EN = "description_en";
	public static final String DESCRIPTION_PL = "description_pl";
	public static final String IS_ALL_DAY_EVENT = "all_day_event";
	public static final String START_DATE = "start_date_milliseconds";
	public static final String END_DATE = "end_date_milliseconds";
	public static final String EVENT_TYPE = "event_type";

	/**
	 * The column order has no effect on reading, since each field is looked up by name.
	 */
	private static final String[] columns = new String[] { ID, TITLE_EN, TITLE_PL, DESCRIPTION_EN, DESCRIPTION_PL,
			IS_ALL_DAY_EVENT, START_DATE, END_DATE, EVENT_TYPE };

	/**
	 * Creates a DAO object.
	 * 
	 * @param context App context.
	 */
	public CalendarEventDao(Context context) {
		super(context);
	}

	/**
	 * Converts the current entry on a Cursor object into an object.
	 * 
	 * @param cursor Cursor object.
	 * @return Deserialized object.
	 */
	private CalendarEvent readEvent(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndex(ID));
		CalendarEvent event = new CalendarEvent(id);
		event.setTitleEn(cursor.getString(cursor.getColumnIndex(TITLE_EN)));
		event.setTitlePl(cursor.getString(cursor.getColumnIndex(TITLE_PL)));
		event.setDescriptionEn(cursor.getString(cursor.getColumnIndex(DESCRIPTION_EN)));
		event.setDescriptionPl(cursor.getString(cursor.getColumnIndex(DESCRIPTION_PL)));
		// All-day is stored as 1 or 0; any value other than 1 reads as false.
		event.setAllDayEvent(cursor.getInt(cursor.getColumnIndex(IS_ALL_DAY_EVENT)) == 1);
		long startDate = cursor.getLong(cursor.getColumnIndex(START_DATE));
		event.setStartDate(new Date(startDate));
		long endDate = cursor.getLong(cursor.getColumnIndex(END_DATE));
		event.setEndDate(new Date(endDate));
		// The type is stored as a name string and parsed back, so the name and parse mappings must
		// stay inverse.
		event.setEventType(CalendarRepository.parseEventType(cursor.getString(cursor.getColumnIndex(EVENT_TYPE))));
		return event;
	}

	/**
	 * Converts an object into a ContentValues object.
	 * 
	 * @param event Source object.
	 * @return Serialized object.
	 */
	private ContentValues toValues(CalendarEvent event) {
		ContentValues values = new ContentValues();
		values.put(TITLE_EN, event.getTitleEn());
		values.put(TITLE_PL, event.getTitlePl());
		values.put(DESCRIPTION_EN, event.getDescriptionEn());
		values.put(DESCRIPTION_PL, event.getDescriptionPl());
		values.put(IS_ALL_DAY_EVENT, event.isAllDayEvent() ? 1 : 0);
		// Start and end dates must be set; they are stored as epoch milliseconds and the filters
		// compare raw numbers.
		values.put(START_DATE, event.getStartDate().getTime());
		values.put(END_DATE, event.getEndDate().getTime());
		values.put(EVENT_TYPE, CalendarRepository.eventTypeName(event.getEventType()));
		return values;
	}

	/**
	 * Returns a sort order for a SQL query.
	 * 
	 * @return SQL sort order clause.
	 */
	private String getSortOrder() {
		return START_DATE + " ASC";
	}

	/**
	 * Returns a filter for a SQL query that will match objects for a specified month and year.
	 * 
	 * @param month Month.
	 * @param year Year.
	 * @return SQL selection clause.
	 */
	private String getMonthSelection(int month, int year) {
		// The month is zero-based as in java.util.Calendar, so 0 is January and 11 is December;
		// the fields are set before the zone is switched, so they are read in GMT only if no field
		// is computed earlier.
		GregorianCalendar startDateCalendar = new GregorianCalendar(year, month, 1, 0, 0, 0);
		startDateCalendar.setTimeZone(AppHelper.getGmtTimeZone());
		long startDate = startDateCalendar.getTimeInMillis();

		// Adding one month rolls December into January of the next year, so the upper bound stays
		// correct at the year end.
		startDateCalendar.add(Calendar.MONTH, 1);
		// Subtracting one millisecond makes the inclusive BETWEEN stop just before the next month
		// starts; for example, a month starting at 1000 and the next at 5000 gives the range 1000
		// to 4999.
		long endDate = startDateCalendar.getTimeInMillis() - 1;

		// Only the start time is tested, so an event that began in an earlier month and runs into
		// this one is not returned.
		return START_DATE + " BETWEEN " + startDate + " AND " + endDate;
	}

	/**
	 * Returns a filter for a SQL query that will match objects starting six months before and ending six months after
	 * the given date.
	 * 
	 * @param date Reference date used.
	 * @return SQL clause.
	 */
	private String getAroundDateSelection(Date date) {
		// This uses the default zone, unlike the month filter, which is built in GMT.
		Calendar startDateCalendar = Calendar.getInstance();
		startDateCalendar.setTime(date);
		startDateCalendar.add(Calendar.MONTH, -6);
		// Snapping to day 1 keeps the time of day from the reference date, so the lower bound is
		// not midnight; the fifteenth of July gives the first of January at the same clock time.
		startDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
		long startDate = startDateCalendar.getTimeInMillis();

		Calendar endDateCalendar = Calendar.getInstance();
		endDateCalendar.setTime(date);
		endDateCalendar.add(Calendar.MONTH, 6);
		endDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
		// The upper bound ends one millisecond before the first of the month six months ahead, so
		// the span is about six months back to just under six months forward, not a full year.
		long endDate = endDateCalendar.getTimeInMillis() - 1;

		return START_DATE + " BETWEEN " + startDate + " AND " + endDate;
	}

	/**
	 * Returns calendar events for a specified month and year.
	 * 
	 * @param month Month.
	 * @param year Year.
	 * @return List of objects.
	 */
	public ArrayList getEventsForMonth(int month, int year) {
		SQLiteDatabase db = getReadableDatabase();
		String selection = getMonthSelection(month, year);
		String sortOrder = getSortOrder();

		Cursor cursor = db.query(TABLE_NAME, columns, selection, null, null, null, sortOrder);
		// On an empty result moveToFirst fails and isAfterLast is already true, so an empty list
		// is returned.
		cursor.moveToFirst();
		ArrayList events = new ArrayList();

		while (!cursor.isAfterLast()) {
			events.add(readEvent(cursor));
			cursor.moveToNext();
		}

		cursor.close();
		return events;
	}

	/**
	 * Returns calendar events starting six months before and ending six months after the given date.
	 * 
	 * @param date Reference date.
	 * @return List of objects.
	 */
	public ArrayList getEventsAroundDate(Date date) {
		SQLiteDatabase db = getReadableDatabase();
		String selection = getAroundDateSelection(date);
		String sortOrder = getSortOrder();

		Cursor cursor = db.query(TABLE_NAME, columns, selection, null, null, null, sortOrder);
		cursor.moveToFirst();
		ArrayList events = new ArrayList();

		while (!cursor.isAfterLast()) {
			events.add(readEvent(cursor));
			cursor.moveToNext();
		}

		cursor.close();
		return events;
	}

	/**
	 * Deletes all objects.
	 */
	public void clear() {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause deletes every row in the table.
		db.delete(TABLE_NAME, null, null);
	}

	/**
	 * Inserts an object.
	 * 
	 * @param event Object.
	 */
	public void insert(CalendarEvent event) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = toValues(event);
		// The id is not put into the values, so it is left for the database to assign.
		db.insert(TABLE_NAME, null, values);
	}
}

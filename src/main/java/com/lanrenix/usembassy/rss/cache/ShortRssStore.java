/*
 * Stores FeedInfo entries in the ShortRSS SQLite table through DatabaseHelper. itemToValues and
 * cursorToItem are the two directions of one column mapping. The publisher lives in the text
 * column, the link is stored as its external URL form, and the last-updated date as epoch
 * milliseconds. getByLanguage reads rows back newest first, save inserts one row, and clear
 * empties the table.
 */
package com.lanrenix.usembassy.rss.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenix.usembassy.database.DatabaseHelper;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.objects.FeedInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

public class ShortRssStore extends DatabaseHelper {
	private static final String COLUMN_TITLE = "title";
	private static final String COLUMN_TEXT = "text";
	private static final String COLUMN_LINK = "link";
	private static final String COLUMN_DATE = "date";
	private static final String COLUMN_LANGUAGE = "language";

	private static final String SHORT_RSS_TABLE = "ShortRSS";

	public ShortRssStore(Context context) {
		super(context);
	}

	/**
	 * Expects the cursor to sit on a row that holds all five columns. A stored link that no longer
	 * parses as a URL is rethrown wrapped in AppException.
	 */
	private FeedInfo cursorToItem(Cursor cursor) throws AppException {
		FeedInfo item = new FeedInfo();

		item.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
		item.setPublisher(cursor.getString(cursor.getColumnIndex(COLUMN_TEXT)));
		String urlString = cursor.getString(cursor.getColumnIndex(COLUMN_LINK));
		URL link = null;
		try {
			link = new URL(urlString);
		} catch (MalformedURLException e) {
			throw new AppException(e);
		}
		item.setShortRssUrl(link);
		// itemToValues writes this value from Date.getTime, so reading it back restores the same
		// instant.
		long date = cursor.getLong(cursor.getColumnIndex(COLUMN_DATE));
		item.setLastUpdated(new Date(date));
		item.setLanguage(cursor.getString(cursor.getColumnIndex(COLUMN_LANGUAGE)));

		return item;
	}

	private ContentValues itemToValues(FeedInfo item) throws AppException {
		ContentValues values = new ContentValues();

		values.put(COLUMN_TITLE, item.getTitle());
		values.put(COLUMN_TEXT, item.getPublisher());
		values.put(COLUMN_LINK, item.getShortRssUrl().toExternalForm());
		values.put(COLUMN_DATE, item.getLastUpdated().getTime());
		values.put(COLUMN_LANGUAGE, item.getLanguage());

		return values;
	}

	public ArrayList<FeedInfo> getByLanguage(String language) throws AppException {
		SQLiteDatabase db = getReadableDatabase();
		String[] columns = new String[] { COLUMN_TITLE, COLUMN_TEXT,
				COLUMN_LINK, COLUMN_DATE, COLUMN_LANGUAGE };
		String selection = COLUMN_LANGUAGE + " = ?";
		// String.valueOf turns a null language into the text "null", so a null argument matches
		// only rows whose language is that literal word.
		String[] selectionArgs = new String[] { String.valueOf(language) };
		// The date column holds epoch milliseconds, so descending order puts the most recently
		// updated feeds first.
		String sortBy = COLUMN_DATE + " DESC";
		Cursor cursor = db.query(SHORT_RSS_TABLE, columns, selection,
				selectionArgs, null, null, sortBy);

		ArrayList<FeedInfo> list = new ArrayList<FeedInfo>();

		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {
			FeedInfo item = cursorToItem(cursor);
			list.add(item);
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	public void clear() {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause deletes every row in the table.
		db.delete(SHORT_RSS_TABLE, null, null);
	}

	public void save(FeedInfo item) {
		ContentValues values;
		try {
			// If conversion raises AppException, the stack trace is printed and the item is not
			// inserted.
			values = itemToValues(item);
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		db.insert(SHORT_RSS_TABLE, null, values);
	}

}

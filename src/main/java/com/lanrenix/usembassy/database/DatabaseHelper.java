/*
 * Creates and migrates the app's local SQLite database, usembassydb.db, at schema version 5. The
 * Android open helper calls onCreate when no database file exists, which builds every table in its
 * current shape. For an older file it calls onUpgrade, which replays migration steps from the
 * stored version onward. onCreate and the migrations must yield the same tables, so a schema
 * change belongs in both. getInstance hands out one shared helper, while the public constructor
 * builds a separate one each time.
 */
package com.lanrenix.usembassy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Created on the first getInstance call and reused afterwards; the context passed to later
	 * calls is ignored.
	 */
	private static DatabaseHelper instance = null;

	/**
	 * Raising this makes the framework call onUpgrade on existing databases, passing their stored
	 * version as oldVersion.
	 */
	private static final int DATABASE_VERSION = 5;
	private static final String DATABASE_NAME = "usembassydb.db";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private DatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory object, int databaseVersion) {
		super(context, databaseName, object, databaseVersion);
	}

	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context, DATABASE_NAME, null,
					DATABASE_VERSION);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Already holds pointedLayoutID, so a database made here never needs the version 4
		// migration step.
		db.execSQL("CREATE TABLE layout ( "
				+ "id INTEGER, "
				+ "parent_id INTEGER, "
				+ "indexx INTEGER, "
				+ "title_en TEXT, "
				+ "title_pl TEXT, "
				+ "version INTEGER, "
				+ "type TEXT, "
				+ "content_en TEXT, "
				+ "content_pl TEXT, "
				+ "additional_en TEXT, "
				+ "additional_pl TEXT, "
				+ "latitude REAL, "
				+ "longitude REAL, "
				+ "zoom INTEGER, "
				+ "pointedLayoutID INTEGER "
				+ ");");

		db.execSQL("CREATE TABLE files ( " + "id INTEGER, "
				+ "updated_day INTEGER, " + "updated_month INTEGER, "
				+ "updated_year INTEGER, " + "name_en TEXT, "
				+ "name_pl TEXT, " + "url_en TEXT, " + "url_pl TEXT, "
				+ "size REAL, " + "version INTEGER, " + "downloading INTEGER "
				+ ");");

		db.execSQL("CREATE TABLE rss ( " + "rss_id INTEGER, "
				+ "rss_title TEXT, " + "rss_subtitle TEXT, "
				+ "rss_language TEXT, " + "rss_text TEXT" + " );");

		db.execSQL("CREATE TABLE tweets ( " + "tweet_number INTEGER, "
				+ "tweet_id INTEGER, " + "tweet_text TEXT" + " );");

		db.execSQL("CREATE TABLE calendar_events (id INTEGER PRIMARY KEY, title_en TEXT, title_pl TEXT, description_en TEXT, description_pl TEXT, all_day_event INTEGER, start_date_milliseconds INTEGER, end_date_milliseconds INTEGER, event_type TEXT)");

		db.execSQL("CREATE TABLE point_of_interest_categories (id INTEGER PRIMARY KEY, category_type TEXT, name_en TEXT, name_pl TEXT)");
		db.execSQL("CREATE TABLE points_of_interest (server_id INTEGER, category_id INTEGER, address_en TEXT, address_pl TEXT, title_en TEXT, title_pl TEXT, description_en TEXT, description_pl TEXT, latitude REAL, longitude REAL, url TEXT, phone phone)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS ShortRSS (id INTEGER PRIMARY KEY, title TEXT, text TEXT, link TEXT, date INTEGER, language TEXT)");
		
	}

	/**
	 * Deletes layout rows typed spcl, then adds the column; the rows that remain read NULL in it.
	 * The ALTER fails if the column already exists.
	 */
	private void addPointedLayoutColumn(SQLiteDatabase db) {
		deleteSpecialLayouts(db);
		db.execSQL("ALTER TABLE layout ADD COLUMN pointedLayoutID INTEGER");
	}

	private void deletePoiLayouts(SQLiteDatabase db) {
		db.delete("layout", "type = ?", new String[] { "poi" });
	}

	private void deleteRssLayouts(SQLiteDatabase db) {
		db.delete("layout", "type = ?", new String[] { "rssn" });
	}

	private void deleteSpecialLayouts(SQLiteDatabase db) {
		db.delete("layout", "type = ?", new String[] { "spcl" });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cases fall through so every later migration step runs as well
		switch (oldVersion) {
		case 1:
			db.execSQL("CREATE TABLE calendar_events (id INTEGER PRIMARY KEY, title_en TEXT, title_pl TEXT, description_en TEXT, description_pl TEXT, all_day_event INTEGER, start_date_milliseconds INTEGER, end_date_milliseconds INTEGER, event_type TEXT)");
		case 2:
			db.execSQL("CREATE TABLE point_of_interest_categories (id INTEGER PRIMARY KEY, category_type TEXT, name_en TEXT, name_pl TEXT)");
			db.execSQL("CREATE TABLE points_of_interest (server_id INTEGER, category_id INTEGER, address_en TEXT, address_pl TEXT, title_en TEXT, title_pl TEXT, description_en TEXT, description_pl TEXT, latitude REAL, longitude REAL, url TEXT, phone phone)");
			deletePoiLayouts(db);
		case 3:
			deleteRssLayouts(db);
			// IF NOT EXISTS lets this step succeed even when the ShortRSS table is already
			// present.
			db.execSQL("CREATE TABLE IF NOT EXISTS ShortRSS (id INTEGER PRIMARY KEY, title TEXT, text TEXT, link TEXT, date INTEGER, language TEXT)");
		case 4:
			addPointedLayoutColumn(db);
		}
	}

}

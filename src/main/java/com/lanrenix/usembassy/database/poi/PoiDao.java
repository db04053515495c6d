package com.lanrenix.usembassy.database.poi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenix.usembassy.database.DatabaseHelper;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.objects.POI;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * An object representing the data access object for POI objects stored in the database.
 * 
 */
public class PoiDao extends DatabaseHelper {
	public static final String TABLE_NAME = "points_of_interest";

	public static final String SERVER_ID = "server_id";
	public static final String CATEGORY_ID = "category_id";
	public static final String ADDRESS_EN = "address_en";
	public static final String ADDRESS_PL = "address_pl";
	public static final String TITLE_EN = "title_en";
	public static final String TITLE_PL = "title_pl";
	public static final String DESCRIPTION_EN = "description_en";
	public static final String DESCRIPTION_PL = "description_pl";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String URL = "url";
	public static final String PHONE = "phone";

	private static final String[] columns = new String[] { SERVER_ID, CATEGORY_ID, ADDRESS_EN, ADDRESS_PL, TITLE_EN,
			TITLE_PL, DESCRIPTION_EN, DESCRIPTION_PL, LATITUDE, LONGITUDE, URL, PHONE };

	/**
	 * Creates a DAO object.
	 * 
	 * @param context App context.
	 */
	public PoiDao(Context context) {
		super(context);
	}

	/**
	 * Converts the current entry on a Cursor object into an object.
	 * 
	 * @param cursor Cursor object.
	 * @return Deserialized object.
	 * @throws AppException
	 */
	private POI readPoi(Cursor cursor) throws AppException {
		long serverId = cursor.getLong(cursor.getColumnIndex(SERVER_ID));
		POI poi = new POI(serverId);
		poi.setCategory(cursor.getLong(cursor.getColumnIndex(CATEGORY_ID)));
		poi.setAddressEn(cursor.getString(cursor.getColumnIndex(ADDRESS_EN)));
		poi.setAddressPl(cursor.getString(cursor.getColumnIndex(ADDRESS_PL)));
		poi.setTitleEn(cursor.getString(cursor.getColumnIndex(TITLE_EN)));
		poi.setTitlePl(cursor.getString(cursor.getColumnIndex(TITLE_PL)));
		poi.setDescriptionEn(cursor.getString(cursor.getColumnIndex(DESCRIPTION_EN)));
		poi.setDescriptionPl(cursor.getString(cursor.getColumnIndex(DESCRIPTION_PL)));
		poi.setLatitude(cursor.getDouble(cursor.getColumnIndex(LATITUDE)));
		poi.setLongitude(cursor.getDouble(cursor.getColumnIndex(LONGITUDE)));
		// URL and phone are read only when the column is not null, so the object keeps its
		// defaults when they are missing.
		if (!cursor.isNull(cursor.getColumnIndex(URL))) poi.setUrl(readUrl(cursor, cursor.getColumnIndex(URL)));
		if (!cursor.isNull(cursor.getColumnIndex(PHONE))) poi.setPhoneNumber(cursor.getString(cursor.getColumnIndex(PHONE)));
		return poi;
	}

	/**
	 * Converts a given field from the given Cursor object into an URL object.
	 * 
	 * @param cursor Cursor object.
	 * @param index Column index of the target field.
	 * @return URL object.
	 * @throws AppException
	 */
	private URL readUrl(Cursor cursor, int index) throws AppException {
		String stringUrl = cursor.getString(index);

		try {

			// A stored string that is not a valid URL becomes an AppException, which makes the
			// caller skip that row.
			URL url = new URL(stringUrl);
			return url;

		} catch (MalformedURLException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Converts an object into a ContentValues object.
	 * 
	 * @param poi Source object.
	 * @return Serialized object.
	 * @throws AppException
	 */
	private ContentValues toValues(POI poi) throws AppException {
		ContentValues values = new ContentValues();

		// The server id is not put into the values, so rows are stored without it and read back
		// with the column's default.
		values.put(CATEGORY_ID, poi.getCategory());
		values.put(ADDRESS_EN, poi.getAddressEn());
		values.put(ADDRESS_PL, poi.getAddressPl());
		values.put(TITLE_EN, poi.getTitleEn());
		values.put(TITLE_PL, poi.getTitlePl());
		values.put(DESCRIPTION_EN, poi.getDescriptionEn());
		values.put(DESCRIPTION_PL, poi.getDescriptionPl());
		values.put(LATITUDE, poi.getLatitude());
		values.put(LONGITUDE, poi.getLongitude());
		// URL and phone are left out when absent, so those columns stay null and read back as
		// absent.
		if (poi.hasUrl()) values.put(URL, poi.getUrl().toExternalForm());
		if (poi.hasPhoneNumber()) values.put(PHONE, poi.getPhoneNumber());

		return values;
	}

	/**
	 * Returns a sort order for a SQL query.
	 * 
	 * @return SQL sort order clause.
	 */
	private String getSortOrder() {
		return SERVER_ID + " ASC";
	}

	/**
	 * Returns points of interest for a specified category.
	 * 
	 * @param categoryId Category ID.
	 * @return List of objects.
	 */
	public ArrayList getPoisByCategory(long categoryId) {
		SQLiteDatabase db = getReadableDatabase();
		String sortOrder = getSortOrder();
		String[] selectionArgs = new String[] { String.valueOf(categoryId) };

		// The category id is passed as a bound argument, not pasted into the SQL.
		Cursor cursor = db.query(TABLE_NAME, columns, CATEGORY_ID + " = ?", selectionArgs, null, null, sortOrder);
		cursor.moveToFirst();
		ArrayList pois = new ArrayList();

		while (!cursor.isAfterLast()) {
			try {
				pois.add(readPoi(cursor));
			} catch (AppException e) {
				e.printStackTrace();
			}
			cursor.moveToNext();
		}

		cursor.close();
		return pois;
	}

	/**
	 * Deletes all objects.
	 */
	public void clear() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
	}

	/**
	 * Inserts an object.
	 * 
	 * @param poi Object.
	 */
	public void insert(POI poi) {
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values;
		try {
			values = toValues(poi);
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}

		db.insert(TABLE_NAME, null, values);
	}
}

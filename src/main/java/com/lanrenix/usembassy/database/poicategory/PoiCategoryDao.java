package com.lanrenix.usembassy.database.poicategory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenix.usembassy.database.DatabaseHelper;
import com.lanrenix.usembassy.loaders.PoiManager;
import com.lanrenix.usembassy.objects.POICategory;

import java.util.ArrayList;

/**
 * An object representing the data access object for POICategory objects stored in the database.
 *
 */
public class PoiCategoryDao extends DatabaseHelper {
	public static final String TABLE_NAME = "point_of_interest_categories";

	public static final String CATEGORY_ID = "id";
	public static final String TYPE = "category_type";
	public static final String NAME_EN = "name_en";
	public static final String NAME_PL = "name_pl";

	private static final String[] columns = new String[] { CATEGORY_ID, TYPE, NAME_EN, NAME_PL };

	/**
	 * Creates a DAO object.
	 * 
	 * @param context App context.
	 */
	public PoiCategoryDao(Context context) {
		super(context);
	}

	/**
	 * Converts the current entry on a Cursor object into an object.
	 * 
	 * @param cursor Cursor object.
	 * @return Deserialized object.
	 */
	private POICategory readCategory(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndex(CATEGORY_ID));
		POICategory category = new POICategory(id);
		// The type is stored as a name string; parseServiceType and getServiceTypeName must stay
		// inverse.
		category.setCategoryType(PoiManager.parseServiceType(cursor.getString(cursor.getColumnIndex(TYPE))));
		category.setNameEn(cursor.getString(cursor.getColumnIndex(NAME_EN)));
		category.setNamePl(cursor.getString(cursor.getColumnIndex(NAME_PL)));
		return category;
	}

	/**
	 * Converts an object into a ContentValues object.
	 * 
	 * @param category Source object.
	 * @return Serialized object.
	 */
	private ContentValues toValues(POICategory category) {
		ContentValues values = new ContentValues();
		// Unlike the other DAOs, the id is written explicitly, so categories keep the ids given to
		// them.
		values.put(CATEGORY_ID, category.getCategoryId());
		values.put(TYPE, PoiManager.getServiceTypeName(category.getCategoryType()));
		values.put(NAME_EN, category.getNameEn());
		values.put(NAME_PL, category.getNamePl());
		return values;
	}

	/**
	 * Returns object list sort order for a SQL query.
	 * 
	 * @return SQL sort order clause.
	 */
	private String getSortOrder() {
		return CATEGORY_ID + " ASC";
	}

	/**
	 * Returns all POI categories ordered by ID.
	 * 
	 * @return List of objects.
	 */
	public ArrayList getAll() {
		SQLiteDatabase db = getReadableDatabase();
		String sortOrder = getSortOrder();

		Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, sortOrder);
		// An empty table leaves the cursor after the last row, giving an empty list.
		cursor.moveToFirst();
		ArrayList categories = new ArrayList();

		while (!cursor.isAfterLast()) {
			categories.add(readCategory(cursor));
			cursor.moveToNext();
		}

		cursor.close();
		return categories;
	}

	/**
	 * Adds an object.
	 * 
	 * @param category Object.
	 */
	public void insert(POICategory category) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = toValues(category);
		// If the id is already present the insert fails and the existing row is kept, so clear is
		// needed before reloading.
		db.insert(TABLE_NAME, null, values);
	}

	/**
	 * Deletes all records.
	 */
	public void clear() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
	}
}

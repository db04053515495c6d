package com.lanrenix.usembassy.database.poi;

import android.content.Context;

import com.lanrenix.usembassy.objects.POI;

import java.util.ArrayList;

/**
 * An object representing the interface for POI objects stored in the database.
 *
 */
public class PoiRepository {
	private PoiDao dao;

	/**
	 * Creates an instance.
	 * 
	 * @param context App context.
	 */
	private PoiRepository(Context context) {
		this.dao = new PoiDao(context.getApplicationContext());
	}

	private static PoiRepository instance;

	/**
	 * Returns an instance.
	 * 
	 * @param context App context.
	 * @return Instance.
	 */
	public static PoiRepository getInstance(Context context) {
		// The check and assignment are not synchronized, so concurrent first calls can create two
		// instances.
		if (instance == null) instance = new PoiRepository(context);
		return instance;
	}

	/**
	 * Returns points of interests for a specified category.
	 * 
	 * @param categoryId Category ID.
	 * @return List of objects.
	 */
	public ArrayList getPoisByCategory(long categoryId) {
		// Rows with an invalid stored URL are dropped from the result.
		return dao.getPoisByCategory(categoryId);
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
	 * @param poi Object.
	 */
	public void insert(POI poi) {
		dao.insert(poi);
	}
}

package com.lanrenix.usembassy.database.poicategory;

import android.content.Context;

import com.lanrenix.usembassy.objects.POICategory;

import java.util.ArrayList;

/**
 * The shared access to POICategory objects stored in the database, as PoiRepository is for POIs.
 */
public class CategoryDao {
	private static CategoryDao instance;

	private PoiCategoryDao dao;

	private CategoryDao(Context context) {
		// The application context is kept, so the static instance holds no activity.
		this.dao = new PoiCategoryDao(context.getApplicationContext());
	}

	public static CategoryDao getInstance(Context context) {
		// Only the first call's context is used; later calls get the same instance.
		if (instance == null) instance = new CategoryDao(context);
		return instance;
	}

	public ArrayList getAll() {
		return dao.getAll();
	}

	public void insert(POICategory category) {
		dao.insert(category);
	}

	public void clear() {
		dao.clear();
	}
}

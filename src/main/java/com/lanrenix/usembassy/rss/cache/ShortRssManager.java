/*
 * One shared facade over the short RSS cache table that passes every call to a single
 * ShortRssStore.
 */
package com.lanrenix.usembassy.rss.cache;

import android.content.Context;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.objects.FeedInfo;

import java.util.ArrayList;

public class ShortRssManager {

	private ShortRssStore store;

	private static ShortRssManager instance = null;

	private ShortRssManager(Context context) {
		store = new ShortRssStore(context.getApplicationContext());
	}

	/**
	 * The instance is created lazily on the first call, and later calls ignore their context and
	 * return that same instance. The store receives the application context rather than the
	 * caller's context.
	 */
	public static ShortRssManager getInstance(Context context) {
		if (instance == null) {
			instance = new ShortRssManager(context);
		}
		return instance;
	}

	public ArrayList<FeedInfo> getByLanguage(String language) throws AppException {
		return store.getByLanguage(language);
	}

	public void clear() {
		store.clear();
	}

	public void save(FeedInfo item) {
		store.save(item);
	}

}

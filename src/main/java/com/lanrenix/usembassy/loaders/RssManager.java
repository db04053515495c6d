/*
 * Fetches the list of short news feeds, caches it through ShortRssManager and gives listeners the
 * cached feeds for the app language. refreshRss leads to fetchRss, which serves the cache when
 * offline or when the last update is under 50 minutes old, and otherwise posts
 * method=GetRssUserNews with a ResponseRelay. The package-private parseRssItems and
 * handleRefreshResult take the reply: the first replaces the cache and records the update time in
 * SharedPreferencesManager, the second starts another fetch or reports the error.
 */
package com.lanrenix.usembassy.loaders;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanrenix.usembassy.rss.cache.ShortRssManager;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.exceptions.WrappedException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.http.HttpRequester;
import com.lanrenix.usembassy.http.ServerConfig;
import com.lanrenix.usembassy.listeners.NewsCallback;
import com.lanrenix.usembassy.objects.FeedInfo;

public class RssManager {
	private static RssManager instance = null;
	
	private Context appContext;

	private RssManager(Context context) {
		appContext = context.getApplicationContext();
	}
	
	public static RssManager getInstance(Context context) {
		if (instance == null) {
			instance = new RssManager(context);
		}
		return instance;
	}
	
	/**
	 * Every field is required: a missing pub_date, title, link, language or description throws
	 * WrappedException, and a link that is not a valid URL throws AppException; parseRssItems
	 * skips the item in both cases.
	 */
	private FeedInfo parseRssItem(JSONObject item) throws AppException, WrappedException {
		FeedInfo info = new FeedInfo();
		
		long lastUpdateTimestamp;
		try {
			lastUpdateTimestamp = item.getLong("pub_date");
		} catch (JSONException e) {
			throw new WrappedException(e);
		}
		
		// pub_date is in seconds; e.g. 1500 becomes 1,500,000 ms for Date.
		Date lastUpdateDate = new Date(TimeUnit.SECONDS.toMillis(lastUpdateTimestamp));
		info.setLastUpdated(lastUpdateDate);
		
		String title;
		try {
			title = item.getString("title");
		} catch (JSONException e) {
			throw new WrappedException(e);
		}
		
		info.setTitle(title);
		
		String rssUrlStr;
		try {
			rssUrlStr = item.getString("link");
		} catch (JSONException e) {
			throw new WrappedException(e);
		}
		
		URL rssUrl = null;
		
		try {
			rssUrl = new URL(rssUrlStr);
		} catch (MalformedURLException e) {
			throw new AppException(e);
		}
		
		info.setShortRssUrl(rssUrl);
		
		String language;
		try {
			language = item.getString("language");
		} catch (JSONException e) {
			throw new WrappedException(e);
		}
		
		// Locale.US keeps the uppercasing the same on every device; under a Turkish locale "id"
		// would become "İD".
		info.setLanguage(language.toUpperCase(Locale.US));
		
		String publisher;
		try {
			publisher = item.getString("description");
		} catch (JSONException e) {
			throw new WrappedException(e);
		}
		
		info.setPublisher(publisher);
		
		return info;
	}
	
	void parseRssItems(String response, NewsCallback listener) {
		JSONArray items;
		
		try {
			// A reply that is not JSON or lacks a "result" array returns here, leaving the cache
			// and its timestamp unchanged and the listener uncalled.
			items = new JSONObject(response).getJSONArray("result");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		ArrayList feeds = new ArrayList();
		
		for (int i = 0; i < items.length(); i++) {		
			JSONObject item;
			try {
				item = items.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				// A non-object element stops parsing entirely, unlike a bad field, which only
				// skips that item.
				return;
			}
			
			FeedInfo info;
			try {
				info = parseRssItem(item);
			} catch (AppException e) {
				e.printStackTrace();
				continue;
			} catch (WrappedException e) {
				e.printStackTrace();
				continue;
			}
			
			feeds.add(info);
		}
		
		// The old cache is cleared before saving, so it holds only this reply's items; if every
		// item failed, the cache ends up empty.
		ShortRssManager.getInstance(appContext).clear();
		saveRssItems(feeds);
		
		// update last refresh time
		SharedPreferencesManager.getInstance(appContext).putLong("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyShortRSSLastUpdateDate", new Date().getTime());
		
		// The listener gets the cached list filtered by app language, not the parsed list, so
		// feeds in other languages never reach it.
		loadCachedRss(listener);
	}

	private void saveRssItems(ArrayList data) {
		Iterator iterator = data.iterator();
		while (iterator.hasNext()) {
			FeedInfo info = (FeedInfo) iterator.next();
			ShortRssManager.getInstance(appContext).save(info);
		}
	}
	
	final void handleRefreshResult(boolean retrying, int statusCode, String response, NewsCallback listener) {
		// When retrying, the base URL is read and stored back through ServerConfig, then a new
		// fetch starts with refresh false, again subject to the offline and 50-minute checks.
		if (retrying) {
			String backendUrl = ServerConfig.getInstance().getBaseUrl(appContext);
			ServerConfig.getInstance().setBaseUrl(appContext, backendUrl);
			fetchRss(false, listener);
		} else {
			listener.onError(statusCode, response);
		}
	}
	
	private void fetchRss(boolean refresh, NewsCallback listener) {
		AppHelper helper = AppHelper.getInstance(appContext);
		// Offline: signal onOffline, then serve whatever is cached.
		if (!helper.isNetworkAvailable()) {
			listener.onOffline();
			loadCachedRss(listener);
			return;
		}

		boolean recentlyUpdated = false;

		try {
			recentlyUpdated = isRecentlyUpdated();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}

		if (recentlyUpdated) {
			loadCachedRss(listener);
		} else {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			// build the params
			params.put("method", "GetRssUserNews");

			String baseUrl = ServerConfig.getInstance().getBaseUrl(appContext);
			String url = baseUrl + "/api/post/data";

			ResponseRelay responseRelay = new ResponseRelay(this, listener, refresh);
			HttpRequester.getInstance(appContext).sendRequest(url, params, responseRelay);
		}
	}
	
	// the cached feed counts as fresh for 50 minutes after the last update
	private boolean isRecentlyUpdated() throws AppException {
		// With no stored time, the feed counts as never updated, so the first fetch always goes to
		// the network.
		if (SharedPreferencesManager.getInstance(appContext).contains2("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyShortRSSLastUpdateDate")) {
			long lastUpdateTimestamp = SharedPreferencesManager.getInstance(appContext).getLong("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyShortRSSLastUpdateDate");
			Date currentDate = new Date();
			long currentTimestamp = currentDate.getTime();
			// E.g. with the last update at minute 0, a call at minute 50 still counts as fresh but
			// one at minute 51 does not; a stored time in the future also counts as fresh.
			if (currentTimestamp <= lastUpdateTimestamp + TimeUnit.MINUTES.toMillis(50L)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A cache read failure is logged, and the listener is not called.
	 */
	private void loadCachedRss(NewsCallback listener) {
		String language = AppHelper.getInstance(appContext).getLanguage();
		
		ArrayList feeds = null;
		try {
			feeds = ShortRssManager.getInstance(appContext).getByLanguage(language);
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		
		listener.onLoaded(feeds);
	}
	
	public void refreshRss(NewsCallback listener) {
		fetchRss(true, listener);
	}
}

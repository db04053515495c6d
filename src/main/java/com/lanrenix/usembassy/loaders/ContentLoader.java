package com.lanrenix.usembassy.loaders;

import android.content.Context;

import com.lanrenix.usembassy.database.FileDatabaseHelper;
import com.lanrenix.usembassy.database.LayoutRecord;
import com.lanrenix.usembassy.http.HttpRequester;
import com.lanrenix.usembassy.http.ServerConfig;
import com.loopj.android.http.RequestParams;
import com.network.status.ConnectionState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Syncs the content with the server: the calendar events and the points of interest are stored at
 * once, the layout records are kept as an update until applyUpdate stores them. Runs its requests
 * on the calling thread, so it is called from a worker thread.
 */
public class ContentLoader {
	private static ContentLoader instance;

	Context context;

	private JSONArray pendingRecords;

	private ContentLoader(Context context) {
		// The application context keeps the singleton from holding an activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * The first caller's context is used; the contexts of later callers are ignored.
	 */
	public static synchronized ContentLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ContentLoader(context);
		}
		return instance;
	}

	public synchronized ConnectionState loadContent() throws JSONException {
		// Returning early leaves pendingRecords as it was, so an earlier update stays pending.
		if (!ConnectivityChecker.getInstance(context).isOnline()) {
			return ConnectionState.NO_INTERNET_CONNECTION;
		}
		String baseUrl = ServerConfig.getInstance().getBaseUrl(context);
		String response = requestLayouts(baseUrl);
		if (response == null) {
			// One retry on the other base, as the calendar and the points of interest do.
			response = requestLayouts(ServerConfig.getInstance().getBaseUrl(context, baseUrl));
		}
		if (response == null) {
			return ConnectionState.SERVER_ERROR;
		}
		// A response without a "result" array throws JSONException to the caller.
		JSONArray records = new JSONObject(response).getJSONArray("result");
		// The calendar and the points of interest are fetched here, and their results reach this
		// loader through the callbacks.
		CalendarRepository.getInstance(context).fetchEvents(new CalendarSyncCallback(this));
		PoiManager.getInstance(context).fetchPois(new PoiSyncCallback(this));
		// When the records match the stored ones, any earlier pending update is dropped.
		pendingRecords = isStored(records) ? null : records;
		return ConnectionState.READY;
	}

	private boolean isStored(JSONArray records) throws JSONException {
		HashMap<Integer, Integer> stored = new FileDatabaseHelper(context).getRecordVersions();
		// A differing count, from an added or removed record, counts as a change.
		if (stored.size() != records.length()) return false;
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			Integer version = stored.get(record.getInt("id"));
			// version is unboxed here, so the numbers are compared rather than Integer objects.
			if (version == null || version != record.optInt("version", -1)) return false;
		}
		return true;
	}

	/**
	 * The response body, or null when the request failed.
	 */
	private String requestLayouts(String baseUrl) {
		RequestParams params = new RequestParams("method", "GetLayouts");
		return HttpRequester.getInstance(context).post(baseUrl + "/api/post/data", params);
	}

	/**
	 * True when the last loadContent found layout records that differ from the stored ones.
	 */
	public synchronized boolean hasUpdate() {
		return pendingRecords != null;
	}

	public synchronized void applyUpdate() throws JSONException {
		if (pendingRecords != null) {
			FileDatabaseHelper db = new FileDatabaseHelper(context);
			db.saveRecords(pendingRecords);
			// Cleared only after saving, so the records are stored once.
			pendingRecords = null;
			if (db.hasRecordOfType("spcl")) {
				LayoutRecord special = db.getRecordOfType("spcl");
				// The special record's two images are downloaded after the save. A missing
				// "imageURL" throws JSONException, with the records already stored.
				cacheImage(new JSONObject(special.getPrimaryData()).getString("imageURL"));
				cacheImage(new JSONObject(special.getSecondaryData()).getString("imageURL"));
			}
		}
	}

	/**
	 * Downloads an image of the server (a path such as "img/a.png") to the app's files, where
	 * PointItem looks for it.
	 */
	private void cacheImage(String serverPath) {
		String[] pathParts = serverPath.split("/");
		// Only the last path part names the file: "img/a.png" becomes a.png. Two paths with the
		// same last part overwrite each other.
		File file = new File(context.getFilesDir(), pathParts[pathParts.length - 1]);
		try {
			InputStream in = new URL(ServerConfig.getInstance().getBaseUrl(context) + "/" + serverPath).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// Copies until read reports the end of the stream.
			for (int read; (read = in.read(buffer)) > 0;) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// A failed download is only logged; applyUpdate goes on.
			e.printStackTrace();
		}
	}
}

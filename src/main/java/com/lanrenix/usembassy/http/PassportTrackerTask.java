/*
 * Fetches a banner in the background and hands it to a TrackingResultFragment on the main thread.
 * doInBackground posts "GetBanner" to the base URL and builds a BannerType from the "result"
 * object. It returns null when there is no body, no result object, or bad JSON, and onPostExecute
 * passes the banner or the null to showResult.
 */
package com.lanrenix.usembassy.http;

import android.content.Context;
import android.os.AsyncTask;

import com.lanrenix.usembassy.fragments.TrackingResultFragment;
import com.lanrenix.usembassy.objects.BannerType;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the banner to show ("GetBanner") and hands it to the fragment; null when
 * there is none or the server cannot be reached.
 */
public class PassportTrackerTask extends AsyncTask<Void, Void, BannerType> {
	private final TrackingResultFragment fragment;
	private final Context context;

	public PassportTrackerTask(TrackingResultFragment fragment) {
		this.fragment = fragment;
		// The application context is taken here, so the fragment must be attached to an activity
		// when the task is built.
		this.context = fragment.getActivity().getApplicationContext();
	}

	@Override
	protected BannerType doInBackground(Void... params) {
		String url = ServerConfig.getInstance().getBaseUrl(context) + "/api/post/data";
		String body = HttpRequester.getInstance(context).post(url, new RequestParams("method", "GetBanner"));
		try {
			// A missing body or a "result" that is not an object both give null, without throwing.
			JSONObject result = body == null ? null : new JSONObject(body).optJSONObject("result");
			if (result == null) return null;
			BannerType banner = new BannerType(context);
			// type, title, subtitle and body are required, and any missing one makes the whole
			// banner null.
			banner.setType(result.getString("type"));
			banner.setTitle(result.getString("title"));
			banner.setSubtitle(result.getString("subtitle"));
			banner.setBody(result.getString("body"));
			// optString lets the url be absent; it then becomes an empty string instead of
			// failing.
			banner.setUrl(result.optString("url"));
			return banner;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(BannerType result) {
		// This runs on the main thread, whether the result is a banner or null.
		fragment.showResult(result);
	}
}

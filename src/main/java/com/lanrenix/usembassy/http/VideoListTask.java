/*
 * Fetches the videos in the background and hands them to a VideosFragment on the main thread.
 * doInBackground posts "GetVideos" and reads an optional "most_viewed" object and a required
 * "recent" array from "result", packing them into a two-element array. onPostExecute unpacks that
 * array, or calls onLoadFailed when it is null.
 */
package com.lanrenix.usembassy.http;

import android.content.Context;
import android.os.AsyncTask;

import com.lanrenix.usembassy.fragments2.VideosFragment;
import com.lanrenix.usembassy.objects.VideoInfo;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the server for the videos ("GetVideos") and hands the most viewed one and the recent ones
 * to VideosFragment, or reports the failure to it.
 */
public class VideoListTask extends AsyncTask<Void, Void, Object[]> {
	private final VideosFragment fragment;
	private final Context context;

	public VideoListTask(VideosFragment fragment) {
		this.fragment = fragment;
		// The application context is taken here, so the fragment must be attached to an activity
		// when the task is built.
		this.context = fragment.getActivity().getApplicationContext();
	}

	@Override
	protected Object[] doInBackground(Void... nothing) {
		String body = HttpRequester.getInstance(context).post(ServerConfig.getInstance().getBaseUrl(context) + "/api/post/data", new RequestParams("method", "GetVideos"));
		// With no body, the task returns null and onLoadFailed is called later.
		if (body == null) return null;
		try {
			JSONObject result = new JSONObject(body).getJSONObject("result");
			// Only most_viewed is optional. A missing "result" or "recent", or any bad entry,
			// throws and ends as a failure.
			JSONObject mostViewed = result.optJSONObject("most_viewed");
			JSONArray recent = result.getJSONArray("recent");
			ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
			for (int i = 0; i < recent.length(); i++)
				videos.add(new VideoInfo(recent.getJSONObject(i)));
			// Index 0 holds the most viewed video or null, and index 1 holds the recent list.
			// onPostExecute depends on this order.
			return new Object[] { mostViewed == null ? null : new VideoInfo(mostViewed), videos };
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object[] result) {
		if (result == null) {
			fragment.onLoadFailed();
		} else {
			// This can pass null when the server sent no most viewed video.
			fragment.showMostViewedVideo((VideoInfo) result[0]);
			fragment.setRecentVideos((ArrayList) result[1]);
		}
	}
}

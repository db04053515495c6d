package com.lanrenix.usembassy.http;

import android.content.Context;
import android.os.AsyncTask;

import com.lanrenix.usembassy.core.AppManager;
import com.loopj.android.http.RequestParams;

/**
 * Tells the server that a video was viewed ("AddVideoView" with the video id); the answer is not
 * needed.
 */
public class VideoViewCountTask extends AsyncTask<Integer, Void, Void> {

	@Override
	protected Void doInBackground(Integer... videoIds) {
		// The context comes from AppManager, not from the caller.
		Context context = AppManager.getInstance(null).getContext();
		RequestParams params = new RequestParams("method", "AddVideoView");
		// Only the first id is sent; any further ids are ignored.
		params.put("id", String.valueOf(videoIds[0]));
		// The response and any failure are dropped.
		HttpRequester.getInstance(context).post(ServerConfig.getInstance().getBaseUrl(context) + "/api/post/data", params);
		return null;
	}
}

/*
 * Fetches the document list in the background and hands it to a FileManagerFragment on the main
 * thread. doInBackground posts "GetFiles" to the base URL, turns each entry of the "result" array
 * into a FileItem, and returns null when there is no body or the JSON does not fit. onPostExecute
 * passes the list or the null to showFiles.
 */
package com.lanrenix.usembassy.http;

import android.content.Context;
import android.os.AsyncTask;

import com.lanrenix.usembassy.fragments2.FileManagerFragment;
import com.lanrenix.usembassy.objects.FileItem;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the server for the documents ("GetFiles") and hands them to FileManagerFragment, or null
 * when the list could not be had.
 */
public class FileListTask extends AsyncTask<Void, Void, ArrayList> {
	private final FileManagerFragment fragment;
	private final Context context;

	public FileListTask(FileManagerFragment fragment) {
		this.fragment = fragment;
		// The application context is taken here, so the fragment must be attached to an activity
		// when the task is built.
		this.context = fragment.getActivity().getApplicationContext();
	}

	@Override
	protected ArrayList doInBackground(Void... nothing) {
		String body = HttpRequester.getInstance(context).post(ServerConfig.getInstance().getBaseUrl(context) + "/api/post/data", new RequestParams("method", "GetFiles"));
		// With no body, the fragment receives null instead of an empty list.
		if (body == null) return null;
		try {
			JSONArray result = new JSONObject(body).getJSONArray("result");
			ArrayList<FileItem> files = new ArrayList<FileItem>();
			for (int i = 0; i < result.length(); i++) {
				JSONObject o = result.getJSONObject(i);
				// Every key is read with a getter, so one missing field throws and the whole list
				// becomes null. The last argument is always false here.
				files.add(new FileItem(o.getInt("id"), o.getString("name_en"), o.getString("name_pl"),
						o.getInt("updated_day"), o.getInt("updated_month"), o.getInt("updated_year"), o.getInt("version"),
						o.getDouble("size"), o.getString("url_en"), o.getString("url_pl"), false));
			}
			return files;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList files) {
		// This runs on the main thread and does not check whether the fragment is still added.
		fragment.showFiles(files);
	}
}

package com.lanrenix.usembassy.http;

import android.content.Context;
import android.os.AsyncTask;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.fragments.PassportTrackerFragment;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the status of a passport ("GetPassportStatus" with the passport number) and
 * hands the text to show to PassportTrackerFragment: the status in the current language, or why
 * there is none.
 */
public class PassportTrackerAsyncTask extends AsyncTask<String, Void, String> {
	private final Context context;

	public PassportTrackerAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... numbers) {
		RequestParams params = new RequestParams("method", "GetPassportStatus");
		// Only the first number passed to execute is used.
		params.put("number", numbers[0]);
		String body = HttpRequester.getInstance(context).post(ServerConfig.getInstance().getBaseUrl(context) + "/api/post/data", params);
		// Failures return a message instead of null, so the fragment always gets text to show.
		if (body == null) return context.getString(R.string.server_error_dialog_message);
		try {
			// A missing or non-object "result" means no such passport, not a server error.
			JSONObject status = new JSONObject(body).optJSONObject("result");
			if (status == null) return context.getString(R.string.passport_tracking_not_found);
			// A missing status field throws and so shows the server error message.
			return status.getString(AppHelper.getInstance(context).getLanguage().equals("EN") ? "status_en" : "status_pl");
		} catch (JSONException e) {
			e.printStackTrace();
			return context.getString(R.string.server_error_dialog_message);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Passed through a static call, so the task keeps no reference to the fragment.
		PassportTrackerFragment.forwardToTracker(result);
	}
}

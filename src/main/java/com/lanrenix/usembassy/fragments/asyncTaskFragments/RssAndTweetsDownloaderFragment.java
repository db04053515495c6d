/*
 * Starts two downloads at once when created, a POST of the GetRss method to the server and a tweet
 * load for the parent's sources, and joins them through four flags. Each callback, whether it
 * succeeds or fails, sets its side's done flag and calls finish, which acts only once both sides
 * are done. The success flag records only whether the news JSON was parsed and saved, and tweet
 * failures leave it unchanged. The fragment must be a child of MainScreenFragment, because both
 * onCreate and finish cast its parent to that type.
 */
package com.lanrenix.usembassy.fragments.asyncTaskFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanrenix.usembassy.database.FileDatabaseHelper;
import com.lanrenix.usembassy.fragments2.MainScreenFragment;
import com.lanrenix.usembassy.http.HttpRequester;
import com.lanrenix.usembassy.http.ServerConfig;
import com.lanrenix.usembassy.loaders.MultiUsersTweetsCallback;
import com.lanrenix.usembassy.loaders.TweetManager;
import com.lanrenix.usembassy.objects.FeedInfo;
import com.lanrenix.usembassy.objects.MultiUsersTweets;
import com.lanrenix.usembassy.ui.MessageCallback;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Headless fragment of the main screen: downloads the news articles ("GetRss") and the tweets of
 * the main screen's accounts into the rss and tweets tables, stamps the download date and tells
 * the main screen whether the news came.
 */
public class RssAndTweetsDownloaderFragment extends Fragment implements MessageCallback, MultiUsersTweetsCallback {
	private Context context;
	private boolean rssDone;
	private boolean tweetsDone;
	private boolean success;
	private boolean notified;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is kept, not the activity, because the callbacks that use it may
		// arrive later.
		context = getActivity().getApplicationContext();
		String url = ServerConfig.getInstance().getBaseUrl(context) + "/api/post/data";
		HttpRequester.getInstance(context).sendRequest(url, new RequestParams("method", "GetRss"), this);
		TweetManager.getInstance(context).loadTweets(((MainScreenFragment) getParentFragment()).createTweetSources(), this);
	}

	/**
	 * The body of a successful request (MessageCallback is used crosswise).
	 */
	@Override
	public void onError(String body) {
		try {
			// A missing key or malformed JSON throws JSONException, which skips the save and
			// leaves success false, but the news side still counts as done below.
			JSONArray items = new JSONObject(body).getJSONArray("result");
			ArrayList<FeedInfo> articles = new ArrayList<FeedInfo>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				FeedInfo article = new FeedInfo();
				article.setTitle(item.getString("title"));
				article.setDescription(item.getString("date"));
				article.setPublisher(item.getString("text"));
				article.setLanguage(item.getString("language").toUpperCase(Locale.US));
				articles.add(article);
			}
			new FileDatabaseHelper(context).saveArticles(articles);
			success = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		rssDone = true;
		finish();
	}

	@Override
	public void onMessage(int statusCode, String message) {
		// A failed news request still marks the news side done so the join can complete, and
		// success stays false.
		rssDone = true;
		finish();
	}

	@Override
	public void onLoaded(MultiUsersTweets tweets) {
		new FileDatabaseHelper(context).saveTweets(tweets.getTweets());
		tweetsDone = true;
		finish();
	}

	@Override
	public void onSuccess() {
		tweetsDone = true;
		finish();
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
		tweetsDone = true;
		finish();
	}

	private void finish() {
		// Returns until both sides have reported; the notified flag stops a second report if a
		// callback fires again.
		if (!rssDone || !tweetsDone || notified) return;
		notified = true;
		if (success) {
			// The stamp is the device's current time as day.month.year and 24-hour hours:minutes.
			String date = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date());
			context.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE).edit().putString("RSSANdTweetsDownloadedDate", date).commit();
		}
		// The downloader asks the parent to remove it before it reports the result.
		MainScreenFragment parent = (MainScreenFragment) getParentFragment();
		parent.removeRssDownloader();
		parent.onRssAndTweetsDownloaded(success);
	}
}

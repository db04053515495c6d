/*
 * Opens the tapped tweet. With no network it shows a toast. Otherwise it tries the app's status
 * link, then an http status page, and finally the adapter's fallback toast.
 */
package com.lanrenix.usembassy.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanrenix.usembassy.objects.Tweet;

class NewsTweetClickListener implements View.OnClickListener {

	final int position;
	final NewsTweetAdapter adapter;

	NewsTweetClickListener(NewsTweetAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.isNetworkAvailable()) {
			adapter.showNoInternetToast();
			return;
		}
		// try the Twitter app first, then a browser
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://status?status_id=" + ((Tweet) adapter.tweets.get(position)).getId()));
		try {
			adapter.activity.startActivity(i);
		} catch (Exception e) {
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/ExampleAccount/status/" + ((Tweet) adapter.tweets.get(position)).getId()));
			try {
				adapter.activity.startActivity(i);
			} catch (Exception e2) {
				// When no app opens the web URL either, the adapter shows its fallback toast.
				adapter.openTwitterWebPage();
			}
		}
	}

}

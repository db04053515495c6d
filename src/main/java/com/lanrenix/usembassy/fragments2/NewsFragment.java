/*
 * Shows a news list for the layout whose id comes in the arguments. After loading it, onCreateView
 * wires the back button and calls refresh, which sets the title and picks the source by layout
 * type. A NEWS_LAYOUT reads articles and tweets from FileDatabaseHelper at once, while any other
 * type asks RssManager, whose ShortNewsCallback later calls showNews. showNews puts a new
 * NewsTweetAdapter on the list each time.
 */
package com.lanrenix.usembassy.fragments2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.adapters.NewsTweetAdapter;
import com.lanrenix.usembassy.database.FileDatabaseHelper;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.loaders.RssManager;
import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;
import com.lanrenix.usembassy.ui.StateCallback;

import java.util.ArrayList;

/**
 * The news as tiles: the embassy's stored articles between stored tweets (a "head" layout), or the
 * short news of the server (a "rssn" layout). A tapped tile opens its article.
 */
public class NewsFragment extends Fragment implements StateCallback {
	View rootView;
	LayoutProvider layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.news_layout, container, false);
		try {
			// The result is kept as a plain LayoutProvider with no cast, so any layout type is
			// accepted here.
			layout = new LayoutFactory(getActivity()).getLayout(getArguments().getInt("com.lanrenix.usembassy.fragments2.NewsFragment.layoutId"));
		} catch (AppException e) {
			e.printStackTrace();
			return rootView;
		}
		// The back button is wired directly instead of through
		// BackPressClickListener.setUpTitleBar, so no in-steps flag is read.
		rootView.findViewById(R.id.titleBarBlueLayoutBackButton).setOnClickListener(new BackPressClickListener(this));
		refresh();
		return rootView;
	}

	@Override
	public void refresh() {
		// This guard covers a layout that failed to load.
		if (layout == null) return;
		String language = AppHelper.getInstance(getActivity()).getLanguage();
		((CustomTextView) rootView.findViewById(R.id.titleBarBlueLayoutTitle)).setText(language.equals("EN") ? layout.getName() : layout.getDescription());
		// Only NEWS_LAYOUT reads local data. Every other type goes through RssManager, and its
		// result arrives later through the callback.
		if (layout.getLayoutType() == LayoutType.NEWS_LAYOUT) {
			FileDatabaseHelper db = new FileDatabaseHelper(getActivity());
			// Integer.MAX_VALUE works as "no limit" on both queries. Any language other than "EN"
			// is mapped to "PL" for the articles.
			showNews(db.getArticles(Integer.MAX_VALUE, language.equals("EN") ? "EN" : "PL"), db.getTweets(Integer.MAX_VALUE), true);
		} else {
			RssManager.getInstance(getActivity()).refreshRss(new ShortNewsCallback(this));
		}
	}

	/**
	 * withTweets is true for the database path. The short-news path passes false together with an
	 * empty tweet list.
	 */
	void showNews(ArrayList news, ArrayList tweets, boolean withTweets) {
		((ListView) rootView.findViewById(R.id.news_layout_list)).setAdapter(new NewsTweetAdapter(news, tweets, getActivity(), withTweets));
	}

	@Override
	public void release() {
	}
}

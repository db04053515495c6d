/*
 * Builds the rows of a news grid, optionally interleaved with tweet rows. Each news row holds 2
 * cells in portrait and 3 otherwise, and that column count decides both the row count and which
 * news indices each row shows. Every getView call inflates a fresh row and fills images, titles,
 * text sizes and click listeners per cell. Each news item gets a shuffled background drawable at
 * construction. Clicks come back to openArticle, which builds an ArticleItem and an argument
 * Bundle and passes them to MainActivity.
 */
package com.lanrenix.usembassy.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.ArticleItem;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.layouts.NewsLayout;
import com.lanrenix.usembassy.layouts.TweetLayout;
import com.lanrenix.usembassy.objects.FeedInfo;
import com.lanrenix.usembassy.objects.Tweet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class NewsTweetAdapter extends BaseAdapter {

	private ArrayList news;
	/**
	 * Package-private because NewsTweetClickListener reads the tweet by index.
	 */
	ArrayList tweets;
	Activity activity;
	/**
	 * The 12 background drawables; an id's index in this list is what the article receives.
	 */
	private ArrayList backgroundIds;
	/**
	 * Background drawable id per news index, filled by shuffleBackgrounds.
	 */
	private int[] backgroundPositions;
	/**
	 * When set, news rows alternate with tweet rows, and articles open with the head layout, a
	 * description as date and no link.
	 */
	private boolean alternateRows;

	public NewsTweetAdapter(ArrayList news, ArrayList tweets, Activity activity, boolean alternateRows) {
		this.news = news;
		this.tweets = tweets;
		this.activity = activity;
		// Sized from the news count at construction; later changes to the list are not reflected
		// here.
		backgroundPositions = new int[this.news.size()];
		this.alternateRows = alternateRows;
		// loadBackgroundIds must run first because shuffleBackgrounds reads backgroundIds.
		loadBackgroundIds();
		shuffleBackgrounds();
	}

	@Override
	public int getCount() {
		// Integer division drops a partial last row: 7 news items in portrait give 7/2 = 3 rows,
		// or 6 with tweets, so the seventh item is not shown.
		if (alternateRows)
			return 2 * (news.size() / getColumnCount());
		else {
			return news.size() / getColumnCount();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// with alternating rows, even rows hold news and odd rows a tweet
		if (alternateRows) {
			if (position % 2 == 0)
				return createNewsRow(position);
			else
				return createTweetRow(position);
		} else {
			return createNewsRow(position);
		}
	}

	@SuppressLint("InflateParams")
	private View createTweetRow(int position) {
		View v = ((LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.tweet_row, null);
		// Odd row 1 shows tweet 0 and row 3 shows tweet 1, so each tweet follows its news row.
		setTweetTitle(v, position / 2);
		applyTweetTextSize(v);
		bindTweetClick(v, position / 2);
		return v;
	}

	private void setTweetTitle(View v, int i) {
		CustomTextView title = (CustomTextView) v.findViewById(R.id.tweet_row_layout_title);
		if (title == null)
			return;
		// When there are more tweet rows than tweets, the title keeps its inflated text.
		if (i >= tweets.size())
			return;
		title.setText(((Tweet) tweets.get(i)).getText());
	}

	private void bindTweetClick(View v, int i) {
		TweetLayout l = (TweetLayout) v.findViewById(R.id.tweet_row_layout_tweet_layout);
		if (l == null)
			return;
		l.setOnClickListener(new NewsTweetClickListener(this, i));
	}

	void openTwitterWebPage() {
		AppHelper.getInstance(activity).showTwitterNoHttpToast(activity);
	}

	boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, so the result is false; a connecting network counts
		// as available.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	private void applyTweetTextSize(View v) {
		CustomTextView title = (CustomTextView) v.findViewById(R.id.tweet_row_layout_title);
		if (title == null)
			return;
		int txtSize = computeTitleTextSize();
		txtSize = MainActivity.scaleTextSize(txtSize, activity.getApplicationContext());
		title.setTextSize(txtSize);
	}

	void showNoInternetToast() {
		Toast.makeText(activity.getApplicationContext(), R.string.main_screen_no_internet_for_tweet, Toast.LENGTH_LONG).show();
	}

	@SuppressLint("InflateParams")
	private View createNewsRow(int position) {
		// Inflated without a parent on every call, so convertView is ignored and no row is reused.
		View v = ((LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.news_row, null);
		// Cell indices come from getFirst/Second/ThirdIndex; the third-cell setters return early
		// in portrait, where only two columns exist.
		setNewsRow0Image(v, getFirstIndex(position));
		setNewsRow0Title(v, getFirstIndex(position));
		applyNewsRow0TextSize(v);
		setNewsRow1Image(v, getSecondIndex(position));
		setNewsRow1Title(v, getSecondIndex(position));
		applyNewsRow1TextSize(v);
		setNewsRow2Image(v, getThirdIndex(position));
		setNewsRow2Title(v, getThirdIndex(position));
		applyNewsRow2TextSize(v);

		bindNewsRow0Click(v, getFirstIndex(position));
		bindNewsRow1Click(v, getSecondIndex(position));
		bindNewsRow2Click(v, getThirdIndex(position));
		return v;
	}

	private void setNewsRow0Title(View v, int i) {
		CustomTextView title = (CustomTextView) v.findViewById(R.id.news_row_layout_news_0_title);
		if (title == null)
			return;
		// A cell past the end of the news list keeps its inflated text.
		if (i >= news.size())
			return;
		title.setText(((FeedInfo) news.get(i)).getTitle());
	}

	private void setNewsRow1Title(View v, int i) {
		CustomTextView title = (CustomTextView) v.findViewById(R.id.news_row_layout_news_1_title);
		if (title == null)
			return;
		if (i >= news.size())
			return;
		title.setText(((FeedInfo) news.get(i)).getTitle());
	}

	private void setNewsRow2Title(View v, int i) {
		// Portrait has two columns, so the third cell is left untouched.
		if (getOrientation() == Configuration.ORIENTATION_PORTRAIT)
			return;
		CustomTextView title = (CustomTextView) v.findViewById(R.id.news_row_layout_news_2_title);
		if (title == null)
			return;
		if (i >= news.size())
			return;
		title.setText(((FeedInfo) news.get(i)).getTitle());
	}

	private void setNewsRow0Image(View v, int i) {
		ImageView img = (ImageView) v.findViewById(R.id.news_row_layout_landscape_0);
		if (img == null)
			return;
		// Uses the background fixed for this news index at construction, so rebuilding a row keeps
		// the same image.
		img.setImageResource(backgroundPositions[i]);
	}

	private void setNewsRow1Image(View v, int i) {
		ImageView img = (ImageView) v.findViewById(R.id.news_row_layout_landscape_1);
		if (img == null)
			return;
		img.setImageResource(backgroundPositions[i]);
	}

	private void setNewsRow2Image(View v, int i) {
		if (getOrientation() == Configuration.ORIENTATION_PORTRAIT)
			return;
		ImageView img = (ImageView) v.findViewById(R.id.news_row_layout_landscape_2);
		if (img == null)
			return;
		img.setImageResource(backgroundPositions[i]);
	}

	private void applyNewsRow0TextSize(View v) {
		CustomTextView c = (CustomTextView) v.findViewById(R.id.news_row_layout_news_0_title);
		if (c == null)
			return;
		int txtSize = computeTitleTextSize();
		txtSize = MainActivity.scaleTextSize(txtSize, activity.getApplicationContext());
		c.setTextSize(txtSize);
	}

	private void applyNewsRow1TextSize(View v) {
		CustomTextView c = (CustomTextView) v.findViewById(R.id.news_row_layout_news_1_title);
		if (c == null)
			return;
		int txtSize = computeTitleTextSize();
		txtSize = MainActivity.scaleTextSize(txtSize, activity.getApplicationContext());
		c.setTextSize(txtSize);
	}

	private void applyNewsRow2TextSize(View v) {
		if (getOrientation() == Configuration.ORIENTATION_PORTRAIT)
			return;
		CustomTextView c = (CustomTextView) v.findViewById(R.id.news_row_layout_news_2_title);
		if (c == null)
			return;
		int txtSize = computeTitleTextSize();
		txtSize = MainActivity.scaleTextSize(txtSize, activity.getApplicationContext());
		c.setTextSize(txtSize);
	}

	// title size is a fixed fraction of one column's width
	private int computeTitleTextSize() {
		double f = getScreenWidth();
		f = f / getColumnCount();
		// For a 1080 px wide portrait screen: 1080 / 2 = 540, times 0.064 is 34.56, truncated to
		// 34 before scaling.
		f = f * 0.064;
		return (int) f;
	}

	private void bindNewsRow0Click(View v, int i) {
		NewsLayout l = (NewsLayout) v.findViewById(R.id.news_row_layout_news_0_layout);
		if (l == null)
			return;
		l.setOnClickListener(new NewsRow0ClickListener(this, i, l));
	}

	private void bindNewsRow1Click(View v, int i) {
		NewsLayout l = (NewsLayout) v.findViewById(R.id.news_row_layout_news_1_layout);
		if (l == null)
			return;
		l.setOnClickListener(new NewsRow1ClickListener(this, i, l));
	}

	private void bindNewsRow2Click(View v, int i) {
		if (getOrientation() == Configuration.ORIENTATION_PORTRAIT)
			return;
		NewsLayout l = (NewsLayout) v.findViewById(R.id.news_row_layout_news_2_layout);
		if (l == null)
			return;
		l.setOnClickListener(new NewsRow2ClickListener(this, i, l));
	}

	private int getColumnCount() {
		if (getOrientation() == Configuration.ORIENTATION_PORTRAIT)
			return 2;
		// Any orientation other than portrait, including undefined, gives three columns.
		if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
			return 3;
		return 3;
	}

	private int getOrientation() {
		return activity.getApplicationContext().getResources().getConfiguration().orientation;
	}

	private int getScreenWidth() {
		Display d = activity.getWindowManager().getDefaultDisplay();
		int width = 0;
		// Display.getSize only exists from API 13, so older devices use getWidth.
		if (Build.VERSION.SDK_INT < 13) {
			width = d.getWidth();
		} else {
			Point size = new Point();
			d.getSize(size);
			width = size.x;
		}
		return width;
	}

	private int getFirstIndex(int position) {
		// With alternation, rows 4 and 5 share block 2, so row 4 in landscape shows news 6, 7 and
		// 8; without it, row 2 shows the same cells.
		if (alternateRows)
			return getColumnCount() * (position / 2);
		return getColumnCount() * position;
	}

	private int getSecondIndex(int position) {
		if (alternateRows)
			return getColumnCount() * (position / 2) + 1;
		return getColumnCount() * position + 1;
	}

	private int getThirdIndex(int position) {
		if (alternateRows)
			return getColumnCount() * (position / 2) + 2;
		return getColumnCount() * position + 2;
	}

	private void loadBackgroundIds() {
		// List order matters: findBackgroundPosition returns an index into this list.
		backgroundIds = new ArrayList();
		backgroundIds.add(R.drawable.news_background_0);
		backgroundIds.add(R.drawable.news_background_1);
		backgroundIds.add(R.drawable.news_background_2);
		backgroundIds.add(R.drawable.news_background_3);
		backgroundIds.add(R.drawable.news_background_4);
		backgroundIds.add(R.drawable.news_background_5);
		backgroundIds.add(R.drawable.news_background_6);
		backgroundIds.add(R.drawable.news_background_7);
		backgroundIds.add(R.drawable.news_background_8);
		backgroundIds.add(R.drawable.news_background_9);
		backgroundIds.add(R.drawable.news_background_10);
		backgroundIds.add(R.drawable.news_background_11);
	}

	// gives every news item a background, reshuffling the full set for each block of backgrounds
	private void shuffleBackgrounds() {
		if (news.size() > backgroundIds.size()) {
			ArrayList backgroundIdsClone = (ArrayList) backgroundIds.clone();
			Collections.shuffle(backgroundIdsClone);
			// With 30 news items, blocks start at 0, 12 and 24, and the third block stops when i +
			// j reaches 30; no drawable repeats within a block.
			for (int i = 0; i < news.size(); i += backgroundIds.size()) {
				for (int j = 0; j < backgroundIds.size(); j++) {
					if ((i + j) == news.size())
						return;
					backgroundPositions[i + j] = (Integer) backgroundIdsClone.get(j);
				}
				// Each block gets its own fresh shuffle of the full set.
				backgroundIdsClone = (ArrayList) backgroundIds.clone();
				Collections.shuffle(backgroundIdsClone);
			}
		} else {
			// With no more news than backgrounds, one shuffle is enough and every item gets a
			// distinct drawable.
			ArrayList backgroundIdsClone = (ArrayList) backgroundIds.clone();
			Collections.shuffle(backgroundIdsClone);
			for (int i = 0; i < news.size(); i++)
				backgroundPositions[i] = (Integer) backgroundIdsClone.get(i);
		}

	}

	void openArticle(int position, NewsLayout l) {
		ArticleItem i = null;
		// -2 in alternating mode, -3 otherwise.
		int requestCode = getRequestCode();
		try {
			i = new ArticleItem(requestCode, getDisplayKey());
		} catch (AppException e2) {
			// If the ArticleItem cannot be built, the error is printed and no article opens.
			e2.printStackTrace();
			return;
		}
		Bundle b = null;
		try {
			b = buildArticleArguments(position, l);
		} catch (AppException e) {
			// A failed Bundle build also aborts the open, before MainActivity is called.
			e.printStackTrace();
			return;
		}
		((MainActivity) activity).openArticle(i, b);
	}

	private Bundle buildArticleArguments(int index, NewsLayout l) throws AppException {
		Bundle b = new Bundle();
		b.putString("com.lanrenix.usembassy.fragment.ArticleFragment.articleTitle", ((FeedInfo) news.get(index)).getTitle());
		b.putString("com.lanrenix.usembassy.fragment.ArticleFragment.articleDate", getNewsDate(index));
		// The text slot receives the publisher value.
		b.putString("com.lanrenix.usembassy.fragment.ArticleFragment.articleText", ((FeedInfo) news.get(index)).getPublisher());
		// Sends the drawable's index in backgroundIds, not its resource id; news_background_4
		// gives 4.
		b.putInt("com.lanrenix.usembassy.fragment.ArticleFragment.landscapeId", findBackgroundPosition(backgroundPositions[index]));
		// The cell's current pixel height.
		b.putInt("com.lanrenix.usembassy.fragment.ArticleFragment.landscapeHeight", l.getHeight());

		// Alternating mode sends a null link; otherwise the short RSS URL is sent as a string.
		if (alternateRows)
			b.putString("com.lanrenix.usembassy.fragments.layoutFragments.articleLinkKeyNullable", null);
		else
			b.putString("com.lanrenix.usembassy.fragments.layoutFragments.articleLinkKeyNullable", ((FeedInfo) news.get(index)).getShortRssUrl().toExternalForm());
		b.putBoolean("com.lanrenix.usembassy.fragment.ArticleFragment.articleLayoutBackgroundAnimateKey", false);
		return b;
	}

	private int getRequestCode() {
		if (alternateRows)
			return -2;
		return -3;
	}

	private int getDisplayKey() throws AppException {
		// The head layout id is used in alternating mode and the RSS layout id otherwise; either
		// call may throw AppException, which openArticle catches.
		LayoutFactory f = new LayoutFactory(activity);
		if (alternateRows)
			return f.getHeadId();
		return f.getRssId();
	}

	@SuppressLint("SimpleDateFormat")
	private String getNewsDate(int index) {
		// In alternating mode the description fills the date slot; otherwise lastUpdated is
		// formatted as day, full month name and four-digit year in the default locale.
		if (alternateRows)
			return ((FeedInfo) news.get(index)).getDescription();
		return (new SimpleDateFormat("dd MMMM yyyy")).format(((FeedInfo) news.get(index)).getLastUpdated());
	}

	private int findBackgroundPosition(int backgroundId) {
		// Linear scan that returns -1 when the id is not in the list.
		int i = 0;
		for (Integer in : (ArrayList<Integer>) backgroundIds) {
			if (in.intValue() == backgroundId)
				return i;
			i++;
		}
		return -1;
	}

}

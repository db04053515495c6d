/*
 * Shows a video screen with one large most-viewed item and a horizontal row of recent items, each
 * opening the video when tapped. onCreateView inflates the layout, reads the screen's layout
 * record from the arguments, sets up the title bar and sizes the offline placeholders, and on a
 * restored state it starts a VideoListTask. showMostViewedVideo and setRecentVideos take loaded
 * videos, and onLoadFailed reports a failed load. Item sizes follow the screen width, orientation
 * and a 16:9 thumbnail ratio; titles and dates follow the language stored in shared preferences.
 * refresh posts a VideoRefreshTask that reapplies texts and the videos kept in selectedVideo and
 * recentVideos.
 */
package com.lanrenix.usembassy.fragments2;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.activities.VideoPlayerActivity;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.VideoItem;
import com.lanrenix.usembassy.dialogs.ServerErrorDialogFragment;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.http.VideoListTask;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.objects.VideoInfo;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.StateCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class VideosFragment extends Fragment implements LayoutCallback, StateCallback {
	private View rootView;
	
	/**
	 * The screen's layout record from LayoutFactory; it stays null when loading fails, and the
	 * title bar text is then skipped.
	 */
	private VideoItem layout;
	/**
	 * The running list load; it is kept so onDetach can cancel it.
	 */
	private VideoListTask loadTask;

	/**
	 * These two maps are re-read by refreshViewTexts, which expects Integer view ids mapped to
	 * VideoInfo items; nothing in this class puts entries into them.
	 */
	private HashMap dateVideos;
	private HashMap titleVideos;
	
	/**
	 * Source of ids for the views built at runtime. It is incremented before each use, so the
	 * first id is 1, and each recent item consumes three ids (thumbnail, title, date). It is never
	 * reset, so rebuilding the row keeps counting upward.
	 */
	private int viewIdCounter;
	
	/**
	 * Kept package-visible so VideoRefreshTask can redraw the same video after a refresh.
	 */
	VideoInfo selectedVideo;
	/**
	 * Raw list of VideoInfo items, also reread by VideoRefreshTask.
	 */
	ArrayList recentVideos;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching; the fragment manager adds the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.videos_layout, container, false);
		
		// Removes an error dialog that the child fragment manager may have restored under its tag,
		// so a recreated screen starts without a stale error.
		dismissServerErrorDialog();
		initCollections();
		// The layout must be loaded before updateTitleBarText reads its titles; one that fails to
		// load leaves the title empty.
		loadLayout();
		setupTitleBar();
		updateTitleBarText();
		setupBackButton();
		sizeVideoPlaceholders();
		// Only a restored state triggers a load here; a fresh screen waits for onLayoutReady to be
		// called.
		loadIfSaved(savedInstanceState);
		
		return rootView;
	}
	
	@Override
	public void refresh() {
		// The progress bar is shown now and hidden by VideoRefreshTask after it has reapplied
		// everything.
		showProgressBar();
		
		// The Handler binds to the calling thread's looper, so the refresh runs after the current
		// message instead of inside this call.
		Handler h = new Handler();
		h.post(new VideoRefreshTask(this));
	}
	
	@Override
	public void release() {}
	
	@Override
	public void onDetach() {
		// Cancelling the load keeps a finishing task from updating a fragment that no longer has
		// an activity.
		super.onDetach();
		
		if (loadTask != null)
			loadTask.cancel(true);
	}
	
	/**
	 * A null item is stored but leaves the no-internet placeholder showing, since none of the
	 * section's views are touched.
	 */
	public void showMostViewedVideo(VideoInfo item) {
		selectedVideo = item;
		if (selectedVideo != null) {
			showMostViewedSection();
			updateMostViewedMiniature(item);
			updateMostViewedTitle(item);
			updateMostViewedDate(item);
		}
	}
	
	/**
	 * A null list keeps the previous row on screen. Otherwise the row is cleared and rebuilt,
	 * giving each item its position and the total count for margins.
	 */
	public void setRecentVideos(ArrayList items) {
		recentVideos = items;
		if (recentVideos != null) {
			LinearLayout outerLayout = (LinearLayout) rootView.findViewById(R.id.videos_layout_recent_videos);
			if (outerLayout != null) {
				outerLayout.removeAllViews();
				
				int i = 0;
				for (VideoInfo item : (ArrayList<VideoInfo>) items) {
					RelativeLayout itemLayout = createVideoItemLayout(item, i, items.size());
					outerLayout.addView(itemLayout);
					i++;
				}
				
				// The progress bar is hidden only when the row container exists.
				hideProgressBar();
			}
		}
	}
	
	/* Layout */
	
	private RelativeLayout createVideoItemLayout(VideoInfo item, int index, int totalNumber) {
		// Builds one recent item: a clickable thumbnail, a title below it and a date below the
		// title. Each anchor's id must be set before the next view refers to it.
		RelativeLayout layout = new RelativeLayout(getActivity());
		int itemWidth = this.getItemWidth();
		applyItemMargins(layout, index, totalNumber, itemWidth);
		
		RelativeLayout miniatureLayout = createThumbnailLayout(item);
		layout.addView(miniatureLayout);
		
		CustomTextView titleView = createTitleView(item, miniatureLayout.getId());
		layout.addView(titleView);
		
		CustomTextView dateView = createDateView(item, titleView.getId());
		layout.addView(dateView);
		
		return layout;
	}
	
	/**
	 * Returns the display width in pixels. Below API 13 it uses the older Display.getWidth,
	 * because getSize is not available there.
	 */
	private int getScreenWidth() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		
		int width;
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			width = display.getWidth();
		} else {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		}
		
		return width;
	}
	
	/**
	 * Any value other than portrait, including square or undefined, takes the landscape branch in
	 * the width helpers.
	 */
	private int getOrientation() {
		return getResources().getConfiguration().orientation;
	}
	
	/**
	 * Portrait items are 2.5 per screen width: 1080 px gives 432 px.
	 */
	private int getPortraitItemWidth() {
		return (int) (getScreenWidth() / 2.5);
	}
	
	/**
	 * Landscape items are two-thirds of the portrait width: 1920 px gives 768, then 512 px.
	 */
	private int getLandscapeItemWidth() {
		return (int) (getScreenWidth() / 2.5 * 0.6666666666666666);
	}
	
	private int getItemWidth() {
		int orientation = getOrientation();
		
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
			return getPortraitItemWidth();
		else
			return getLandscapeItemWidth();
	}
	
	/**
	 * Full width minus two extra-large margins: 1080 px with 32 px margins gives 1016 px.
	 */
	private int getPortraitMostViewedWidth() {
		return (int) (getScreenWidth() - 2 * getActivity().getApplicationContext().getResources()
				.getDimension(R.dimen.margin_xlarge));
	}
	
	/**
	 * Two-thirds of the width minus two margins: 1920 px with 32 px margins gives 1280 − 64 = 1216
	 * px.
	 */
	private int getLandscapeMostViewedWidth() {
		return (int) (getScreenWidth() * 0.6666666666666666 - 2 * getActivity().getApplicationContext().getResources()
				.getDimension(R.dimen.margin_xlarge));
	}
	
	private int getMostViewedWidth() {
		int orientation = getOrientation();
		
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
			return getPortraitMostViewedWidth();
		else
			return getLandscapeMostViewedWidth();
	}
	
	/**
	 * The first item gets the large left margin, the last a small left and a large right margin,
	 * and the others a small left margin. A single item matches the first case, so it gets no
	 * right margin.
	 */
	private void applyItemMargins(RelativeLayout layout, int index, int totalNumber, int itemWidth) {
		// LinearLayout params because the item is added to the LinearLayout row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (index == 0)
			layoutParams.leftMargin = (int) getActivity().getApplicationContext().getResources()
					.getDimension(R.dimen.margin_xlarge);
		else if (index == totalNumber - 1) {
			layoutParams.leftMargin = (int) getActivity().getApplicationContext().getResources()
					.getDimension(R.dimen.margin_small);
			layoutParams.rightMargin = (int) getActivity().getApplicationContext().getResources()
					.getDimension(R.dimen.margin_xlarge);
		}
		else
			layoutParams.leftMargin = (int) getActivity().getApplicationContext().getResources()
					.getDimension(R.dimen.margin_small);
		
		layout.setLayoutParams(layoutParams);
	}
	
	private RelativeLayout createThumbnailLayout(VideoInfo item) {
		RelativeLayout layout = new RelativeLayout(getActivity());
		// This id lets createTitleView place the title below the thumbnail.
		viewIdCounter++;
		layout.setId(viewIdCounter);
		setItemClickListener(layout, item);
		
		ImageView miniatureView = createMiniatureView(item);
		layout.addView(miniatureView);
		
		ImageView miniatureDimmer = createMiniatureDimmer();
		layout.addView(miniatureDimmer);
		
		ImageView playView = createPlayIcon();
		layout.addView(playView);
		
		return layout;
	}
	
	private void setItemClickListener(RelativeLayout layout, VideoInfo item) {
		layout.setOnClickListener(new VideoClickListener(this, item));
	}
	
	private ImageView createMiniatureView(VideoInfo item) {
		ImageView view = new ImageView(getActivity());
		
		int itemWidth = this.getMiniatureWidth();
		// Height is width × 9/16: a 432 px width gives 243 px.
		int itemHeight = (int) (itemWidth / (16.0 / 9));
		
		setViewSize(view, itemWidth, itemHeight);
		
		DisplayImageOptions options = buildPlaceholderOptions();
		// The placeholder drawable shows until the thumbnail from the URL has loaded.
		ImageLoader.getInstance().displayImage(item.getThumbnailUrl(), view, options);
		
		return view;
	}
	
	private void setViewSize(ImageView view, int width, int height) {
		RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(
				width, height);
		view.setLayoutParams(viewLayoutParams);
	}
	
	private ImageView createMiniatureDimmer() {
		ImageView view = new ImageView(getActivity());
		
		// These match-parent params are replaced below by setViewSize, so the dimmer ends up
		// exactly the thumbnail's size.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		
		view.setImageResource(R.drawable.video_miniature_dimmer);
		
		int width = getMiniatureWidth();
		int height = (int) (width / (16.0 / 9));
		
		setViewSize(view, width, height);
		
		return view;
	}
	
	private ImageView createPlayIcon() {
		ImageView view = new ImageView(getActivity());
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centred on top of the thumbnail and dimmer because it is added after them.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		view.setLayoutParams(layoutParams);
		
		view.setImageResource(R.drawable.play);
		
		return view;
	}
	
	/**
	 * Same width as getItemWidth, so thumbnails fill their items.
	 */
	private int getMiniatureWidth() {
		int width;
		
		int orientation = getOrientation();
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
			width = getPortraitItemWidth();
		else
			width = getLandscapeItemWidth();
		
		return width;
	}
	
	private DisplayImageOptions buildPlaceholderOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.video_miniature_placeholder);
		
		return builder.build();
	}
	
	private CustomTextView createTitleView(VideoInfo item, int anchorId) {
		CustomTextView view = new CustomTextView(getActivity());
		
		// This id lets the date view be placed below the title.
		viewIdCounter++;
		view.setId(viewIdCounter);
		placeBelow(view, anchorId);
		
		String title = getLocalizedTitle(item);
		view.setText(title);
		view.setTextColor(getResources().getColor(R.color.video_title));
		
		// The size is applied in pixels, because getDimension already converts the resource to
		// pixels.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getActivity().getApplicationContext().getResources().getDimension(R.dimen.text_normal));
		
		return view;
	}
	
	private CustomTextView createDateView(VideoInfo item, int anchorId) {
		CustomTextView view = new CustomTextView(getActivity());
		
		viewIdCounter++;
		view.setId(viewIdCounter);
		placeBelow(view, anchorId);
		
		String date = formatDate(item);
		view.setText(date);
		view.setTextColor(getResources().getColor(R.color.video_date));
		
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getActivity().getApplicationContext().getResources().getDimension(R.dimen.text_small));
		
		return view;
	}
	
	private void placeBelow(CustomTextView view, int anchorId) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, anchorId);
		// The same medium gap is used above both the title and the date.
		params.topMargin = (int) getActivity().getApplicationContext().getResources()
				.getDimension(R.dimen.margin_medium);
		view.setLayoutParams(params);
	}

	/**
	 * Reuses the view's existing params, so the view must sit in a RelativeLayout, or the cast
	 * fails.
	 */
	private void resizeImageView(ImageView view, int width, int height) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		view.setLayoutParams(layoutParams);
	}
	
	/**
	 * Changes the params in place without calling setLayoutParams, so it only takes effect when it
	 * runs before the first layout pass, as it does from onCreateView. A missing view or missing
	 * params leaves the size unchanged.
	 */
	private void setPlaceholderSize(int id, int width, int height) {
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(id);
		if (layout != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.width = width;
				layoutParams.height = height;
			}
		}
	}
	
	private void sizeVideoPlaceholders() {
		sizeRecentPlaceholders();
		sizeMostViewedPlaceholder();
	}
	
	private void sizeMostViewedPlaceholder() {
		int itemWidth = getMostViewedWidth();
		// Example: a 1016 px width gives 571 px (571.5 truncated).
		int itemHeight = (int) (itemWidth / (16.0 / 9));
		
		setPlaceholderSize(R.id.videos_layout_no_internet_most_viewed_video_placeholder, itemWidth, itemHeight);
	}
	
	private void sizeRecentPlaceholders() {
		int itemWidth = getMiniatureWidth();
		int itemHeight = (int) (itemWidth / (16.0 / 9));
		
		setPlaceholderSize(R.id.videos_layout_no_internet_recent_video_placeholder_0, itemWidth, itemHeight);
		setPlaceholderSize(R.id.videos_layout_no_internet_recent_video_placeholder_1, itemWidth, itemHeight);
		setPlaceholderSize(R.id.videos_layout_no_internet_recent_video_placeholder_2, itemWidth, itemHeight);
	}
	
	private Bundle createServerErrorArguments() {
		Bundle args = new Bundle();
		// The error message is passed through this key in the arguments bundle, which the dialog
		// is expected to read.
		args.putString("com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.messageKey",
				getResources().getString(R.string.videos_fragment_server_error_message));
		
		return args;
	}
	
	@SuppressLint("SimpleDateFormat")
	private String formatDate(VideoInfo item) {
		// GregorianCalendar months are zero-based, so month 1 from the item becomes index 0.
		GregorianCalendar calendar = new GregorianCalendar(item.getYear(),
				item.getMonth() - 1, item.getDay());
		SimpleDateFormat formatter = null;
		
		// English shows the full month name in US form; any other language gets a numeric
		// day.month.year in the default locale.
		if (getLanguage().equals("EN"))
			formatter = new SimpleDateFormat("LLLL dd, yyyy", Locale.US);
		else
			formatter = new SimpleDateFormat("dd.MM.yyyy");
		
		return formatter.format(calendar.getTime());
	}
	
	private void loadLayout() {
		LayoutFactory layoutFactory = new LayoutFactory(getActivity());
		
		// The layout id must be in the arguments under this key; a missing key reads as 0.
		int layoutId = getArguments().getInt("com.lanrenix.usembassy.fragments.layoutFragments.VideosFragment.layotuIdKey");
		
		try {
			// On failure the stack trace is printed and layout stays null.
			layout = (VideoItem) layoutFactory.getLayout(layoutId);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
	
	private void setupTitleBar() {
		CustomTextView titleView = (CustomTextView) rootView.findViewById(R.id.titleBarGreyLayoutTitle);
		// A missing title view is only logged; the screen continues without the top-margin
		// adjustment.
		if (titleView == null)
			try {
				throw new AppException("No title view");
			} catch (AppException e) {
				e.printStackTrace();
			}
		else {
			// The cast requires the host to be a MainActivity.
			AppHelper.getInstance((Context) getActivity()).setTopMargin(titleView, (MainActivity) getActivity());
		}
	}
	
	private void setupBackButton() {
		ImageView backButton = (ImageView) rootView
				.findViewById(R.id.titleBarGreyLayoutBackButton);
		if (backButton == null)
			try {
				throw new AppException("No back button");
			} catch (AppException e) {
				e.printStackTrace();
			}
		else
			backButton.setOnClickListener(new VideosBackClickListener(this));
	}
	
	private void showServerErrorDialog() {
		ServerErrorDialogFragment dialog = new ServerErrorDialogFragment();
		dialog.setArguments(createServerErrorArguments());
		// Not cancelable, so the user must use the dialog's own controls to leave it.
		dialog.setCancelable(false);
		
		android.support.v4.app.FragmentManager ft = getChildFragmentManager();
		
		try {
			// commit throws IllegalStateException after the state has been saved; the dialog is
			// then skipped and the error only logged.
			ft.beginTransaction()
					.add(
							dialog,
							"com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag").commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	private void dismissServerErrorDialog() {
		android.support.v4.app.FragmentManager ft = getChildFragmentManager();
		android.support.v4.app.DialogFragment prev = (android.support.v4.app.DialogFragment) ft.findFragmentByTag(
				"com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag");
		if (prev != null) {
			try {
				ft.beginTransaction()
						.remove(prev).commit();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	/* Text views handling */
	
	private String getLanguage() {
		// With no stored choice the language defaults to "EN".
		return getActivity().getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE)
				.getString("com.lanrenix.usembassy.global.Global.language", "EN");
	}
	
	@SuppressLint("UseSparseArrays")
	private void initCollections() {
		// New maps on every view creation, so entries from an earlier view never point at ids in
		// the new hierarchy.
		dateVideos = new HashMap();
		titleVideos = new HashMap();
		
		/* Clear previously loaded videos. */
		recentVideos = null;
		selectedVideo = null;
	}
	
	private void updateMostViewedDate(VideoInfo item) {
		CustomTextView tv = (CustomTextView) rootView
				.findViewById(R.id.videos_layout_most_viewed_published_date);
		
		if (tv != null) {
			String date = formatDate(item);
			tv.setText(date);
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	final void refreshViewTexts() {
		if (dateVideos != null) {
			Set set = dateVideos.entrySet();
			Iterator i = set.iterator();
			
			CustomTextView textView;
			
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				
				// Uses the same date rules as formatDate.
				GregorianCalendar calendar = new GregorianCalendar(
						((VideoInfo) entry.getValue()).getYear(),
					((VideoInfo) entry.getValue()).getMonth() - 1,
					((VideoInfo) entry.getValue()).getDay());
				
				SimpleDateFormat formatter = null;
				
				if (getLanguage().equals("EN"))
					formatter = new SimpleDateFormat("LLLL dd, yyyy", Locale.US);
				else
					formatter = new SimpleDateFormat("dd.MM.yyyy");
				
				textView = (CustomTextView) rootView.findViewById(
						(Integer) entry.getKey());
				// The first key whose view is missing stops the whole refresh, including the title
				// pass below.
				if (textView != null)
					textView.setText(formatter.format(calendar.getTime()));
				else
					return;
			}
			
			set = titleVideos.entrySet();
			i = set.iterator();
			
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				
				String title;
				if (getLanguage().equals("EN"))
					title = ((VideoInfo) entry.getValue()).getEnglishTitle();
				else
					title = ((VideoInfo) entry.getValue()).getLocalTitle();
				
				textView = (CustomTextView) rootView.findViewById(
						(Integer) entry.getKey());
				if (textView != null)
					textView.setText(title);
				else
					return;
			}
		}
	}
	
	final void updateTitleBarText() {
		CustomTextView tv = (CustomTextView) rootView
				.findViewById(R.id.titleBarGreyLayoutTitle);
		if (tv == null)
			try {
				throw new AppException("No title view");
			} catch (AppException e) {
				e.printStackTrace();
			}
		else if (layout != null) {
			// English uses the layout's name; other languages use its description.
			if (getLanguage().equals("EN"))
				tv.setText(layout.getName());
			else
				tv.setText(layout.getDescription());
		}
	}
	
	final void setRecentVideosTitle() {
		CustomTextView tv = (CustomTextView) rootView.findViewById(R.id.videos_layout_recent_videos_text);
		if (tv != null) {
			tv.setText(R.string.recent_videos);
		}
	}
	
	final void setMostViewedTitle() {
		CustomTextView tv = (CustomTextView) rootView.findViewById(R.id.videos_layout_most_viewed_text);
		if (tv != null) {
			tv.setText(R.string.most_viewed);
		}
	}
	
	/* Locked videos handling */
	
	void playOnYouTube(VideoInfo item) {
		// Only the first URL is used, and its "v" query parameter is the video id: a URL ending in
		// ?v=abc gives "abc".
		String videoId = extractVideoId(item.getVideoUrls()[0]);
		
		Intent intent = YouTubeStandalonePlayer.createVideoIntent(
				getActivity(), "YOUR_YOUTUBE_API_KEY", videoId);
		PackageManager packageManager = rootView.getContext().getPackageManager();
		// The standalone player intent is started only when some installed activity can handle it;
		// otherwise the watch page opens in a browser.
		List activities = packageManager.queryIntentActivities(intent, 0);
		boolean isIntentSafe = activities.size() > 0;
		
		if (isIntentSafe)
			startActivity(intent);
		else
			openInYouTubeBrowser(videoId);
	}
	
	/**
	 * Returns null when the URL has no "v" parameter.
	 */
	private String extractVideoId(String url) {
		return Uri.parse(url).getQueryParameter("v");
	}
	
	private void openInYouTubeBrowser(String videoId) {
		// When no app can open the web link, the ActivityNotFoundException is wrapped, logged and
		// nothing is shown.
		try {
			Uri uri = Uri.parse(String.format(
					"https://www.youtube.com/watch?v=%s", videoId));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				throw new AppException(e);
			} catch (AppException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	void playInPlayer(VideoInfo item) {
		Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
		
		// The player receives three URL variants under fixed keys, so every item played here needs
		// at least three URLs.
		intent.putExtra("videoUrl0", item.getVideoUrls()[0]);
		intent.putExtra("videoUrl1", item.getVideoUrls()[1]);
		intent.putExtra("videoUrl2", item.getVideoUrls()[2]);
		
		startActivity(intent);
	}
	
	boolean isLocked(VideoInfo item) {
		return !item.isUnlocked();
	}
	
	/* Network handling */
	
	final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager)
				getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		
		boolean isAvailable = false;
		// Counts a network that is still connecting as available.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting())
			isAvailable = true;
		
		return isAvailable;
	}
	
	final void showNoInternetVideoToast() {
		Toast.makeText(getActivity().getApplicationContext(),
				R.string.videos_fragment_no_internet_for_video_play,
				Toast.LENGTH_LONG).show();
	}
	
	private void showNoInternetDownloadToast() {
		Toast.makeText(getActivity().getApplicationContext(),
				R.string.videos_fragment_no_internet_for_videos_download,
				Toast.LENGTH_LONG).show();
	}
	
	public void loadIfSaved(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			onLayoutReady();
		}
	}
	
	/* LayoutCallback implementation */
	@Override
	public void onLayoutReady() {
		// Without a network no load starts; the user is told and the progress bar is hidden so the
		// placeholders stay visible.
		if (!isNetworkAvailable()) {
			showNoInternetDownloadToast();
			hideProgressBar();
		} else {
			loadTask = new VideoListTask(this);
			loadTask.execute();
		}
	}
	
	public void onLoadFailed() {
		// Shows the error dialog, then clears the spinner.
		showServerErrorDialog();
		hideProgressBar();
	}
	
	/* Progress bar */
	
	final void hideProgressBar() {
		RelativeLayout layout = (RelativeLayout) rootView
			.findViewById(R.id.videos_layout_main_progress_bar_layout);
		// INVISIBLE keeps the bar's space in the layout, unlike GONE.
		if (layout != null)
			layout.setVisibility(View.INVISIBLE);
	}
	
	private void showProgressBar() {
		RelativeLayout layout = (RelativeLayout) rootView
			.findViewById(R.id.videos_layout_main_progress_bar_layout);
		if (layout != null)
			layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Swaps the offline placeholder for the real thumbnail, title and date views.
	 */
	private void showMostViewedSection() {
		hideMostViewedPlaceholder();
		showMostViewedMiniatureLayout();
		showMostViewedTitle();
		showMostViewedDate();
	}
	
	private void hideMostViewedPlaceholder() {
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(
				R.id.videos_layout_no_internet_most_viewed_video_placeholder);
		// GONE so the placeholder's space is freed for the real views.
		layout.setVisibility(View.GONE);
	}
	
	private void showMostViewedTitle() {
		CustomTextView title = (CustomTextView) rootView.findViewById(
				R.id.videos_layout_most_viewed_title);
		title.setVisibility(View.VISIBLE);
	}
	
	private void showMostViewedDate() {
		CustomTextView date = (CustomTextView) rootView.findViewById(
				R.id.videos_layout_most_viewed_published_date);
		date.setVisibility(View.VISIBLE);
	}
	
	private void showMostViewedMiniatureLayout() {
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(
				R.id.videos_layout_most_viewed_miniature_layout);
		layout.setVisibility(View.VISIBLE);
	}
	
	private void updateMostViewedMiniature(VideoInfo item) {
		ImageView mostViewedMiniature = (ImageView) rootView
				.findViewById(R.id.videos_layout_most_viewed_miniature);
		// Nothing is resized or loaded unless the image, dimmer and layout are all present.
		if (mostViewedMiniature != null) {
			ImageView mostViewedMiniatureDimmer = (ImageView) rootView
					.findViewById(R.id.videos_layout_most_viewed_miniature_dimmer);
			if (mostViewedMiniatureDimmer != null) {
				RelativeLayout mostViewedLayout = (RelativeLayout) rootView.
						findViewById(R.id.videos_layout_most_viewed_miniature_layout);
				if (mostViewedLayout != null) {
					// The image and dimmer get the same 16:9 size, for example 1016 × 571 px for a
					// 1016 px width.
					int width = getMostViewedWidth();
					int height = (int) (width / (16.0 / 9));
					
					resizeImageView(mostViewedMiniature, width, height);
					resizeImageView(mostViewedMiniatureDimmer, width, height);
					// Tapping anywhere in the most-viewed layout plays this item through a
					// VideoClickListener.
					setItemClickListener(mostViewedLayout, item);
					
					DisplayImageOptions options = buildPlaceholderOptions();
					ImageLoader.getInstance().displayImage(item.getThumbnailUrl(), mostViewedMiniature, options);
				}
			}
		}
	}
	
	private void updateMostViewedTitle(VideoInfo item) {
		CustomTextView title = (CustomTextView) rootView.findViewById(
				R.id.videos_layout_most_viewed_title);
		if (title != null) {
			title.setText(getLocalizedTitle(item));
			title.setTextColor(getResources().getColor(R.color.video_title));
		}
	}
	
	private String getLocalizedTitle(VideoInfo item) {
		String title;
		// Any language other than "EN" uses the local title.
		if (getLanguage().equals("EN"))
			title = item.getEnglishTitle();
		else
			title = item.getLocalTitle();
		
		return title;
	}
}

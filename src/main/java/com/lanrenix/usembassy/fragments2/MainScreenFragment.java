/*
 * Drives the app's main screen. It inflates the layout and registers global-layout listeners that
 * size the flag, news and tweet sections for the current orientation. It fills the news titles
 * from the local file database and the first tweet from TweetManager, and starts a background
 * downloader when the last download is stale. It also manages a banner child fragment and a
 * special-event fragment, and animates the sections off screen when one is clicked. The fields
 * rootView, news0Article, news1Article and backgroundResIds are shared state. onCreateView must
 * set them before onActivityCreated applies backgrounds and before any click builds article
 * arguments.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.activities.PlaybackPositionListener;
import com.lanrenix.usembassy.database.ArticleItem;
import com.lanrenix.usembassy.database.FileDatabaseHelper;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.TwitterItem;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.fragments.asyncTaskFragments.RssAndTweetsDownloaderFragment;
import com.lanrenix.usembassy.dialogs.ServerErrorDialogFragment;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.loaders.TweetManager;
import com.lanrenix.usembassy.objects.BannerType;
import com.lanrenix.usembassy.objects.FeedInfo;
import com.lanrenix.usembassy.objects.Tweet;
import com.lanrenix.usembassy.objects.UserTimelineQueryBuilder;
import com.lanrenix.usembassy.ui.StateCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implementing StateCallback lets an owner call refresh after a language or data change and
 * release when the screen is left.
 */
public class MainScreenFragment extends Fragment implements StateCallback {

	/**
	 * Tag under which the banner is added to this fragment's child fragment manager.
	 * hideBannerFragment, isBannerShowing and updateBannerTexts look it up by the same tag.
	 */
	private static final String BANNER_FRAGMENT_TAG = MainScreenFragment.class.getName() + ".fragmentContainerTagBanner";
	/**
	 * Unlike the banner, the special-event fragment is kept in the activity's platform fragment
	 * manager. Every lookup by this tag must therefore go through
	 * getActivity().getFragmentManager(), not getChildFragmentManager().
	 */
	private static final String SPECIAL_EVENT_FRAGMENT_TAG = MainScreenFragment.class.getName() + ".fragmentContainerTagSpecialEvent";

	/**
	 * Set by setNews0Title and setNews1Title when a title is shown, and read by getNewsTitle,
	 * getNewsDate and getNewsText. onCreateView resets both to null, so they stay null until
	 * loaded articles reach the views.
	 */
	FeedInfo news0Article;
	FeedInfo news1Article;
	
	View rootView;
	/**
	 * Holds the last set started by animateLayoutsUp or animateLayoutsDown so that onDetach can
	 * cancel it.
	 */
	private com.nineoldandroids.animation.AnimatorSet layoutAnimator;

	/**
	 * Holds the first tweet of the most recent non-empty list passed to setTweetText.
	 */
	Tweet tweet;

	/**
	 * Maps a background index taken from the arguments to a drawable. Valid indices are 0 to 11.
	 */
	private int[] backgroundResIds;

	/**
	 * Only one playback listener is kept registered with the activity. createSpecialEventFragment
	 * swaps it and onDetach removes it.
	 */
	private PlaybackPositionListener mainActivityListener;

	/**
	 * Called from refresh. It does nothing when no special-event fragment is attached.
	 */
	private void notifySpecialEventFragment(){
		SpecialEventFragment specialEventFragment = (SpecialEventFragment) getActivity().getFragmentManager().findFragmentByTag(SPECIAL_EVENT_FRAGMENT_TAG);
		if (specialEventFragment != null)		
			specialEventFragment.refresh();
	}
	
	/**
	 * The special event is only positioned through the portrait layout listener, so outside
	 * portrait any attached special-event fragment is removed.
	 */
	private void hideSpecialEventWhenDisabled(){
		AppHelper appHelper = AppHelper.getInstance(rootView.getContext());
		boolean portrait = appHelper.isPortrait();
		if (!portrait)
			removeSpecialEventFragment();
	}
	
	/**
	 * Removes the banner fragment by tag, then hides its container. INVISIBLE keeps the
	 * container's space in the layout.
	 */
	final void hideBannerFragment(){
		android.support.v4.app.FragmentManager fm = getChildFragmentManager();
		Fragment bannerFragment = fm.findFragmentByTag(BANNER_FRAGMENT_TAG);
		if (bannerFragment != null){
			try{
				// commit throws IllegalStateException once the state has been saved. Catching it
				// lets the container still be hidden below.
				fm.beginTransaction().remove(bannerFragment).commit();
			}catch(IllegalStateException e){
				e.printStackTrace();
			}
		}	
		
		FrameLayout bannerFragmentContainer = (FrameLayout) rootView.findViewById(R.id.main_screen_layout_banner_fragment_container);
		if (bannerFragmentContainer != null)
			bannerFragmentContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * Re-reads both strings from resources so that a refresh after a language change shows the
	 * current locale. The welcome text is only set when the mission view exists.
	 */
	private void setMissionAndWelcomeText(){
		CustomTextView missionPoland = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_us_mission_poland_text);
		if (missionPoland != null){
			missionPoland.setText(getResources().getString(R.string.main_screen_us_mission_poland));
			// The same variable is reused for the welcome view.
			missionPoland = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_welcome_text);
			if (missionPoland != null){
				missionPoland.setText(getResources().getString(R.string.main_screen_welcome));
			}
		}
	}
	
	private void setupSpecialEventLayoutListener(){
		AppHelper appHelper = AppHelper.getInstance(rootView.getContext());
		boolean portrait = appHelper.isPortrait();		
		if (portrait){
			// The global layout listener is added only in portrait. onFragmentReady
			// adds another one each time it is called.
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(new MainLayoutReadyListener(this));
		}	
	}
	
	final void onSpecialEventDismissed(){		
		removeSpecialEventFragment();
	}

	/**
	 * Sizes and places the special-event container, then adds or replaces the fragment. Any
	 * exception, such as a missing container or a non-MainActivity host, is printed and swallowed.
	 * Size changes already applied stay in place.
	 */
	final void showSpecialEvent(){
		try{
			int specialEventFragmentSideMargins = getResources().getDimensionPixelSize(R.dimen.mainScreenSpecialEventFragmentMargins);
			// Example: with a screen width of 1080 and margins of 40, the width is 1080 - 80 =
			// 1000 and the height is 1000 / 1.3333 = 750, a 4:3 shape.
			int specialEventFragmentWidth = AppHelper.getInstance(rootView.getContext()).getScreenWidth() - specialEventFragmentSideMargins * 2;
			int specialEventFragmentHeight = (int) (specialEventFragmentWidth / 1.3333333333333333d);

			FrameLayout specialEventDialogFragmentLayout = (FrameLayout) rootView.findViewById(R.id.mainScreenSpecialEventFragmentContainer);
			LayoutParams layoutParams = (LayoutParams) specialEventDialogFragmentLayout.getLayoutParams();

			layoutParams.height = specialEventFragmentHeight;
			specialEventDialogFragmentLayout.setLayoutParams(layoutParams);

			// Uses the same 0.2 share of the root height that getBannerHeightRatio returns in
			// portrait. Example: a root height of 1600 gives 320, then 320 * 0.2814 gives a top
			// margin of 90.
			int specialEventDialogFragmentTop = (int) (rootView.getHeight() * 0.2);

			specialEventDialogFragmentTop = (int) (specialEventDialogFragmentTop * 0.281437125748503d);//fixed ratio of the flag area height
			
			// Changes the margins on the same params object that was already passed to
			// setLayoutParams.
			layoutParams.setMargins(layoutParams.leftMargin, specialEventDialogFragmentTop, layoutParams.rightMargin, layoutParams.bottomMargin);			
			
			FileDatabaseHelper fileDatabaseHelper = new FileDatabaseHelper(getActivity());
			// The special event is shown only when the file database holds at least one record of
			// the type "spcl".
			boolean hasSpecialEvent = fileDatabaseHelper.hasRecordOfType("spcl");
			
			if (!hasSpecialEvent || ((MainActivity)getActivity()).isSpecialEventPlaying()){//not shown while the activity plays the special event
				removeSpecialEventFragment();
				return;
			}
			
			SpecialEventFragment specialEventFragment = (SpecialEventFragment) getActivity().getFragmentManager().findFragmentByTag(SPECIAL_EVENT_FRAGMENT_TAG);			
			// Both branches build a fresh fragment, which also re-registers the playback listener.
			// Adding when none exists and replacing otherwise keeps at most one fragment under the
			// tag. commitAllowingStateLoss avoids the exception after the state has been saved.
			if (specialEventFragment == null){
				specialEventFragment = createSpecialEventFragment();
				getActivity().getFragmentManager()
				.beginTransaction()
				.add(
						R.id.mainScreenSpecialEventFragmentContainer, 
						specialEventFragment, 
						SPECIAL_EVENT_FRAGMENT_TAG)
				.commitAllowingStateLoss();
			}
			else{
				specialEventFragment = createSpecialEventFragment();
				getActivity().getFragmentManager()
				.beginTransaction()
				.replace(
						R.id.mainScreenSpecialEventFragmentContainer, 
						specialEventFragment, 
						SPECIAL_EVENT_FRAGMENT_TAG)
				.commitAllowingStateLoss();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}	
	}

	/**
	 * Each call wires a new MainSpecialEventListener to the fragment. It also replaces the
	 * activity playback listener, so only the newest fragment's listener receives playback
	 * updates.
	 */
	private SpecialEventFragment createSpecialEventFragment(){
		SpecialEventFragment specialEventFragment = new SpecialEventFragment();
		specialEventFragment.setListener(new MainSpecialEventListener(this));
		// The previous listener is removed, so only the latest one stays registered.
		((MainActivity)getActivity()).removePlaybackPositionListener(mainActivityListener);
		mainActivityListener = new MainPlaybackPositionListener(this);
		((MainActivity)getActivity()).addPlaybackPositionListener(mainActivityListener);
		return specialEventFragment;
	}
	
	/**
	 * Entry point used when the activity itself closes the special event.
	 */
	final void onSpecialEventClosedByActivity(){
		closeSpecialEvent();
	}
	
	/**
	 * The fragment is removed before the activity is told, so the activity sees the fragment
	 * already gone.
	 */
	private void closeSpecialEvent(){
		removeSpecialEventFragment();
		((MainActivity)getActivity()).onSpecialEventClosed();
	}
	
	/**
	 * Does nothing when no fragment exists. commitAllowingStateLoss lets removal run from paths
	 * that run after the state is saved, such as release.
	 */
	private void removeSpecialEventFragment(){
		SpecialEventFragment specialEventFragment = (SpecialEventFragment) getActivity().getFragmentManager().findFragmentByTag(SPECIAL_EVENT_FRAGMENT_TAG);			
		if (specialEventFragment != null)
			getActivity().getFragmentManager()
			.beginTransaction()
			.remove(specialEventFragment)
			.commitAllowingStateLoss();
	}

	/**
	 * newsIndex must be 0 or 1, and the matching article field must be non-null, or the getters
	 * throw NullPointerException. Any other index yields null strings. The link key is always null
	 * here.
	 */
	Bundle createArticleArguments(int newsIndex, int layoutId, boolean animate){
		Bundle args = new Bundle();

		args.putString("com.lanrenix.usembassy.fragment.ArticleFragment.articleTitle", getNewsTitle(newsIndex));
		args.putString("com.lanrenix.usembassy.fragment.ArticleFragment.articleDate", getNewsDate(newsIndex));
		// The text slot gets the article's publisher field and the date slot its description
		// field, following getNewsText and getNewsDate.
		args.putString("com.lanrenix.usembassy.fragment.ArticleFragment.articleText", getNewsText(newsIndex));
		args.putString("com.lanrenix.usembassy.fragments.layoutFragments.articleLinkKeyNullable", null);
		args.putInt("com.lanrenix.usembassy.fragment.ArticleFragment.landscapeId", layoutId);			
		// Example: a portrait root height of 1600 gives a banner height of 1600 * 0.2 = 320. A
		// landscape root height of 900 gives 900 / 3 = 300.
		int bannerHeight = (int) (((double)rootView.getHeight()) * getBannerHeightRatio());
		args.putInt("com.lanrenix.usembassy.fragment.ArticleFragment.landscapeHeight", bannerHeight);
		args.putBoolean("com.lanrenix.usembassy.fragment.ArticleFragment.articleLayoutBackgroundAnimateKey", animate);

		return args;
	}

	/**
	 * Callers pass a news background index as layoutId. TransitionEndListener receives the index
	 * and the id in the order shown.
	 */
	private void attachAnimatorListener(com.nineoldandroids.animation.AnimatorSet layoutAnimatorSet, int layoutId, int newsIndex){
		layoutAnimatorSet.addListener(new TransitionEndListener(this, newsIndex, layoutId));	
	}

	/**
	 * The article position is 0 in portrait and 2 otherwise, so the list needs at least 1 or 3
	 * entries. Example: a landscape list of 2 leaves the title unchanged. loadArticles asks for 3
	 * articles, which covers index 2.
	 */
	private void setNews0Title(ArrayList<FeedInfo> rssList){
		if (rssList.size() >= getNewsIndex() + 1){
			CustomTextView news0Title = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_news_0_title);
			if (news0Title != null && rssList.get(getNewsIndex()) != null){
				news0Title.setText(rssList.get(getNewsIndex()).getTitle());
				news0Article = rssList.get(getNewsIndex());
			}
		}
	}
	
	private void setupNonLandscapeLayoutListener(){
		// This check is "not landscape", so any orientation other than landscape counts as
		// portrait. Other checks in this class test for ORIENTATION_PORTRAIT exactly.
		boolean portrait = getOrientation() != Configuration.ORIENTATION_LANDSCAPE;
		if (portrait)
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(new News0LayoutSizer(this));
	}
	
	private void setupTweetLayoutSizer(){
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new TweetLayoutSizer(this));
	}

	private void setupTweetLayoutListener(){
		RelativeLayout tweetLayout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_tweet_layout);
		if (tweetLayout != null){
			tweetLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TweetWidthSizer(this, tweetLayout));
		}
	}	
	
	/**
	 * Portrait sizes the tweet area from the whole root layout. Other orientations size it by
	 * width from the tweet layout's own tree observer.
	 */
	private void setupTweetLayoutListenerByOrientation(){
		boolean portrait = getOrientation() == Configuration.ORIENTATION_PORTRAIT;

		if (portrait)
			setupTweetLayoutSizer();
		else
			setupTweetLayoutListener();
	}
	
	private void setupBothNewsBackgrounds(){				
		setNews0Background();
		setNews1Background();
	}

	private void setupNews0Background(){					
		setNews0Background();
	}
	
	/**
	 * Portrait shows two news slots. Otherwise only slot 0 is shown, and it gets the news2
	 * background.
	 */
	private void setupNewsBackgrounds(){		
		boolean twoNewsDisplayed = getOrientation() == Configuration.ORIENTATION_PORTRAIT;

		if (twoNewsDisplayed)
			setupBothNewsBackgrounds();
		else
			setupNews0Background();
	}

	/**
	 * Reads the background index from the arguments. An absent key gives 0 from getInt. Missing
	 * arguments throw NullPointerException.
	 */
	private void setNews0Background(){
		ImageView imageView = (ImageView) rootView.findViewById(R.id.main_screen_layout_news_0_background);

		if (imageView != null){
			boolean twoNewsDisplayed = getOrientation() == Configuration.ORIENTATION_PORTRAIT;
			// In landscape slot 0 shows the third article (see getNewsIndex), so it takes the
			// news2 background index.
			int news0BackgroundId = twoNewsDisplayed?getArguments().getInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news0BackgroundId"):getArguments().getInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news2BackgroundId");
			// backgroundResIds must already be filled by initBackgroundResources. An index outside
			// 0 to 11 throws ArrayIndexOutOfBoundsException.
			imageView.setImageResource(backgroundResIds[news0BackgroundId]);						
		}
	}

	private void setNews1Background(){
		ImageView imageView = (ImageView) rootView.findViewById(R.id.main_screen_layout_news_1_background);

		if (imageView != null){
			int news1BackgroundId = getArguments().getInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news1BackgroundId");
			imageView.setImageResource(backgroundResIds[news1BackgroundId]);						
		}
	}

	/**
	 * Array position n holds news_background_n, so an index from the arguments maps straight to a
	 * drawable.
	 */
	private void initBackgroundResources(){
		backgroundResIds = new int[12];
		backgroundResIds[0] = R.drawable.news_background_0;
		backgroundResIds[1] = R.drawable.news_background_1;
		backgroundResIds[2] = R.drawable.news_background_2;	
		backgroundResIds[3] = R.drawable.news_background_3;
		backgroundResIds[4] = R.drawable.news_background_4;
		backgroundResIds[5] = R.drawable.news_background_5;
		backgroundResIds[6] = R.drawable.news_background_6;
		backgroundResIds[7] = R.drawable.news_background_7;
		backgroundResIds[8] = R.drawable.news_background_8;
		backgroundResIds[9] = R.drawable.news_background_9;
		backgroundResIds[10] = R.drawable.news_background_10;
		backgroundResIds[11] = R.drawable.news_background_11;
	}

	/**
	 * Returns true only when a saved download time exists and is no more than 50 minutes old. The
	 * format keeps minutes only, so seconds are dropped. An unparseable value raises AppException.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean isRssAndTweetsDownloadedRecently() throws AppException{
		boolean recentlyDownloaded = false;

		SharedPreferences preferences = getActivity().getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
		boolean containsDownloadDate = preferences.contains("RSSANdTweetsDownloadedDate");


		if (containsDownloadDate){
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			Date downloadingDate = null;
			try {
				// The default is used only if the key disappears between contains and getString.
				downloadingDate = dateFormat.parse(preferences.getString("RSSANdTweetsDownloadedDate", "01.01.1970 00:00"));
			} catch (ParseException e) {
				throw new AppException("Date parsing error in reading rss and tweets", e);
			}

			// 3,000,000 ms is 50 minutes. Example: a download saved at 10:00 and checked at 10:45
			// gives a cutoff of 9:55, so it counts as recent. Checked at 10:51, the cutoff is
			// 10:01, so it is stale.
			Date maxAgeDate = new Date(System.currentTimeMillis() - 3000000L);

			// A download time equal to the cutoff still counts as recent.
			if (!downloadingDate.before(maxAgeDate)){
				recentlyDownloaded = true;
			}			
		}

		return recentlyDownloaded;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = 
				(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A connection that is still being set up counts as available.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	private void showNoInternetToast(){
		Toast.makeText(getActivity().getApplicationContext(), R.string.main_screen_no_internet, Toast.LENGTH_LONG).show();
	}

	/**
	 * Adds the downloader as a fragment with no view, under a tag that removeRssDownloader uses to
	 * find it. A commit after the state is saved is printed and skipped, and no download starts.
	 */
	private void startRssAndTweetsDownloader(){
		android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
		RssAndTweetsDownloaderFragment rssFragment = new RssAndTweetsDownloaderFragment();
		Bundle args = rssDownloaderArguments();
		rssFragment.setArguments(args);
		try{
			fragmentManager.beginTransaction()
			.add(rssFragment, "com.lanrenix.usembassy.fragments.asyncTaskFragments.RSSAndTweetsDownloaderFragment.tag")
			.commit();
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}

	private void startRssDownload(){
		startRssAndTweetsDownloader();
	}

	private Bundle rssDownloaderArguments(){
		Bundle args = new Bundle();
		// Tells the downloader which screen started it, here the main screen.
		args.putString("com.lanrenix.usembassy.fragments.asyncTaskFragments.RSSAndTweetsDownloaderFragment.argumentsParentnameKey", "com.lanrenix.usembassy.fragments.asyncTaskFragments.RSSAndTweetsDownloaderFragment.mainScreen");
		return args;
	}

	/**
	 * Tweets are requested first in every case. News titles are then always filled from the local
	 * database. A fresh download starts only when the data is stale and the network is up. Stale
	 * data with no network shows a toast beside the cached titles. Completion comes back through
	 * onRssAndTweetsDownloaded, which reloads the titles.
	 */
	private void loadMainScreenData(){
		try{
			
			ArrayList tweetRequestQueries = createTweetSources();					
			TweetManager.getInstance(rootView.getContext()).loadTweets(tweetRequestQueries, new MainTweetsCallback(this));

			boolean recentlyDownloaded = false;

			try {
				recentlyDownloaded = isRssAndTweetsDownloadedRecently();
			} catch (AppException e) {				
				e.printStackTrace();
				// A date-parse failure returns before loadNewsAndTweets, so the news titles are
				// not filled on this path.
				return ;
			}

			if (!recentlyDownloaded){
				if (!isNetworkAvailable()){
					showNoInternetToast();				
					loadNewsAndTweets();
				}		
				else{				
					// Cached titles are shown at once, and the download's completion callback
					// later refreshes them.
					loadNewsAndTweets();				
					startRssDownload();

				}
			}
			else {
				loadNewsAndTweets();								
			}
		}	
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds three user-timeline queries in a fixed order, each from
	 * UserTimelineQueryBuilder.build. TweetManager receives the raw list.
	 */
	public ArrayList createTweetSources(){
		ArrayList tweetRequestQueries = new ArrayList();
		UserTimelineQueryBuilder consularSection = new UserTimelineQueryBuilder();
		consularSection.setUserName("ACSPoland");
		tweetRequestQueries.add(consularSection.build());

		UserTimelineQueryBuilder ambassadorJonesTimeline = new UserTimelineQueryBuilder();
		ambassadorJonesTimeline.setUserName("AmbassadorJones");
		tweetRequestQueries.add(ambassadorJonesTimeline.build());

		UserTimelineQueryBuilder usEmbassyWarsawTimeline = new UserTimelineQueryBuilder();
		usEmbassyWarsawTimeline.setUserName("USEmbassyWarsaw");
		tweetRequestQueries.add(usEmbassyWarsawTimeline.build());
		return tweetRequestQueries;
	}
	
	/**
	 * Called just before showServerErrorDialog so that a repeated failure does not leave two
	 * dialogs under the same tag. Transactions on one manager run in commit order, so the removal
	 * runs before the new add.
	 */
	private void dismissServerErrorDialog(){
		android.support.v4.app.FragmentManager fm = getChildFragmentManager();
		android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) fm.findFragmentByTag("com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag");
		if (dialog != null){
			try{
				fm.beginTransaction().remove(dialog).commit();
			}catch(IllegalStateException e){
				e.printStackTrace();
			}
			
		}

	}
	
	/**
	 * The dialog cannot be cancelled by the user. It is added with no container, so the
	 * DialogFragment shows itself as a window.
	 */
	private void showServerErrorDialog(){
		ServerErrorDialogFragment dialog = new ServerErrorDialogFragment();
		Bundle dialogArgs = serverErrorArguments();
		dialog.setArguments(dialogArgs);
		dialog.setCancelable(false);
		android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
		try{
			fragmentManager.beginTransaction()
			.add(dialog, "com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag")
			.commit();
		}catch(IllegalStateException e){
			e.printStackTrace();
		}

	}
	
	private Bundle serverErrorArguments(){
		Bundle args = new Bundle();
		String message = getResources().getString(R.string.main_screen_server_error_message);		
		args.putString("com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.messageKey", message);
		return args;
	}

	/**
	 * Refreshes both news titles from the local database. Tweets are loaded separately through
	 * TweetManager.
	 */
	private void loadNewsAndTweets(){						
		ArrayList<FeedInfo> rssList = loadArticles();		
		setNews0Title(rssList);
		setNews1Title(rssList);			
	}

	private int getNewsIndex(){
		// Portrait shows article 0 in slot 0. Other orientations show article 2 there.
		return getOrientation() == Configuration.ORIENTATION_PORTRAIT?0:2;
	}

	final void setTweetUnavailable(){
		CustomTextView tweetTitle = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_tweet_title);
		tweetTitle.setText(R.string.mainActivityTweetNotAvailable);
	}	

	private String getLanguageCode() {
		String language = getLanguage();
		// Any stored language other than "EN" is treated as "PL".
		return language.equals("EN")?"EN":"PL";
	}	

	private ArrayList<FeedInfo> loadArticles(){			
		FileDatabaseHelper fileDatabaseHelper = new FileDatabaseHelper(getActivity());
		// Requests up to 3 articles in the current language, enough for the landscape slot that
		// reads position 2.
		ArrayList<FeedInfo> articles = fileDatabaseHelper.getArticles(3, getLanguageCode());
		return articles;
	}

	private void refreshData(){
		loadMainScreenData();
	}
	
	private boolean isBannerShowing(){
		android.support.v4.app.FragmentManager fm = getChildFragmentManager();
		Fragment bannerFragment = fm.findFragmentByTag(BANNER_FRAGMENT_TAG);
		// This is true whenever a fragment is attached under the banner tag. The result is saved
		// as the banner-open state in onSaveInstanceState.
		return bannerFragment != null;
	}
	
	/**
	 * Lets an attached banner pick up new texts after a language change.
	 */
	private void updateBannerTexts(){
		BannerFragment bannerFragment = (BannerFragment) getChildFragmentManager().findFragmentByTag(BANNER_FRAGMENT_TAG);
		if (bannerFragment != null)
			bannerFragment.updateTexts();
	}

	private String getLanguage(){
		SharedPreferences appPreferences = getActivity().getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
		// "EN" is the default when no language has been saved.
		String language = appPreferences.getString("com.lanrenix.usembassy.global.Global.language", "EN");

		return language;
	}
	
	private void setupNews1LayoutSizer(){
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new News1LayoutSizer(this));
	}
	
	/**
	 * Returns 0.6 in portrait and one third otherwise.
	 */
	final double getLayoutRatio(){
		return getOrientation() == Configuration.ORIENTATION_PORTRAIT?0.6:0.3333333333333333;
	}
	
	private void setupNews0Click(){
		RelativeLayout news0Layout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_news_0_layout);
		if (news0Layout != null){
			news0Layout.setOnClickListener(new MainNews0ClickListener(this, news0Layout));
		}	
	}
	
	/**
	 * Slides the flag and news 0 up, and news 1, the tweet and the special event down, then opens
	 * article 0. Example: with a flag height of 300 and a top margin of 50, news 0 moves -250. The
	 * special event moves by the root height minus its y, which places its top at the bottom of
	 * the root.
	 */
	final void animateLayoutsUp(){
		RelativeLayout flagLayout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_flag_layout);
		RelativeLayout news0Layout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_news_0_layout);
		RelativeLayout news1Layout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_news_1_layout);
		RelativeLayout tweetLayout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_tweet_layout);
		FrameLayout specialEventFragmentContainer = (FrameLayout) rootView.findViewById(R.id.mainScreenSpecialEventFragmentContainer);

		com.nineoldandroids.animation.ObjectAnimator flagLayoutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(flagLayout, "translationY", -flagLayout.getHeight());			//slide out - negative Y means it goes up
		com.nineoldandroids.animation.ObjectAnimator news0LayoutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(news0Layout, "translationY", -flagLayout.getHeight() + ((MainActivity)getActivity()).getTopMargin());		//slide out - negative Y means it goes up, takes into account top margin
		com.nineoldandroids.animation.ObjectAnimator news1LayoutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(news1Layout, "translationY", news1Layout.getHeight() + tweetLayout.getHeight());		//slide in - positive Y means it goes down
		com.nineoldandroids.animation.ObjectAnimator tweetLayoutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tweetLayout, "translationY", tweetLayout.getHeight());					//slide in - positive Y means it goes down
		
		com.nineoldandroids.animation.ObjectAnimator specialEventFragmentAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(specialEventFragmentContainer, "translationY", (int) (rootView.getHeight() - specialEventFragmentContainer.getY()));					
		
		com.nineoldandroids.animation.AnimatorSet layoutAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
		// The set is kept so that onDetach can cancel it if the view goes away mid-animation.
		this.layoutAnimator = layoutAnimatorSet;
		layoutAnimatorSet.playTogether(flagLayoutAnimator, news0LayoutAnimator, news1LayoutAnimator, tweetLayoutAnimator, specialEventFragmentAnimator);
		
		// The listener receives news 0's background index and article 0.
		attachAnimatorListener(layoutAnimatorSet, getArguments().getInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news0BackgroundId"), 0);
		layoutAnimatorSet.setDuration(1000);
		layoutAnimatorSet.start();
	}
	
	/**
	 * Builds an ArticleItem with wrap-content size and the head id from LayoutFactory. Failures in
	 * LayoutFactory propagate as AppException.
	 */
	final ArticleItem createHeadArticleItem() throws AppException{
		LayoutFactory layoutFactory = new LayoutFactory(getActivity());
		int headId = layoutFactory.getHeadId();
		return new ArticleItem(LayoutParams.WRAP_CONTENT, headId);
	}
	
	/**
	 * Returns 0.2 in portrait and one third otherwise. createArticleArguments uses it to derive
	 * the banner height.
	 */
	private double getBannerHeightRatio(){
		return getOrientation() == Configuration.ORIENTATION_PORTRAIT?0.2:0.3333333333333333;
	}

	private void setupNews1Click(){
		RelativeLayout news1Layout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_news_1_layout);
		if (news1Layout != null){
			news1Layout.setOnClickListener(new MainNews1ClickListener(this, news1Layout));
		}	
	}
	
	/**
	 * Used for news 1. The flag and news 0 leave through the top, and news 1 rises into their
	 * place. Example: a flag height of 300, a news 0 height of 400 and a margin of 50 move news 1
	 * by -650. The tweet and special event move down as in animateLayoutsUp.
	 */
	final void animateLayoutsDown(){
		RelativeLayout flagLayout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_flag_layout);
		RelativeLayout news0Layout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_news_0_layout);
		RelativeLayout news1Layout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_news_1_layout);
		RelativeLayout tweetLayout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_tweet_layout);
		FrameLayout specialEventFragmentContainer = (FrameLayout) rootView.findViewById(R.id.mainScreenSpecialEventFragmentContainer);

		com.nineoldandroids.animation.ObjectAnimator flagLayoutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(flagLayout, "translationY", -flagLayout.getHeight());			//slide out - negative Y means it goes up
		com.nineoldandroids.animation.ObjectAnimator news0LayoutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(news0Layout, "translationY", -flagLayout.getHeight() - news0Layout.getHeight());		//slide out - negative Y means it goes up
		com.nineoldandroids.animation.ObjectAnimator news1LayoutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(news1Layout, "translationY", -flagLayout.getHeight() - news0Layout.getHeight() + ((MainActivity)getActivity()).getTopMargin());		//slide out - negative Y means it goes up, takes into account top margin
		com.nineoldandroids.animation.ObjectAnimator tweetLayoutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tweetLayout, "translationY", tweetLayout.getHeight());					//slide in - positive Y means it goes down
		
		com.nineoldandroids.animation.ObjectAnimator specialEventFragmentAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(specialEventFragmentContainer, "translationY", (int) (rootView.getHeight() - specialEventFragmentContainer.getY()));					

		com.nineoldandroids.animation.AnimatorSet layoutAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
		this.layoutAnimator = layoutAnimatorSet;
		
		layoutAnimatorSet.playTogether(flagLayoutAnimator, news0LayoutAnimator, news1LayoutAnimator, tweetLayoutAnimator, specialEventFragmentAnimator);								
		layoutAnimatorSet.setDuration(1000);
		
		// The listener receives news 1's background index and article 1.
		attachAnimatorListener(layoutAnimatorSet, getArguments().getInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news1BackgroundId"), 1);
		layoutAnimatorSet.start();
	}
	
	private void setupTweetClick(){
		RelativeLayout tweetLayout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_tweet_layout);
		if (tweetLayout != null){
			tweetLayout.setOnClickListener(new MainTweetClickListener(this));
		}		
	}
	
	/**
	 * Uses the platform android.animation classes rather than the nineoldandroids ones used above.
	 * Each playTogether call adds its animator to the set, so all five run together for 1000 ms,
	 * and AnimationFinishListener runs when the set ends.
	 */
	private void animateFragmentsOut(){
		AnimatorSet fragmentSet = new AnimatorSet();

		RelativeLayout flagLayout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_flag_layout);
		fragmentSet.playTogether(ObjectAnimator.ofFloat(flagLayout, "translationY", -flagLayout.getHeight()));

		RelativeLayout news0Layout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_news_0_layout);
		fragmentSet.playTogether(ObjectAnimator.ofFloat(news0Layout, "translationY", -(flagLayout.getHeight() + news0Layout.getHeight())));

		RelativeLayout news1Layout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_news_1_layout);
		// News 1 moves up by the combined heights of flag, news 0 and news 1, taking it above the
		// top edge.
		fragmentSet.playTogether(ObjectAnimator.ofFloat(news1Layout, "translationY", -(flagLayout.getHeight() + news0Layout.getHeight() + news1Layout.getHeight())));

		RelativeLayout tweetLayout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_tweet_layout);
		// Leaves the tweet's top at the activity's top margin. Example: with a top of 1300 and a
		// margin of 50, the translation is -1250.
		fragmentSet.playTogether(ObjectAnimator.ofFloat(tweetLayout, "translationY", -(tweetLayout.getTop() - ((MainActivity) getActivity()).getTopMargin())));

		FrameLayout specialEventFragmentContainer = (FrameLayout) rootView.findViewById(R.id.mainScreenSpecialEventFragmentContainer);
		// Moves the special-event container down by the distance from its top to the bottom of the
		// root.
		fragmentSet.playTogether(ObjectAnimator.ofFloat(specialEventFragmentContainer, "translationY", rootView.getHeight() - specialEventFragmentContainer.getTop()));

		fragmentSet.setDuration(1000);
		fragmentSet.addListener(new AnimationFinishListener(this));
		fragmentSet.start();
	}

	final void animateOrShowBanner(){
		AppHelper appHelper = AppHelper.getInstance(rootView.getContext());
		boolean portrait = appHelper.isPortrait();	
		// In portrait, the layouts slide out. Otherwise the banner link opens as a web
		// page.
		if (portrait)
			animateFragmentsOut();
		else{
			showBannerPage();
		}
	}

	/**
	 * Opens the link of the Twitter layout item from LayoutFactory in the activity's web page
	 * view, with 0 as the second argument. Any exception is printed and nothing opens.
	 */
	final void showBannerPage(){
		try{
			LayoutFactory layoutFactory = new LayoutFactory(getActivity());
			TwitterItem twitterItem = layoutFactory.getTwitterLayout();
			String link = twitterItem.getLink();
			((MainActivity)getActivity()).openWebPage(link, 0);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void setupPortraitClicks(){
		setupNews0Click();
		setupNews1Click();
		setupTweetClick();
	}

	/**
	 * In landscape only news 0 and the tweet respond to clicks, because a single news slot is
	 * shown.
	 */
	private void setupLandscapeClicks(){
		setupNews0ClickOnly();
		setupTweetClick();
	}

	private void setupNews0ClickOnly(){
		RelativeLayout news0Layout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_news_0_layout);
		if (news0Layout != null){
			news0Layout.setOnClickListener(new MainNews0ClickListener(this, news0Layout));
		}	
	}

	/**
	 * Portrait wires all three click targets, other orientations two.
	 */
	private void setupClicks(){
		boolean portrait = getOrientation() == Configuration.ORIENTATION_PORTRAIT;

		if (portrait)
			setupPortraitClicks();
		else
			setupLandscapeClicks();
	}
	
	private void setupFlagLayoutSizer(){
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new FlagLayoutSizer(this));
	}	
	
	private void setupFlagLayoutListener(){
		RelativeLayout flagLayout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_flag_layout);
		if (flagLayout != null){
			flagLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CustomLayoutSizer(this, flagLayout));
		}	
	}
	
	/**
	 * Portrait sizes the flag from the whole root. Other orientations use CustomLayoutSizer on the
	 * flag layout itself.
	 */
	private void setupLayoutListeners(){
		boolean portrait = getOrientation() == Configuration.ORIENTATION_PORTRAIT;
		if (portrait)
			setupFlagLayoutSizer();
		else
			setupFlagLayoutListener();
	}
	
	private void setupContentHeightSizer(){
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentHeightSizer(this));
	}
	
	private void setupNews0LayoutListener(){
		RelativeLayout news0Layout = (RelativeLayout) rootView.findViewById(R.id.main_screen_layout_news_0_layout);
		
		if (news0Layout != null){
			news0Layout.getViewTreeObserver().addOnGlobalLayoutListener(new News0WidthSizer(this, news0Layout)); 
		}
	}

	/**
	 * Portrait sizes content height from the root. Other orientations size news 0 by width.
	 */
	private void setupLayoutListenersByOrientation(){
		boolean portrait = getOrientation() == Configuration.ORIENTATION_PORTRAIT;
		if (portrait)
			setupContentHeightSizer();
		else
			setupNews0LayoutListener();
	}

	/**
	 * Does nothing when the layout has no banner container.
	 */
	void setBannerHeight(int height){

		FrameLayout bannerFragmentContainer = (FrameLayout) rootView.findViewById(R.id.main_screen_layout_banner_fragment_container);

		if (bannerFragmentContainer != null){						
			LayoutParams bannerLayoutParams = (LayoutParams) bannerFragmentContainer.getLayoutParams();
			bannerLayoutParams.height = height;
			bannerFragmentContainer.setLayoutParams(bannerLayoutParams);	
		}
	}

	/**
	 * Adds the banner under BANNER_FRAGMENT_TAG in the banner container. A commit after the state
	 * is saved is printed and the banner is not shown.
	 */
	void showBannerFragment(BannerType bannerType){
		android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
		BannerFragment bannerFragment = new BannerFragment();
		Bundle bannerArguments = createBannerArguments(bannerType);
		bannerFragment.setArguments(bannerArguments);
		try{
			fragmentManager.beginTransaction()
			.add(R.id.main_screen_layout_banner_fragment_container, bannerFragment, BANNER_FRAGMENT_TAG)
			.commit();
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
		
	}

	private void setNews1Title(ArrayList<FeedInfo> rssList) {
		boolean twoNewsVisible = getOrientation() != Configuration.ORIENTATION_LANDSCAPE; 
		// News 1 exists only when two slots are shown, and it always uses article position 1, so
		// at least 2 articles are needed.
		if (twoNewsVisible && rssList.size() >= 2){
			CustomTextView news1Title = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_news_1_title);
			if (news1Title != null && rssList.get(1) != null){
				news1Title.setText(rssList.get(1).getTitle());
				news1Article = rssList.get(1);
			}
		}
	}

	/**
	 * Hiding uses INVISIBLE, so the banner keeps its space.
	 */
	void setBannerVisibility(boolean visible){
		FrameLayout bannerFragmentContainer = (FrameLayout) rootView.findViewById(R.id.main_screen_layout_banner_fragment_container);

		if (bannerFragmentContainer != null){						
			if (visible)
				bannerFragmentContainer.setVisibility(View.VISIBLE);
			else
				bannerFragmentContainer.setVisibility(View.INVISIBLE);
		}
	}

	private int getOrientation(){
		return getResources().getConfiguration().orientation;
	}

	private Bundle createBannerArguments(BannerType bannerType){
		Bundle args = new Bundle();

		// The English title comes from getTitle and the Polish title from getSubtitle. Both text
		// keys receive getBody.
		args.putInt("com.lanrenix.usembassy.fragments.BannerFragment.bannerTypeKey", bannerType.getTypeIndex());
		args.putString("com.lanrenix.usembassy.fragments.BannerFragment.bannerTitleEnKey", bannerType.getTitle());
		args.putString("com.lanrenix.usembassy.fragments.BannerFragment.bannerTitlePlKey", bannerType.getSubtitle());
		args.putString("com.lanrenix.usembassy.fragments.BannerFragment.bannerTextEnKey", bannerType.getBody());			
		args.putString("com.lanrenix.usembassy.fragments.BannerFragment.bannerTextPlKey", bannerType.getBody());

		return args;
	}

	private String getNewsText(int newsIndex){
		String newsText = null;
		switch(newsIndex){
		case 0:
			newsText = news0Article.getPublisher();
			break;
		case 1:
			newsText = news1Article.getPublisher();				
			break;
		}
		return newsText;
	}

	/**
	 * Only the container's visibility is restored from the saved flag. A missing flag reads as
	 * false and hides it.
	 */
	private void restoreBannerState(Bundle savedInstanceState){			

		if (savedInstanceState != null){
			boolean bannerOpen = savedInstanceState.getBoolean("com.lanrenix.usembassy.fragments.MainScreenFragment.SavedInstanceStateBannerOpen");
			setBannerVisibility(bannerOpen);
		}

	}

	void setTweetText(ArrayList<Tweet> tweets){
		// An empty list leaves the current tweet text and field unchanged. Only the first tweet is
		// shown.
		if (tweets.size() != 0){
			CustomTextView tweetText = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_tweet_title);			
			tweetText.setText(tweets.get(0).getMessage());
			tweet = tweets.get(0);
		}
	}

	private String getNewsDate(int newsIndex){
		String newsDate = null;
		switch(newsIndex){
		case 0:
			newsDate = news0Article.getDescription();
			break;
		case 1:
			newsDate = news1Article.getDescription();				
			break;
		}
		return newsDate;
	}

	private String getNewsTitle(int newsIndex){
		String newsTitle = null;
		switch(newsIndex){
		case 0:
			newsTitle = news0Article.getTitle();
			break;
		case 1:
			newsTitle = news1Article.getTitle();				
			break;
		}
		return newsTitle;
	}
	
	/**
	 * This and the four setters below apply MainActivity.calculateTextSize to the given height.
	 * Each does nothing when its view is missing from the current layout.
	 */
	void setWelcomeTextSize(int height){
		CustomTextView welcomeTextView = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_welcome_text);
		if (welcomeTextView != null){
			welcomeTextView.setTextSize(MainActivity.calculateTextSize(height, getActivity()));
		}
	}
	
	void setMissionTextSize(int height){
		CustomTextView missionTextView = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_us_mission_poland_text);
		if (missionTextView != null){
			missionTextView.setTextSize(MainActivity.calculateTextSize(height, getActivity()));
		}
	}
	
	void setNews0TitleSize(int height){
		CustomTextView news0TitleTextView = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_news_0_title);
		if (news0TitleTextView != null){
			news0TitleTextView.setTextSize(MainActivity.calculateTextSize(height, getActivity()));
		}		
	}
	
	void setNews1TitleSize(int height){
		CustomTextView news1TitleTextView = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_news_1_title);
		if (news1TitleTextView != null){
			news1TitleTextView.setTextSize(MainActivity.calculateTextSize(height, getActivity()));
		}	
	}
	
	void setTweetTitleSize(int height){
		CustomTextView tweetTitleTextView = (CustomTextView) rootView.findViewById(R.id.main_screen_layout_tweet_title);
		if (tweetTitleTextView != null){
			tweetTitleTextView.setTextSize(MainActivity.calculateTextSize(height, getActivity()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with attachToRoot false, because the fragment manager attaches the view itself.
		rootView = inflater.inflate(R.layout.main_screen_layout, container, false);
		
		// Clears state from any earlier view of this instance, so old articles and backgrounds are
		// not used.
		backgroundResIds = null;
		news0Article = null;
		news1Article = null;
		
		// The sizers are registered before the first layout pass, so they run once the views have
		// real sizes.
		setupLayoutListeners();
		setupLayoutListenersByOrientation();
		setupNonLandscapeLayoutListener();
		setupTweetLayoutListenerByOrientation();
		setupNews1LayoutSizer();
		// This must run before any background is applied. setupNewsBackgrounds runs later from
		// onActivityCreated.
		initBackgroundResources();
		setupClicks();
		// Runs after the click listeners are set, so titles filled here already have their
		// handlers in place.
		loadMainScreenData();
		setupSpecialEventLayoutListener();

		// Restores banner visibility only after the view exists, because it looks up the container
		// in rootView.
		restoreBannerState(savedInstanceState);
				
		// Runs last, so a special event attached earlier is dropped outside portrait.
		hideSpecialEventWhenDisabled();
		return rootView;
	}

	public void onFragmentReady(){
		setupSpecialEventLayoutListener();
	}

	@Override
	public void release() {		
		removeSpecialEventFragment();
	}

	/**
	 * Finds the downloader by the tag used in startRssAndTweetsDownloader and removes it. It does
	 * nothing when none is attached.
	 */
	public void removeRssDownloader(){
		android.support.v4.app.FragmentManager fm = getChildFragmentManager();
		Fragment fragment = fm.findFragmentByTag("com.lanrenix.usembassy.fragments.asyncTaskFragments.RSSAndTweetsDownloaderFragment.tag");
		if (fragment != null){
			try{
				fm.beginTransaction().remove(fragment).commit();
			}catch(IllegalStateException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * The banner is hidden before the activity is told, so onBannerHidden sees it gone.
	 */
	public void hideBannerAndNotify(){

		hideBannerFragment();

		((MainActivity)getActivity()).onBannerHidden();		
	}

	@Override
	public void refresh() {	
		refreshData();	
		updateBannerTexts();
		setMissionAndWelcomeText();
		notifySpecialEventFragment();
	}

	/**
	 * Writes the indices into the existing arguments bundle, so getArguments must be non-null.
	 * Each index must be 0 to 11 to match backgroundResIds. The values are read later by the
	 * background setters and the layout animations.
	 */
	public void setNewsBackgroundIds(int news0Index, int news1Index, int news2Index){
		getArguments().putInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news0BackgroundId", news0Index);
		getArguments().putInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news1BackgroundId", news1Index);					
		getArguments().putInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news2BackgroundId", news2Index);
	}

	/**
	 * A null type is ignored. Otherwise BannerLoader runs on a new thread.
	 */
	public void loadBanner(BannerType bannerType){
		if (bannerType != null){
			new Thread(new BannerLoader(this, bannerType)).start();			
		}

	}
	
	public void onRssAndTweetsDownloaded(boolean downloadSuccess){
		// On failure an error dialog is shown, but cached titles are still loaded below.
		if (!downloadSuccess){
			dismissServerErrorDialog();
			showServerErrorDialog();
		}
		
		loadNewsAndTweets();					
	
		((MainActivity)getActivity()).onDownloadFinished();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Stops a running layout animation so its end listener does not act on a screen that is
		// going away.
		if (layoutAnimator != null)
			layoutAnimator.cancel();
		if (mainActivityListener != null){
			((MainActivity)getActivity()).removePlaybackPositionListener(mainActivityListener);		
			mainActivityListener = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity)getActivity()).setNavigationMode(0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
		
		// Backgrounds are applied here, after onCreateView has filled backgroundResIds and the
		// views exist.
		setupNewsBackgrounds();	
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves whether a banner fragment is attached, for restoreBannerState to read on the next
		// onCreateView.
		outState.putBoolean("com.lanrenix.usembassy.fragments.MainScreenFragment.SavedInstanceStateBannerOpen",isBannerShowing());
	}

}

/*
 * Shows the right-hand news column in landscape only: two news tiles, one tweet tile and a
 * container for a special event fragment. onCreateView builds everything in a fixed order and
 * registers one-shot layout listeners. These size the tile titles and, through MainLayoutListener,
 * resize the event container and add or replace the event fragment once the column has a measured
 * size. Tile data is read from FileDatabaseHelper into news0Article, news1Article and tweet, which
 * the click listeners in this package read directly. A SpecialEventTimeListener registered with
 * MainActivity then shows or clears the event fragment as the playback position changes.
 */
package com.lanrenix.usembassy.fragments2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.widget.Toast;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.activities.PlaybackPositionListener;
import com.lanrenix.usembassy.database.ArticleItem;
import com.lanrenix.usembassy.database.FileDatabaseHelper;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.objects.FeedInfo;
import com.lanrenix.usembassy.objects.Tweet;
import com.lanrenix.usembassy.ui.LayoutType;
import com.lanrenix.usembassy.ui.SyncCallback;

import java.util.ArrayList;

public class NewsRightColumnFragment extends Fragment implements SyncCallback {

    /**
     * Null in portrait, where onCreateView inflates nothing; loadNews checks for that, while the
     * other view helpers dereference it directly.
     */
    View rootView;

    /**
     * Filled by loadNews once the database returns at least one or two articles respectively; a
     * later load that returns fewer leaves the earlier value in place.
     */
    FeedInfo news0Article;
    FeedInfo news1Article;
    /**
     * Holds the second tweet from the database, not the first; see setTweet.
     */
    Tweet tweet;

    /**
     * Drawable ids indexed by the background index from the fragment arguments; built in
     * onCreateView, so an index must be 0 to 11.
     */
    private int[] backgroundIds;

    /**
     * Tag used to find the event fragment in the activity's framework FragmentManager, not in this
     * support fragment's child manager.
     */
    private static final String specialEventTag = NewsRightColumnFragment
            .class.getName() + ".fragmentContainerTagSpecialEvent";

    /**
     * The playback listener registered by initSpecialEvent; kept so it can be unregistered on
     * re-init and in onDetach.
     */
    private PlaybackPositionListener timeListener;

    ///////////////////////////////////////////////////////////
    // life-cycle
    ///////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Stays null in portrait, so no column view is returned there.
        View view = null;

        // remove the special event fragment
        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {

            // An event fragment left from an earlier landscape layout is found by its tag and
            // removed.
            removeSpecialEventFragment();

        }

        // inflate the layout
        else {
            rootView = inflater.inflate(
                    R.layout.news_right_column_layout, container, false);
            // Order matters: the listeners and click handlers look up views in rootView, the
            // background ids must exist before setBackgrounds indexes them, and loadNews fills the
            // fields the click handlers read.
            addLayoutListeners();
            initBackgroundIds();
            setBackgrounds();
            setClickListeners();
            loadNews();

            // Registered last; it fires after the first layout, when rootView has the width that
            // resizeSpecialEventContainer needs.
            addMainLayoutListener();

            view = rootView;
        }

        return view;
    }

    // event fragment
    private void removeSpecialEventFragment() {
        SpecialEventFragment specialEventFragment =
                (SpecialEventFragment) getActivity().getFragmentManager()
                        .findFragmentByTag(specialEventTag);
        if (specialEventFragment != null) {
            // commitAllowingStateLoss lets the removal go through even if the activity's state has
            // already been saved.
            getActivity().getFragmentManager().beginTransaction()
                    .remove(specialEventFragment).commitAllowingStateLoss();
        }
    }

    private void callSpecialEventFragment() {
        SpecialEventFragment specialEventFragment =
                (SpecialEventFragment) getActivity().getFragmentManager()
                        .findFragmentByTag(specialEventTag);
        if (specialEventFragment != null) {
            // Only an existing event fragment is refreshed; none is created here.
            specialEventFragment.refresh();
        }
    }

    public void onLayoutReady() {
        // Adds another MainLayoutListener, so the special event setup runs again on the next
        // layout pass.
        addMainLayoutListener();
    }

    ///////////////////////////////////////////////////////////
    // listeners and click-listeners
    ///////////////////////////////////////////////////////////

    private void addLayoutListeners() {
        addNews0LayoutListener();
        addNews1LayoutListener();
        addTweetLayoutListener();
    }

    private void setClickListeners() {
        setNews0ClickListener();
        setNews1ClickListener();

        setTweetClickListener();
    }

    private void setTweetClickListener() {
        RelativeLayout tweetLayout =
                (RelativeLayout)rootView.findViewById(
                        R.id.news_right_column_layout_tweet_layout);
        if (tweetLayout != null) {
            tweetLayout.setOnClickListener(new TweetClickListener(this));
        }
    }

    /**
     * Last resort for TweetClickListener when neither the app URI nor the web URL could be opened.
     */
    final void openTwitterFallback() {
        AppHelper.getInstance(getActivity()).showTwitterNoHttpToast(getActivity());
    }

    // check internet avaliable
    final boolean isNetworkAvailable() {
        // Returns false when there is no active network; a network that is still connecting counts
        // as available.
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    // inform user about missing internet
    final void showNoInternetToast() {
        Toast toast = Toast.makeText(getActivity()
                .getApplicationContext(),
                R.string.main_screen_no_internet_for_tweet,
                Toast.LENGTH_LONG);
        toast.show();
    }

    // news 0 click listener
    private void setNews0ClickListener() {
        RelativeLayout news0Layout =
                (RelativeLayout)rootView.findViewById(
                        R.id.news_right_column_layout_news_0_layout);

        if (news0Layout != null) {

            news0Layout.setOnClickListener(new News0ClickListener(this));
        }
    }

    // news 1 click listener
    private void setNews1ClickListener() {
        RelativeLayout news1Layout =
                (RelativeLayout)rootView.findViewById(
                        R.id.news_right_column_layout_news_1_layout);

        if (news1Layout != null) {

            news1Layout.setOnClickListener(new News1ClickListener(this));
        }
    }

    ///////////////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////////////

    // create the article item of the head record
    final ArticleItem createHeadArticleItem() throws AppException {
        // The item always points at the head record from LayoutFactory, whichever tile was tapped,
        // with WRAP_CONTENT as its first argument; LayoutFactory failures reach the caller as
        // AppException.
        LayoutFactory layoutFactory = new LayoutFactory(getActivity());
        int headId = layoutFactory.getHeadId();
        return new ArticleItem(ViewGroup.LayoutParams.WRAP_CONTENT, headId);
    }

    private void initBackgroundIds() {
        backgroundIds = new int[12];
        backgroundIds[0] = R.drawable.news_background_0;
        backgroundIds[1] = R.drawable.news_background_1;
        backgroundIds[2] = R.drawable.news_background_2;
        backgroundIds[3] = R.drawable.news_background_3;
        backgroundIds[4] = R.drawable.news_background_4;
        backgroundIds[5] = R.drawable.news_background_5;
        backgroundIds[6] = R.drawable.news_background_6;
        backgroundIds[7] = R.drawable.news_background_7;
        backgroundIds[8] = R.drawable.news_background_8;
        backgroundIds[9] = R.drawable.news_background_9;
        backgroundIds[10] = R.drawable.news_background_10;
        backgroundIds[11] = R.drawable.news_background_11;
    }

    // set news 0 background
    private void setNews0Background() {
        ImageView background =
                (ImageView)rootView.findViewById(
                        R.id.news_right_column_layout_news_0_background);

        if (background != null) {
            Bundle bundle = getArguments();
            // Bundle.getInt returns 0 when the key is missing, so a missing entry selects the
            // first background; the fragment must be created with an arguments bundle.
            int backgroundIndex = bundle.getInt(
                    "com.lanrenix.usembassy.fragments.layoutFragments" +
                            ".NewsRightColumnFragment.news0BackgroundId");

            // An index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
            background.setImageResource(backgroundIds[backgroundIndex]);
        }
    }

    // create arguments for the article fragment
    Bundle createArticleArguments(int articleIndex, int landscapeId,
            boolean isDarknessSet) {

        // articleIndex 0 or 1 selects the first or second article, which must already be loaded;
        // any other index gives empty strings for title, date and text.
        Bundle arguments = new Bundle();

        arguments.putString("com.lanrenix.usembassy.fragment" +
                ".ArticleFragment.articleTitle",
                getArticleTitle(articleIndex));

        arguments.putString("com.lanrenix.usembassy.fragment" +
                        ".ArticleFragment.articleDate",
                getArticleDate(articleIndex));

        arguments.putString("com.lanrenix.usembassy.fragment" +
                        ".ArticleFragment.articleText",
                getArticleText(articleIndex));

        // The link entry is always stored as null for these tiles.
        arguments.putString("com.lanrenix.usembassy.fragments" +
                        ".layoutFragments.articleLinkKeyNullable", null);

        arguments.putInt("com.lanrenix.usembassy.fragment" +
                ".ArticleFragment.landscapeId", landscapeId);

        double ratio = 1.0 / 3.0;
        // One third of the column's current height; a 900 px column gives 300. Before the first
        // layout getHeight returns 0, which gives 0.
        int landscapeHeight = (int)((double)rootView.getHeight() * ratio);

        arguments.putInt("com.lanrenix.usembassy.fragment" +
                ".ArticleFragment.landscapeHeight", landscapeHeight);

        // The isDarknessSet flag is stored under the background-animate key; both tile handlers
        // pass false.
        arguments.putBoolean("com.lanrenix.usembassy.fragment" +
                ".ArticleFragment.articleLayoutBackgroundAnimateKey",
                isDarknessSet);

        return arguments;
    }

    // special event
    void updateSpecialEvent(long position) {

        // show the special fragment
        if (position == 0) {
            // Only a position of exactly 0 adds or replaces the event fragment, subject to the
            // checks in updateSpecialEventFragment; any other position removes it.
            updateSpecialEventFragment();
        }

        // clear the fragment
        else {
            clearSpecialEvent();
        }
    }

    // set tweet
    private void setTweet(ArrayList tweets) {
        // Reads the element at index 1, so at least two tweets are needed; with fewer, tweet and
        // the title keep their previous values.
        if (tweets.size() >= 2) {
            tweet = (Tweet)tweets.get(1);

            CustomTextView tweetTitle =
                    (CustomTextView)rootView
                            .findViewById(R.id
                                    .news_right_column_layout_tweet_title);
            // The list element can be null, so tweet is checked before its text is read.
            if (tweetTitle != null && tweet != null) {
                tweetTitle.setText(tweet.getText());
            }
        }
    }

    // set news 1 background
    private void setNews1Background() {
        ImageView background =
                (ImageView)rootView.findViewById(
                        R.id.news_right_column_layout_news_1_background);

        if (background != null) {
            Bundle bundle = getArguments();
            int backgroundIndex = bundle.getInt(
                    "com.lanrenix.usembassy.fragments.layoutFragments" +
                            ".NewsRightColumnFragment.news1BackgroundId");

            background.setImageResource(backgroundIds[backgroundIndex]);
        }
    }

    private void setBackgrounds() {
        setNews0Background();
        setNews1Background();
    }

    ///////////////////////////////////////////////////////////
    // manage contents
    ///////////////////////////////////////////////////////////

    private void loadNews() {
        // In portrait there is no view to fill.
        if (rootView == null) return;
        // Each read uses a fresh FileDatabaseHelper; the lists are raw, and the setters cast their
        // elements to FeedInfo and Tweet.
        ArrayList articles = fetchNews();
        ArrayList tweets = fetchTweets();

        setNews0Article(articles);
        setNews1Article(articles);
        setTweet(tweets);
    }

    /**
     * Requests articles with 2 as the first argument and the code from getLanguageCode as the
     * second.
     */
    private ArrayList fetchNews() {
        FileDatabaseHelper fileDatabaseHelper =
                new FileDatabaseHelper(getActivity());

        // get articles
        ArrayList articles = fileDatabaseHelper.getArticles(2,
                getLanguageCode());

        return articles;
    }

    private ArrayList fetchTweets() {
        FileDatabaseHelper fileDatabaseHelper =
                new FileDatabaseHelper(getActivity());

        // get tweets
        ArrayList tweets = fileDatabaseHelper.getTweets(2);

        return tweets;
    }

    // get language code
    private String getLanguageCode() {
        String language = getSavedLanguage();

        // Any saved value other than "EN" maps to "PL"; for example, "DE" would load the "PL"
        // articles.
        return language.equals("EN") ? "EN" : "PL";
    }

    // get saved language setting
    private String getSavedLanguage() {
        SharedPreferences	preferences	=
                getActivity().getSharedPreferences("com.lanrenix.usembassy",
                        Context.MODE_PRIVATE);

        String	languageKey =
                "com.lanrenix.usembassy.global.Global.language";

        // Defaults to "EN" when no language has been saved.
        return preferences.getString(languageKey, "EN");
    }

    // news 0
    private void addNews0LayoutListener() {
        RelativeLayout news0Layout =
                (RelativeLayout)rootView.findViewById(
                        R.id.news_right_column_layout_news_0_layout);

        if (news0Layout != null) {
            // Each tile gets its own one-shot text size listener on that tile's tree observer.
            news0Layout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new News0TextSizeListener(this, news0Layout));
        }
    }

    // tweet
    private void addTweetLayoutListener() {
        RelativeLayout tweetLayout =
                (RelativeLayout)rootView.findViewById(
                        R.id.news_right_column_layout_tweet_layout);

        if (tweetLayout != null) {
            tweetLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TweetTextSizeListener(this, tweetLayout));
        }
    }

    // news 1
    private void addNews1LayoutListener() {
        RelativeLayout news1Layout =
                (RelativeLayout)rootView.findViewById(
                        R.id.news_right_column_layout_news_1_layout);

        if (news1Layout != null) {
            news1Layout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new News1TextSizeListener(this, news1Layout));
        }
    }

    // add main layout listener
    private void addMainLayoutListener() {
        // Also called from onLayoutReady, so more than one MainLayoutListener can be waiting; each
        // one removes itself after it runs.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new MainLayoutListener(this));
    }

    final void initSpecialEvent() {
        try {

            // The container is resized before the fragment is added or replaced, so the fragment
            // gets the new height.
            resizeSpecialEventContainer();
            updateSpecialEventFragment();

            // The previous call's listener is removed, so only the latest one stays registered.
            ((MainActivity) getActivity()).removePlaybackPositionListener(timeListener);
            // A new listener bound to this fragment is created each time; it calls
            // updateSpecialEvent only while the fragment is added.
            timeListener = new SpecialEventTimeListener(this);

            ((MainActivity) getActivity()).addPlaybackPositionListener(timeListener);
        } catch (Exception e) {
            // Any failure, including a host that is not a MainActivity, is logged and the
            // remaining steps are skipped.
            e.printStackTrace();
        }
    }

    // special event fragment
    private void updateSpecialEventFragment() {

        // if special event is enabled - show in specific screen with landscape
        // orientation
        FileDatabaseHelper helper = new FileDatabaseHelper(getActivity());

        boolean isSpecialEventEnabled =
                helper.hasRecordOfType("spcl");
        LayoutType layoutType =
                ((MainActivity)getActivity()).getLayoutType();

        // The event fragment is shown only when the database has a record of type "spcl", the
        // event has not been closed in MainActivity, and the activity is on the main screen
        // layout; otherwise any existing one is removed.
        if (isSpecialEventEnabled &&
                !((MainActivity) getActivity()).isSpecialEventClosed() &&
                layoutType == LayoutType.MAIN_SCREEN_LAYOUT) {

            SpecialEventFragment specialEventFragment =
                    (SpecialEventFragment) getActivity().getFragmentManager()
                            .findFragmentByTag(specialEventTag);
            if (specialEventFragment == null) {

                specialEventFragment = createSpecialEventFragment();

                getActivity().getFragmentManager().beginTransaction()
                        .add(R.id.newsRightColumnSpecialEventFragmentContainer,
                                specialEventFragment, specialEventTag)
                        .commitAllowingStateLoss();
            }

            else {

                // An existing fragment is replaced with a new instance rather than refreshed, so
                // it starts again with a fresh listener.
                specialEventFragment =
                        createSpecialEventFragment();

                getActivity().getFragmentManager().beginTransaction()
                        .replace(R.id.newsRightColumnSpecialEventFragmentContainer,
                                specialEventFragment, specialEventTag)
                        .commitAllowingStateLoss();
            }
        }

        else {
            SpecialEventFragment specialEventFragment =
                    (SpecialEventFragment) getActivity().getFragmentManager()
                            .findFragmentByTag(specialEventTag);
            if (specialEventFragment != null) {
                getActivity().getFragmentManager().beginTransaction()
                        .remove(specialEventFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    // resize special event
    private void resizeSpecialEventContainer() {

        Resources r = getResources();
        int margins = r.getDimensionPixelSize(
                R.dimen.mainScreenSpecialEventFragmentMargins);
        // The container keeps a 4:3 ratio across the column width minus both margins; a 1000 px
        // column with 20 px margins gives width 960 and height 720.
        int width = rootView.getWidth() - (2 * margins);
        int height = (int)((double)width / (4.0 / 3.0));

        FrameLayout specialEventFramelayout =
                (FrameLayout)rootView.findViewById(
                        R.id.newsRightColumnSpecialEventFragmentContainer);

        // The cast requires the container's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) specialEventFramelayout
                        .getLayoutParams();

        // Only the height is set; the width comes from the container's own layout parameters.
        params.height = height;
        specialEventFramelayout.setLayoutParams(params);
    }

    private SpecialEventFragment createSpecialEventFragment() {
        SpecialEventFragment fragment = new SpecialEventFragment();
        // Each new fragment gets its own NewsColumnSpecialEventListener bound to this column.
        fragment.setListener(new NewsColumnSpecialEventListener(this));
        return fragment;
    }

    // clear special event
    private void clearSpecialEvent() {

        // Uses the same tag lookup as updateSpecialEventFragment; nothing happens when no event
        // fragment is present.
        SpecialEventFragment specialEventFragment =
                (SpecialEventFragment)
                        getActivity().getFragmentManager()
                                .findFragmentByTag(specialEventTag);

        if (specialEventFragment != null) {
            getActivity().getFragmentManager().beginTransaction()
                    .remove(specialEventFragment)
                    .commitAllowingStateLoss();
        }
    }

    final void onSpecialEventClosed() {

        // close the event
        closeSpecialEvent();
    }

    private void closeSpecialEvent() {

        SpecialEventFragment specialEventFragment =
                (SpecialEventFragment)getActivity().getFragmentManager()
                        .findFragmentByTag(specialEventTag);

        // Besides removing the fragment, this path reports the close to MainActivity, whereas
        // clearSpecialEvent, used for playback positions, only removes it.
        getActivity().getFragmentManager().beginTransaction()
                .remove(specialEventFragment)
                .commitAllowingStateLoss();

        ((MainActivity)getActivity()).handleSpecialEventClosed();
    }

    ///////////////////////////////////////////////////////////
    // layout
    ///////////////////////////////////////////////////////////

    // get configuration
    private int getOrientation() {
        // onCreateView compares this with Configuration.ORIENTATION_PORTRAIT; any other value
        // builds the landscape column.
        return getResources().getConfiguration().orientation;
    }

    // article management
    // get article data
    private String getArticleTitle(int articleIndex) {
        // 0 and 1 pick the title of the first or second article, which must not be null; any other
        // index gives an empty string.
        return articleIndex == 0 ?
                news0Article.getTitle() :
                articleIndex == 1 ?
                        news1Article.getTitle() :
                        "";
    }

    // set news 0 article
    private void setNews0Article(ArrayList articles) {

        // Needs at least one article; with none, news0Article and its title keep whatever the
        // previous load set.
        if (articles.size() >= 1) {
            news0Article = (FeedInfo)articles.get(0);

            CustomTextView news0Title =
                    (CustomTextView)rootView
                            .findViewById(R.id
                                    .news_right_column_layout_news_0_title);
            if (news0Title != null) {
                news0Title.setText(news0Article.getTitle());
            }
        }
    }

    // get article date
    private String getArticleDate(int articleIndex) {
        // The date argument is filled from the article's description.
        return articleIndex == 0 ?
                news0Article.getDescription() :
                articleIndex == 1 ?
                        news1Article.getDescription() :
                        "";
    }

    // set news 1 article
    private void setNews1Article(ArrayList articles) {

        // Needs at least two articles, because index 1 is read.
        if (articles.size() >= 2) {
            news1Article = (FeedInfo)articles.get(1);

            CustomTextView news1Title =
                    (CustomTextView)rootView
                            .findViewById(R.id
                                    .news_right_column_layout_news_1_title);
            if (news1Title != null) {
                news1Title.setText(news1Article.getTitle());
            }
        }
    }

    // get article contents
    private String getArticleText(int articleIndex) {
        // The text argument is filled from the article's publisher value.
        return articleIndex == 0 ?
                news0Article.getPublisher() :
                articleIndex == 1 ?
                        news1Article.getPublisher() :
                        "";
    }

    ///////////////////////////////////////////////////////////
    // SyncCallback interface implementation
    ///////////////////////////////////////////////////////////

    @Override
    public void onSyncComplete() {
        // After a sync the tiles are refilled from the database and an existing event fragment is
        // refreshed.
        loadNews();
        callSpecialEventFragment();
    }

    ///////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////

    public void refreshNews() {
        // Only reloads the tile data; in portrait loadNews returns at once.
        loadNews();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The playback listener is unregistered from MainActivity and forgotten, so a later
        // initSpecialEvent has no old listener to remove.
        if (timeListener != null) {
            ((MainActivity)getActivity()).removePlaybackPositionListener(timeListener);
            timeListener = null;
        }
    }
}

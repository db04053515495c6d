/*
 * Displays merged tweets from three fixed user timelines in a RecyclerView that loads more as it
 * scrolls. onCreateView restores any saved tweets, loads the TwitterItem named by the arguments
 * for the title, and wires the title bar, list, progress bar and Paginate scroll loading. Loading
 * starts in onLayoutReady, which runs immediately only on a restore. loadTweets sets the shared
 * loading flag and builds one query per account from that account's stored next max id, then hands
 * TweetManager a TwitterLoadListener that appends results and clears the flag.
 * InfiniteScrollListener reports loading to Paginate and calls loadTweets when more tweets are
 * wanted.
 */
package com.lanrenix.usembassy.fragments2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.adapters.TweetsAdapterBuilder;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.TwitterItem;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.loaders.TweetManager;
import com.lanrenix.usembassy.objects.MultiUsersTweets;
import com.lanrenix.usembassy.objects.Tweet;
import com.lanrenix.usembassy.objects.UserTimelineQueryBuilder;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.StateCallback;

import org.parceler.Parcels;

import java.util.ArrayList;

/*
 * Requests, models view for Twitter layout
 */

public class TwitterFragment extends LayoutFragment implements LayoutCallback, StateCallback {

	/**
	 * Bundle key for the parcelled tweets, prefixed with the class name to keep it distinct from
	 * other saved keys.
	 */
	static private final String savedStateKeyTweets=TwitterFragment.class.getName()+".savedInstanceStateKeyMultiUsersTweets";
	/**
	 * Callers must store the layout id under this key as a long, because getArgumentLayoutId reads
	 * it with getLong.
	 */
	static public final String argumentKeyLayoutId=TwitterFragment.class.getName()+".argumentKeyLayoutID";
	
	private TwitterItem layoutData;
	
	/**
	 * True from a loadTweets call until TwitterLoadListener handles its result; reset to false on
	 * each view creation.
	 */
	boolean loading;
	/**
	 * Accumulates every loaded page. Its per-user next max ids shape the following request, and
	 * TwitterLoadListener appends to it.
	 */
	MultiUsersTweets tweets;
	/**
	 * Root view from LayoutFragment.getLayoutView. Every view lookup here and in the listeners
	 * runs against it.
	 */
	RelativeLayout rootLayout; //template
	
	public TwitterFragment() {
		super(R.layout.twitter_fragment_layout); // provides view layout for LayoutFragment
	}
	
	/*
	 * Restores current tweets state
	 */
	private MultiUsersTweets restoreTweets(Bundle savedState) {
		if (savedState != null) {
			if (savedState.containsKey(savedStateKeyTweets)) {
				return Parcels.unwrap(savedState.getParcelable(savedStateKeyTweets));
			}
		} 
		// An empty collection has no stored max ids, so the first requests carry no max id.
		return new MultiUsersTweets(); //otherwise return default
	}
	
	/*
	 * Informs content adapter that new items inserted
	 */
	void notifyTweetsInserted(MultiUsersTweets loadedTweets) {
		RecyclerView tweetsView = (RecyclerView) rootLayout.findViewById(R.id.twitterFragmentTweetsView);
		// start at previous last + 1, insert same amount of items as loaded
		tweetsView.getAdapter().notifyItemRangeInserted(tweets.getTweets().size() - loadedTweets.getTweets().size() + 1, loadedTweets.getTweets().size());
	}
	

	void openTweet(Tweet tweet) {
		TweetManager.getInstance(rootLayout.getContext()).openTweet(tweet, this);
	}
	
	/*
	 * Sets loading progressBar
	 */
	void setProgressVisible(boolean visible) {
		ProgressBar progress = (ProgressBar) rootLayout.findViewById(R.id.twitterFragmentProgressBar);
		if (visible) {
			progress.setVisibility(View.VISIBLE);
		} else {
			progress.setVisibility(View.INVISIBLE);
		}
	}
	
	/*
	 * Updates activity content
	 */
	private void refreshAdapter() {
	 	RecyclerView tweetsView = (RecyclerView) rootLayout.findViewById(R.id.twitterFragmentTweetsView);
		// Rebinds every row, so text that depends on the current settings is redrawn.
		tweetsView.getAdapter().notifyDataSetChanged();
	}
	

	private void setupBackButton() {
		ImageView backButton=(ImageView)rootLayout.findViewById(R.id.titleBarGreyLayoutBackButton);
		backButton.setOnClickListener(new TwitterBackClickListener(this));
	}
	
	
	private void setupTitleBar() {
		CustomTextView title = (CustomTextView) rootLayout.findViewById(R.id.titleBarGreyLayoutTitle);
		AppHelper.getInstance(getActivity()).setTopMargin(title, (MainActivity) getActivity());
	}

	private void setupTitle() {
		CustomTextView title = (CustomTextView) rootLayout.findViewById(R.id.titleBarGreyLayoutTitle);
		// Any language other than "EN" shows the layout's description as the title.
		if(AppHelper.getInstance(getActivity()).getLanguage().equals("EN")) {
			title.setText(layoutData.getName());
		} else {
			title.setText(layoutData.getDescription());
		}
		
	}
	
	/*
	 * Sends requests to load tweets
	 */
	final void loadTweets() {
		try {
			// Set first, so InfiniteScrollListener reports a load in progress while the request is
			// out.
			loading=true;
			setProgressVisible(true);
			ArrayList queries = buildTweetRequests();
			TweetManager.getInstance(rootLayout.getContext()).loadTweets(queries, new TwitterLoadListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	
	
	/*
	 * Creates the request for data
	 */
	private ArrayList buildTweetRequests() {
		// Each account's query resumes from the max id stored after its previous page, when one
		// exists. On the first load no max id is set.
		ArrayList requests =new ArrayList<>();
		
		UserTimelineQueryBuilder builder1=new UserTimelineQueryBuilder();
		builder1.setUserName("ACSPoland");
		if (tweets.hasNextRequestMaxID("ACSPoland")) {
			builder1.setNextMaxId(tweets.getNextRequestMaxID("ACSPoland"));
		}
		requests.add(builder1.build());
		
		UserTimelineQueryBuilder builder2=new UserTimelineQueryBuilder();
		builder2.setUserName("AmbassadorJones");
		if (tweets.hasNextRequestMaxID("AmbassadorJones")) {
			builder2.setNextMaxId(tweets.getNextRequestMaxID("AmbassadorJones"));
		}
		requests.add(builder2.build());
		
		UserTimelineQueryBuilder builder3=new UserTimelineQueryBuilder();
		builder3.setUserName("USEmbassyWarsaw");
		if (tweets.hasNextRequestMaxID("USEmbassyWarsaw")) {
			builder3.setNextMaxId(tweets.getNextRequestMaxID("USEmbassyWarsaw"));
		}
		requests.add(builder3.build());
		
		return requests;	
	}
	
	/*
	 * Sets up the tweets list: dividers, adapter and loading on scroll
	 */
	private void setupRecyclerView() {
		try {
			RecyclerView tweetsView=(RecyclerView)rootLayout.findViewById(R.id.twitterFragmentTweetsView);
			// Item changes will not trigger a remeasure of the RecyclerView itself.
			tweetsView.setHasFixedSize(true);//resize only on a layout adapter invalidation
			tweetsView.setLayoutManager(new LinearLayoutManager(rootLayout.getContext())); //scrolls vertically
			
			Drawable divider = getResources().getDrawable(R.drawable.tweets_divider);
			// decoration1 gives items the tweets_divider drawable, and decoration2 gives items
			// chosen by HeaderSelector an empty divider. Both are passed to LayersBuilder in this
			// order.
			com.karumi.dividers.Layer decoration1=new com.karumi.dividers.Layer(com.karumi.dividers.DividerBuilder.get().with(divider).build());
			com.karumi.dividers.Layer decoration2=new com.karumi.dividers.Layer(new com.karumi.dividers.selector.HeaderSelector(), com.karumi.dividers.DividerBuilder.fromEmpty().build());
			tweetsView.addItemDecoration(new com.karumi.dividers.DividerItemDecoration(com.karumi.dividers.LayersBuilder.with(decoration1, decoration2).build()));
			
			TweetsAdapterBuilder builder = new TweetsAdapterBuilder();
			builder.setTweets(tweets.getTweets());
			builder.setListener(new TweetItemClickListener(this));
			RecyclerView.Adapter adapter = builder.build();
			tweetsView.setAdapter(adapter);
			
			// Paginate is attached only after the adapter is set, and only if no earlier step in
			// this method threw.
			setupScrollLoading(); //sets OnScrollListener
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	  
	/*
	 * Gets LayoutId from arguments
	 */
	private long getArgumentLayoutId() throws Exception {
		Bundle arguments = getArguments();
		// Either failure throws into onCreateView's catch, which skips the remaining setup but
		// still returns rootLayout.
		if (arguments == null) {
			throw new Exception("No arguments");
		}

		if (!arguments.containsKey(argumentKeyLayoutId)) {
			throw new Exception("No argument key: "+argumentKeyLayoutId);
		}
		return arguments.getLong(argumentKeyLayoutId);
	}
	
	private void setupProgressBar() {
		ProgressBar progress=(ProgressBar) rootLayout.findViewById(R.id.twitterFragmentProgressBar);
		int color = getResources().getColor(R.color.main_theme);
		// SRC_IN replaces the drawable's colours with the theme colour while keeping its alpha.
		progress.getProgressDrawable().setColorFilter(color,PorterDuff.Mode.SRC_IN);
	}
	
	/*
	 * sets InfiniteScrollListener
	 */
	private void setupScrollLoading() {
		RecyclerView tweetsView = (RecyclerView) rootLayout.findViewById(R.id.twitterFragmentTweetsView);
		InfiniteScrollListener scrollListener= new InfiniteScrollListener(this);
		// The listener's hasLoadedAllItems returns false, so more pages keep being requested as
		// the list is scrolled.
		com.paginate.Paginate.with(tweetsView, scrollListener).build(); // add the listener
	}
	
	@Override
	public void onLayoutReady() {
		try {
			// The base class's onLayoutReady runs before tweets are requested; an exception from
			// either step is only logged.
			super.onLayoutReady();
			loadTweets();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void release() {

	}

	@Override
	public void refresh() {
		setupTitle(); //title language depends on user settings
		refreshAdapter(); //reset content view adapter
	}

	/**
	 * View creation
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// Runs before getLayoutView is read below.
			super.onCreateView(inflater, container, savedInstanceState);//creates view from LayoutFragment
			// Restored before setupRecyclerView hands the tweet list to the adapter, so saved
			// tweets appear without a new request.
			tweets = restoreTweets(savedInstanceState); //restore state
			loading=false;
			rootLayout=(RelativeLayout)super.getLayoutView();
			long layoutId=getArgumentLayoutId();
			// The (int) cast keeps only the low 32 bits of the long argument.
			layoutData=(TwitterItem) new LayoutFactory(getActivity()).getLayout((int)layoutId);//load layout data
			setupTitle();
			setupTitleBar();
			setupBackButton();
			setupRecyclerView(); //sets data
			setupProgressBar(); //setups colour
			
			// Only a restore starts loading here; a fresh instance waits for onLayoutReady to be
			// called from outside.
			if (savedInstanceState!=null) {
				onLayoutReady();
			}
		} catch (Exception ex){
			ex.printStackTrace();
		}
		return rootLayout;
	}	
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Parceler wraps the whole collection so that restoreTweets can unwrap it under the same
		// key.
		outState.putParcelable(savedStateKeyTweets, Parcels.wrap(tweets));//save loaded tweets
	}

}

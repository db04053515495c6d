/*
 * Hosts the app's screen: a main-screen fragment below, a layout fragment above it, a banner slot,
 * and a SlidingMenu listing the top-level layouts. Menu clicks and back presses go through
 * openLayout(int, int). It loads the layout from LayoutFactory, records it and its back target,
 * and posts a transition runnable chosen by the layout's type. fadeOut pairs the content fade with
 * a per-type open listener. applyLayout swaps the above fragment through openLayout(int) and ends
 * with onLayoutOpened, which fades the title in. currentItem, selectedItem, currentLayoutId and
 * parentLayoutId carry the navigation state between these steps. The stored language picks menu
 * titles and texts, and a worker thread checks the server for new content.
 */
package com.lanrenix.usembassy.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.ArticleItem;
import com.lanrenix.usembassy.database.CalendarItem;
import com.lanrenix.usembassy.database.ContactLayout;
import com.lanrenix.usembassy.database.FaqLayout;
import com.lanrenix.usembassy.database.FileDatabaseHelper;
import com.lanrenix.usembassy.database.FileManagerLayout;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.LayoutRecord;
import com.lanrenix.usembassy.database.ListLayout;
import com.lanrenix.usembassy.database.MainScreenLayout;
import com.lanrenix.usembassy.database.MenuChildItem;
import com.lanrenix.usembassy.database.MenuLayout;
import com.lanrenix.usembassy.database.NewsItem;
import com.lanrenix.usembassy.database.PassportTrackingLayout;
import com.lanrenix.usembassy.database.TextItem;
import com.lanrenix.usembassy.database.VideoItem;
import com.lanrenix.usembassy.dialogs.ProgressDialogFragment;
import com.lanrenix.usembassy.dialogs.UpdateAvailableDialog;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.fragments.TrackingResultFragment;
import com.lanrenix.usembassy.fragments2.ArticleFragment;
import com.lanrenix.usembassy.fragments2.CalendarFragment;
import com.lanrenix.usembassy.fragments2.ContactFragment;
import com.lanrenix.usembassy.fragments2.FaqFragment;
import com.lanrenix.usembassy.fragments2.ListFragment;
import com.lanrenix.usembassy.fragments2.MainScreenFragment;
import com.lanrenix.usembassy.fragments2.MenuFragment;
import com.lanrenix.usembassy.fragments2.NewsFragment;
import com.lanrenix.usembassy.fragments2.NewsRightColumnFragment;
import com.lanrenix.usembassy.fragments2.PhotoFragment;
import com.lanrenix.usembassy.fragments2.PoiModuleFragment;
import com.lanrenix.usembassy.fragments2.StepsFragment;
import com.lanrenix.usembassy.fragments2.StepsViewPagerFragment;
import com.lanrenix.usembassy.fragments2.TextFragment;
import com.lanrenix.usembassy.fragments2.TrackingResultsFragment;
import com.lanrenix.usembassy.fragments2.FileManagerFragment;
import com.lanrenix.usembassy.fragments2.TwitterFragment;
import com.lanrenix.usembassy.fragments2.VideosFragment;
import com.lanrenix.usembassy.loaders.ContentLoader;
import com.lanrenix.usembassy.ui.ItemInfoProvider;
import com.network.status.ConnectionState;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import org.json.JSONException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.objects.CalendarEvent;
import com.lanrenix.usembassy.adapters.MenuExpandableListAdapter;
import com.lanrenix.usembassy.objects.BannerType;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;
import com.lanrenix.usembassy.ui.StateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * The main screen of the app: a toolbar, the side menu with the layouts' tree and the language bar,
 * the main screen below and the layout opened from the menu above it.
 */
public class MainActivity extends FragmentActivity {
    /**
     * The tags identify the three slots in either fragment manager, so clearContainer and the
     * lookups find a fragment by slot; the above tag is also handed to PhotoFragment as its
     * container tag.
     */
    static final String CONTAINER_BELOW_TAG = "com.lanrenix.usembassy.activities.MainActivity.containerBelow";
    public static final String CONTAINER_ABOVE_TAG = "com.lanrenix.usembassy.activities.MainActivity.containerAbove";
    static final String BANNER_TAG = "com.lanrenix.usembassy.activities.MainActivity.banner";
    static final String BANNER_TRACKER_TAG = "com.lanrenix.usembassy.activities.MainActivity.bannerTracker";
    /**
     * Key in the "com.lanrenix.usembassy" preferences; getLanguage falls back to "EN" when nothing
     * is stored, and every other value selects the secondary texts.
     */
    private static final String LANGUAGE_KEY = "com.lanrenix.usembassy.global.Global.language";

    /**
     * Package-private so listeners in this package can put a one-shot closed listener on it.
     */
    SlidingMenu slidingMenu;
    /**
     * True from onStop until the next onStart.
     */
    boolean isStopped;
    /**
     * currentItem and selectedItem are assigned together in every path of this class and start as
     * the main screen, so getLayoutType reports the main screen before anything is opened.
     */
    LayoutProvider currentItem;
    /**
     * openLayout(int) reuses this instead of reloading when its getItemCount() equals the
     * requested id.
     */
    LayoutProvider selectedItem;
    /**
     * Each of the three ids is drawn in the range 0 to 11 on every onCreate, so a recreated
     * activity gets new values.
     */
    int news0BackgroundId;
    int news1BackgroundId;
    int news2BackgroundId;

    /**
     * Final, and changed only by add and remove; notifyPlaybackPosition iterates a copy of it.
     */
    private final ArrayList<PlaybackPositionListener> playbackListeners = new ArrayList<PlaybackPositionListener>();
    /**
     * Replaced whole by loadMenuData, never edited in place; the children map is keyed by group
     * title, so two groups with the same title share one map entry and the later group's entries
     * win.
     */
    private ArrayList<String> menuGroups = new ArrayList<String>();
    private HashMap<String, ArrayList<MenuChildItem>> menuChildren = new HashMap<String, ArrayList<MenuChildItem>>();
    private boolean specialEventClosed;
    private BannerType banner;
    /**
     * Set to 0 by showMainPanel and onListLayoutOpened and to 1 by showNewsPanel.
     */
    private int navigationMode;
    /**
     * While true, back on a calendar layout calls its onRefresh instead of navigating; this is
     * checked before legendOpen.
     */
    private boolean eventDetailsOpen;
    private CalendarEvent openEvent;
    /**
     * While true, back on a calendar layout toggles its legend instead of navigating.
     */
    private boolean legendOpen;
    private int mainPage;
    /**
     * Id of the layout in the above container, set by openLayout(int) and onPagerLayoutSelected;
     * openArticle uses it as the article's back target.
     */
    private int currentLayoutId;
    /**
     * The layout that back opens; 0 means the main screen, since openLayout(0, 0) shows it.
     */
    private int parentLayoutId;
    /**
     * Milliseconds per fade; two chained fades take 300 ms, two combined ones 150 ms.
     */
    private static final long TRANSITION_TIME = 150;
    private static final String UPDATE_DIALOG_TAG = "com.lanrenix.usembassy.dialogs.UpdateAvailableDialog.tag";
    private static final String PROGRESS_DIALOG_TAG = "com.lanrenix.usembassy.dialogs.ProgressDialogFragment.tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById, which setupToolbar and the listeners below rely on.
        setContentView(R.layout.main_layout);
        Random random = new Random();
        news0BackgroundId = random.nextInt(12);
        news1BackgroundId = random.nextInt(12);
        news2BackgroundId = random.nextInt(12);
        // Both fields start as the main screen before any layout is opened.
        currentItem = selectedItem = new MainScreenLayout();
        setupSlidingMenu();
        setupToolbar();
        // A global layout listener runs after the toolbar's tree has been laid out, when view
        // sizes are known.
        findViewById(R.id.main_layout_toolbar).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        // Only on a first start: after a recreation the fragment manager restores the below
        // fragment and the tracker, so adding them again would make duplicates.
        if (savedInstanceState == null) {
            showMainScreen();
            // Added by tag with no container, so the tracker fragment has no place in the layout.
            getSupportFragmentManager().beginTransaction().add(new TrackingResultFragment(), BANNER_TRACKER_TAG).commit();
        }
        // With no "menu" record stored, as on a first run, content is downloaded without asking;
        // otherwise the user is offered the update.
        checkContent(!new FileDatabaseHelper(this).hasRecordOfType("menu"));
    }

    private void setupSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // Inflated without a parent; setMenu places it in the menu.
        View menuView = getLayoutInflater().inflate(R.layout.menu_layout, null);
        slidingMenu.setMenu(menuView);
        slidingMenu.setOnOpenedListener(new MenuOpenedListener(this));
        // Set once here; a one-shot closed listener set for a layout switch replaces it and then
        // clears the slot to null.
        slidingMenu.setOnClosedListener(new MenuClosedRefresher(this));
        menuView.findViewById(R.id.menu_layout_english).setOnClickListener(new EnglishClickListener(this));
        menuView.findViewById(R.id.menu_layout_polish).setOnClickListener(new PolishClickListener(this));
        menuView.findViewById(R.id.menu_layout_close).setOnClickListener(new ToggleMenuClickListener(this));
        CustomTextView english = (CustomTextView) menuView.findViewById(R.id.menu_layout_english);
        // Runs after the English label is laid out, when its size is known.
        english.getViewTreeObserver().addOnGlobalLayoutListener(new LanguageBarLayoutListener(this, english));
    }

    private void setupToolbar() {
        findViewById(R.id.main_layout_menu_button).setOnClickListener(new OpenPanelClickListener(this));
        findViewById(R.id.main_layout_toolbar_open_menu).setOnClickListener(new OpenPanelClickListener(this));
        findViewById(R.id.main_layout_toolbar_open_english).setOnClickListener(new EnglishLanguageClickListener(this));
        findViewById(R.id.main_layout_toolbar_open_polish).setOnClickListener(new PolishLanguageClickListener(this));
        ImageView toggle = (ImageView) findViewById(R.id.main_layout_toolbar_toggle);
        toggle.setOnClickListener(new ToolbarToggleClickListener(this, toggle));
        CustomTextView english = (CustomTextView) findViewById(R.id.main_layout_toolbar_open_english);
        english.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarHeightLayoutListener(this, english));
        // The toolbar's parent is cast to RelativeLayout, so main_layout must keep the toolbar
        // directly inside one or this throws ClassCastException.
        findViewById(R.id.main_layout_toolbar).getViewTreeObserver().addOnGlobalLayoutListener(
                new BannerLayoutListener(this, (android.widget.RelativeLayout) findViewById(R.id.main_layout_toolbar).getParent()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        // Set before super.onStop so work triggered while stopping already sees the flag; onStart
        // clears it after super.
        isStopped = true;
        super.onStop();
    }

    ///////////////////////////////////////////////////////////
    // side menu
    ///////////////////////////////////////////////////////////

    public void toggleMenu() {
        slidingMenu.toggle();
    }

    public String getLanguage() {
        // Same preferences file that switchLanguage writes; with no stored value the result is
        // "EN".
        return getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE).getString(LANGUAGE_KEY, "EN");
    }

    /**
     * The menu's groups are the records below the root, in order; a group's entries are its
     * children.
     */
    public void loadMenuData() {
        // Any language other than "EN" takes each group's getDescription and its subtitle items;
        // for example, with "PL" a group is titled by its description.
        boolean english = getLanguage().equals("EN");
        // Built into locals and assigned at the end; on AppException the groups read so far are
        // still kept, and with none read the menu becomes empty.
        ArrayList<String> groups = new ArrayList<String>();
        HashMap<String, ArrayList<MenuChildItem>> children = new HashMap<String, ArrayList<MenuChildItem>>();
        try {
            // getLayouts(0) gives the top-level records; each element is cast to LayoutProvider,
            // so anything else throws ClassCastException.
            for (Object item : new LayoutFactory(this).getLayouts(0)) {
                LayoutProvider group = (LayoutProvider) item;
                String title = english ? group.getName() : group.getDescription();
                ArrayList<MenuChildItem> entries = new ArrayList<MenuChildItem>();
                // Groups that are not MenuLayout keep an empty entry list and show no children.
                if (group instanceof MenuLayout) {
                    MenuLayout menuLayout = (MenuLayout) group;
                    entries.addAll(english ? menuLayout.getTitleItems() : menuLayout.getSubtitleItems());
                }
                groups.add(title);
                children.put(title, entries);
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        // The list view is not touched here; callers run refreshMenu afterwards, as switchLanguage
        // and startUpdate do.
        menuGroups = groups;
        menuChildren = children;
    }

    public void updateLayouts() {
        Fragment below = getSupportFragmentManager().findFragmentByTag(CONTAINER_BELOW_TAG);
        // Only the below fragment refreshes, and only when it implements StateCallback.
        if (below instanceof StateCallback) ((StateCallback) below).refresh();
    }

    public void refreshMenu() {
        ExpandableListView listView = (ExpandableListView) slidingMenu.findViewById(R.id.menu_layout_list);
        // A new adapter is built each time over the current groups and children, so loadMenuData
        // must run first for new data to show; the listeners are set again with it.
        listView.setAdapter(new MenuExpandableListAdapter(menuGroups, menuChildren, this));
        listView.setOnChildClickListener(new ChildClickListener(this));
        listView.setOnGroupExpandListener(new GroupExpandListener(this, listView));
    }

    public void resetAfterMenuClose() {
        ExpandableListView listView = (ExpandableListView) slidingMenu.findViewById(R.id.menu_layout_list);
        // There is no adapter until refreshMenu has run, and then there is nothing to collapse.
        if (listView.getExpandableListAdapter() == null) return;
        for (int i = 0; i < listView.getExpandableListAdapter().getGroupCount(); i++) {
            listView.collapseGroup(i);
        }
    }

    public boolean isMainScreenGroup(int groupPosition) {
        // Positions follow the order of getLayouts(0); this is the first group.
        return groupPosition == 0;
    }

    public boolean isDirectLinkGroup(int groupPosition) {
        // Fixed position 5, counted from 0, in the same order.
        return groupPosition == 5;
    }

    public void handleChildClick(String group, MenuChildItem child) {
        // fromId 0 makes the back target the layout's own parent.
        openLayout(child.getId(), 0);
    }

    ///////////////////////////////////////////////////////////
    // containers
    ///////////////////////////////////////////////////////////

    /**
     * Arguments of the main screen: its three news backgrounds.
     */
    public Bundle createMainScreenArguments(int news0BackgroundId, int news1BackgroundId, int news2BackgroundId, boolean restored) {
        // The keys must match exactly those the reading fragment uses.
        Bundle arguments = new Bundle();
        arguments.putInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news0BackgroundId", news0BackgroundId);
        arguments.putInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news1BackgroundId", news1BackgroundId);
        arguments.putInt("com.lanrenix.usembassy.fragments.MainScreenFragments.news2BackgroundId", news2BackgroundId);
        return arguments;
    }

    /**
     * A new main screen below, which loads its own data, with the banner if there is one.
     */
    private void showMainScreen() {
        // Both runnables go to the same main-thread Handler and run in order; the second applies
        // pending transactions so the below fragment committed by the first can be found by tag
        // when refreshBanner runs.
        Handler handler = new Handler();
        handler.post(new BelowContainerRunnable(this));
        handler.post(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager().executePendingTransactions();
                refreshBanner();
            }
        });
    }

    private String containerTag(int which) {
        // For example, 0 gives the below tag, 1 the above tag, and 2 or any other value the banner
        // tag.
        return which == 0 ? CONTAINER_BELOW_TAG : which == 1 ? CONTAINER_ABOVE_TAG : BANNER_TAG;
    }

    /**
     * Removes the fragment of container 0 (below), 1 (above) or 2 (banner), after it lets go.
     */
    public void clearContainer(int which) {
        // Both managers are searched because the above slot may hold a support or a framework
        // fragment; createLayoutFragment returns either.
        String tag = containerTag(which);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // release runs before removal, while the fragment is still attached.
            if (fragment instanceof StateCallback) ((StateCallback) fragment).release();
            // commitAllowingStateLoss avoids IllegalStateException after onSaveInstanceState; the
            // removal is applied later, so the fragment is still found by tag until then.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        android.app.Fragment frameworkFragment = getFragmentManager().findFragmentByTag(tag);
        if (frameworkFragment != null) {
            if (frameworkFragment instanceof StateCallback) ((StateCallback) frameworkFragment).release();
            getFragmentManager().beginTransaction().remove(frameworkFragment).commitAllowingStateLoss();
        }
    }

    public void setNavigationMode(int mode) {
        navigationMode = mode;
    }

    public void selectLayout(LayoutProvider layout) {
        // Both fields move together, as everywhere in this class.
        currentItem = selectedItem = layout;
    }

    ///////////////////////////////////////////////////////////
    // navigation
    ///////////////////////////////////////////////////////////

    /**
     * Opens a layout from the menu, a menu screen, steps or the special event: the layout's
     * transition runs, then its fragment replaces the one above the main screen. Id 0 is the main
     * screen; fromId is the layout to go back to (0: the layout's parent).
     */
    public void openLayout(int layoutId, int fromId) {
        // Id 0 skips LayoutFactory: the menu handler gets a fresh main-screen layout and a new
        // below fragment is posted.
        if (layoutId == 0) {
            new MenuSetupHandler(this, new MainScreenLayout()).sendEmptyMessage(0);
            showMainScreen();
            return;
        }
        LayoutProvider layout;
        try {
            layout = new LayoutFactory(this).getLayout(layoutId);
        } catch (AppException e) {
            // On a load failure nothing changes and no transition runs.
            e.printStackTrace();
            return;
        }
        // Facebook opens in the browser: the page shown stays current, with its way back.
        if (layout.getLayoutType() != LayoutType.FACEBOOK_LAYOUT) {
            selectLayout(layout);
            // Example: fromId 0 for a layout whose getHeight() returns 12 makes back open 12;
            // fromId 7 makes it open 7.
            parentLayoutId = fromId != 0 ? fromId : layout.getHeight();
        }
        // Posted so the transition starts after the current event, such as the menu click, has
        // returned.
        new Handler().post(createTransition(layout, 0));
    }

    private Runnable createTransition(LayoutProvider layout, int index) {
        // Each cast assumes the layout's class matches its type, otherwise ClassCastException;
        // types with no case, Facebook among them, take the generic runnable.
        switch (layout.getLayoutType()) {
            case NEWS_LAYOUT: return new ArticleLoader(this, (NewsItem) layout, index);
            case VIDEOS_LAYOUT: return new VideosLoader(this, (VideoItem) layout, index);
            case FILE_MANAGER_LAYOUT: return new FileManagerLoader(this, (FileManagerLayout) layout, index);
            case PASSPORT_TRACKING_LAYOUT: return new PassportTrackingLoader(this, (PassportTrackingLayout) layout, index);
            case LIST_LAYOUT: return new ListLoadRunnable(this, (ListLayout) layout, index);
            case TEXT_LAYOUT: return new TextLoadRunnable(this, (TextItem) layout, index);
            case CONTACT_LAYOUT: return new ContactLoadRunnable(this, (ContactLayout) layout, index);
            case CALENDAR_LAYOUT: return new CalendarLoadRunnable(this, (CalendarItem) layout, index);
            case FAQ_LAYOUT: return new FaqLoadRunnable(this, (FaqLayout) layout, index);
            default: return new LayoutLoadRunnable(this, layout, index);
        }
    }

    /**
     * Shows the selected layout above the main screen; true when the side menu is showing, so the
     * caller closes it and finishes the switch once it is closed.
     */
    public boolean openLayout(int layoutId) {
        // getItemCount() is the value this class uses as a layout's id, here and in
        // createLayoutFragment.
        LayoutProvider layout = selectedItem;
        if (layout == null || layout.getItemCount() != layoutId) {
            try {
                layout = new LayoutFactory(this).getLayout(layoutId);
            } catch (AppException e) {
                e.printStackTrace();
                // The menu state is still returned so the caller closes a showing menu.
                return slidingMenu.isMenuShowing();
            }
        }
        Object fragment = createLayoutFragment(layout);
        // The fragment is null for Facebook, which opened the browser, and for types without a
        // fragment; the shown layout and state then stay as they were.
        if (fragment == null) return slidingMenu.isMenuShowing();
        // The old fragment goes first, since the new one takes the same tag.
        clearContainer(1);
        // State changes only once a fragment exists.
        currentItem = selectedItem = layout;
        currentLayoutId = layoutId;
        if (fragment instanceof Fragment) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_layout_fragment_above_container, (Fragment) fragment, CONTAINER_ABOVE_TAG).commitAllowingStateLoss();
            // Applied at once so findLayoutFragment finds the new fragment when onLayoutOpened and
            // onAnimationStepEnd run; the framework branch does the same in its own manager.
            getSupportFragmentManager().executePendingTransactions();
        } else if (fragment instanceof android.app.Fragment) {
            getFragmentManager().beginTransaction()
                    .add(R.id.main_layout_fragment_above_container, (android.app.Fragment) fragment, CONTAINER_ABOVE_TAG).commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        }
        // true tells the caller to close the menu and finish the switch on close, as applyLayout
        // does.
        return slidingMenu.isMenuShowing();
    }

    /**
     * The fragment that shows a layout, with the argument keys that it reads.
     */
    private Object createLayoutFragment(LayoutProvider layout) {
        Bundle arguments = new Bundle();
        // getItemCount() serves as the id that every argument below carries.
        int id = layout.getItemCount();
        // Checked before the type switch: a text layout whose parent is a steps layout goes into
        // the pager, not into TextFragment.
        if (isStepPage(layout)) {
            StepsViewPagerFragment fragment = new StepsViewPagerFragment();
            // Each fragment reads its own key, spelled exactly as here; a mismatch leaves the
            // fragment with Bundle's default of 0.
            arguments.putInt("com.lanrenix.usembassy.fragments.layoutFragments.StepsViewPagerFragment.layoutId", id);
            fragment.setArguments(arguments);
            return fragment;
        }
        switch (layout.getLayoutType()) {
            // A steps layout itself gets StepsFragment; only its text, list and contact children
            // go into the pager.
            case STEPS_LAYOUT: {
                StepsFragment fragment = new StepsFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments.layoutFragments.StepsFragment.layoutId", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case FAQ_LAYOUT: {
                FaqFragment fragment = new FaqFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments.FAQFragment.layoutId", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case PASSPORT_TRACKING_LAYOUT: {
                TrackingResultsFragment fragment = new TrackingResultsFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments2.TrackingResultsFragment.layoutId", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case MENU_LAYOUT: {
                MenuFragment fragment = new MenuFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments.MenuFragment.layoutId", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case TEXT_LAYOUT: {
                TextFragment fragment = new TextFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments.CustomContentFragment.layoutId", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case LIST_LAYOUT: {
                ListFragment fragment = new ListFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments.ListFragment.layoutId", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case CONTACT_LAYOUT: {
                ContactFragment fragment = new ContactFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments.MapFragment.layoutId", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case NEWS_LAYOUT:
            // Short RSS layouts share the news fragment and its key.
            case SHORT_RSS_LAYOUT: {
                NewsFragment fragment = new NewsFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments2.NewsFragment.layoutId", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case CALENDAR_LAYOUT: {
                CalendarFragment fragment = new CalendarFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments.layoutFragments.CalendarFragment.layoutId", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case PHOTO_LAYOUT: {
                PhotoFragment fragment = new PhotoFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments.layoutFragments.PhotoFragment.argumentsLayoutIDKey", id);
                // The photo fragment also gets the tag of the slot it sits in.
                arguments.putString("com.lanrenix.usembassy.fragments.layoutFragments.PhotoFragment.argumentsKeyContainerTag", CONTAINER_ABOVE_TAG);
                fragment.setArguments(arguments);
                return fragment;
            }
            case POI_LAYOUT: {
                PoiModuleFragment fragment = new PoiModuleFragment();
                // Stored as a long, so the fragment must read it with getLong; getInt on this key
                // returns 0.
                arguments.putLong("com.lanrenix.usembassy.fragments.layoutFragments.POIModuleFragment.argumentsKeyLayoutID", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case FILE_MANAGER_LAYOUT: {
                FileManagerFragment fragment = new FileManagerFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments.FileManagerFragment.layoutIdKey", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case VIDEOS_LAYOUT: {
                VideosFragment fragment = new VideosFragment();
                arguments.putInt("com.lanrenix.usembassy.fragments.layoutFragments.VideosFragment.layotuIdKey", id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case TWITTER_LAYOUT: {
                TwitterFragment fragment = new TwitterFragment();
                // Also a long, under the fragment's own key constant.
                arguments.putLong(TwitterFragment.argumentKeyLayoutId, id);
                fragment.setArguments(arguments);
                return fragment;
            }
            case FACEBOOK_LAYOUT: {
                // Facebook gets no fragment: the record's primary data is opened for English and
                // the secondary data otherwise, with the Facebook toast (kind 2) when no app takes
                // it.
                LayoutRecord record = new FileDatabaseHelper(this).getRecord(id);
                openWebPage(getLanguage().equals("EN") ? record.getPrimaryData() : record.getSecondaryData(), 2);
                return null;
            }
            default:
                // Any other type, the main screen included, adds nothing.
                return null;
        }
    }

    /**
     * A text, list or contact layout below a steps layout is a page of that guide.
     */
    private boolean isStepPage(LayoutProvider layout) {
        LayoutType type = layout.getLayoutType();
        // Only text, list and contact layouts can be pages; their parent is loaded by getHeight().
        if (type != LayoutType.TEXT_LAYOUT && type != LayoutType.LIST_LAYOUT && type != LayoutType.CONTACT_LAYOUT) return false;
        try {
            return new LayoutFactory(this).getLayout(layout.getHeight()).getLayoutType() == LayoutType.STEPS_LAYOUT;
        } catch (AppException e) {
            // When the parent fails to load, the layout is shown on its own.
            return false;
        }
    }

    private Object findLayoutFragment() {
        // The support manager is asked first; the result is null when neither manager holds an
        // above fragment.
        Object fragment = getSupportFragmentManager().findFragmentByTag(CONTAINER_ABOVE_TAG);
        return fragment != null ? fragment : getFragmentManager().findFragmentByTag(CONTAINER_ABOVE_TAG);
    }

    /**
     * Finishes a switch: the new layout is told that it is ready and the content fades in.
     */
    public void onLayoutOpened() {
        new MessageHandler(this, createTitleAnimator()).sendEmptyMessage(0);
    }

    public void onListLayoutOpened() {
        setNavigationMode(0);
    }

    /**
     * Finishes a switch with the toolbar's open panel closed.
     */
    public void clearPanel() {
        // INVISIBLE keeps the panel's space in the layout, unlike GONE.
        findViewById(R.id.main_layout_toolbar_open).setVisibility(View.INVISIBLE);
        onLayoutOpened();
    }

    public void showMainPanel() {
        setNavigationMode(0);
    }

    public void showNewsPanel() {
        setNavigationMode(1);
    }

    public void displayPage(int page) {
        // Restores full opacity of the above container, which fadeOut leaves at 0.
        findViewById(R.id.main_layout_fragment_above_container).setAlpha(1f);
    }

    public void setEventDetailsOpen(boolean open, CalendarEvent event) {
        eventDetailsOpen = open;
        openEvent = event;
    }

    public void setLegendOpen(boolean open) {
        legendOpen = open;
    }

    public void setMainPage(int page) {
        mainPage = page;
    }

    public LayoutType getLayoutType() {
        // A null current item counts as the main screen.
        return currentItem == null ? LayoutType.MAIN_SCREEN_LAYOUT : currentItem.getLayoutType();
    }

    /**
     * A steps guide's page was selected: it is the current layout from now on.
     */
    public void onPagerLayoutSelected(int layoutId) {
        try {
            // On a failure the previous layout stays current; parentLayoutId is not touched, so
            // back from any page goes where it went when the guide opened.
            currentItem = selectedItem = new LayoutFactory(this).getLayout(layoutId);
            currentLayoutId = layoutId;
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    public void navigateBack(int parentId, int layoutId) {
        // The parent's own back target is its parent, since fromId is 0.
        openLayout(parentId, 0);
    }

    public void openArticle(ArticleItem article, Bundle arguments) {
        // From the main screen, back returns there; otherwise, for example from a news layout with
        // id 12, back opens 12.
        parentLayoutId = getLayoutType() == LayoutType.MAIN_SCREEN_LAYOUT ? 0 : currentLayoutId;
        currentItem = selectedItem = article;
        clearContainer(1);
        Fragment fragment = new ArticleFragment();
        fragment.setArguments(arguments);
        // Not executed immediately, unlike in openLayout(int): the fragment appears after the
        // current message is handled.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_layout_fragment_above_container, fragment, CONTAINER_ABOVE_TAG).commitAllowingStateLoss();
    }

    /**
     * Opens a link in the browser; with none, a toast says so for a link (0), a tweet (1) or
     * Facebook (2).
     */
    public void openWebPage(String url, int kind) {
        try {
            // Uri.parse throws on a null url and startActivity throws when no app handles the
            // link; both cases end in the toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AppHelper helper = AppHelper.getInstance(this);
            // Any kind other than 1 or 2 shows the link toast.
            if (kind == 1) helper.showTwitterNoHttpToast(this);
            else if (kind == 2) helper.showFacebookNoHttpToast(this);
            else helper.showLinkNoHttpToast(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: the menu closes first, then a photo, map, event-details or legend state
        // takes the press, and only then does navigation happen.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return;
        }
        Object fragment = findLayoutFragment();
        // These fragments take the press whatever their own state.
        if (fragment instanceof PhotoFragment) {
            ((PhotoFragment) fragment).handleBackPress();
            return;
        }
        if (fragment instanceof PoiModuleFragment) {
            ((PoiModuleFragment) fragment).onBackNavigation();
            return;
        }
        // With both event details and legend open, the details are closed first.
        if (fragment instanceof CalendarFragment && eventDetailsOpen) {
            ((CalendarFragment) fragment).onRefresh();
            return;
        }
        if (fragment instanceof CalendarFragment && legendOpen) {
            ((CalendarFragment) fragment).toggleLegend();
            return;
        }
        // The app exits only with no above fragment while the main screen is current; a missing
        // fragment on another layout still navigates back.
        if (fragment == null && getLayoutType() == LayoutType.MAIN_SCREEN_LAYOUT) {
            finish();
            return;
        }
        // parentLayoutId 0 opens the main screen.
        openLayout(parentLayoutId, 0);
    }

    ///////////////////////////////////////////////////////////
    // transitions
    ///////////////////////////////////////////////////////////

    private ObjectAnimator fadeOut(Animator.AnimatorListener listener) {
        // Fades the above container from 1 to 0 over TRANSITION_TIME; the listener receives the
        // animation's start and end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.main_layout_fragment_above_container), "alpha", 1f, 0f);
        animator.setDuration(TRANSITION_TIME);
        animator.addListener(listener);
        return animator;
    }

    private ObjectAnimator createTitleAnimator() {
        // Starts at 0, so the title jumps to invisible and fades back in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.main_layout_toolbar_title), "alpha", 0f, 1f);
        animator.setDuration(TRANSITION_TIME);
        return animator;
    }

    /**
     * The overload is chosen by the argument's static type; each pairs the content fade-out with
     * the open listener for that kind of item.
     */
    public ObjectAnimator createItemAnimator(NewsItem item, int index) throws AppException {
        return fadeOut(new ArticleOpenListener(this, item));
    }

    public ObjectAnimator createItemAnimator(VideoItem item, int index) throws AppException {
        return fadeOut(new VideosOpenListener(this, item));
    }

    public ObjectAnimator createItemAnimator(FileManagerLayout item, int index) throws AppException {
        return fadeOut(new FileManagerOpenListener(this, item));
    }

    public ObjectAnimator createItemAnimator(PassportTrackingLayout item, int index) throws AppException {
        return fadeOut(new PassportTrackingOpenListener(this, item));
    }

    /**
     * The static forms take the activity explicitly and build the same fade-out with the listener
     * for their type.
     */
    public static ObjectAnimator createTextAnimator(MainActivity activity, TextItem item, int index) throws AppException {
        return activity.fadeOut(new TextLoadListener(activity, item));
    }

    public static ObjectAnimator createTitleAnimator(MainActivity activity, ItemInfoProvider item, int index) throws AppException {
        // Returns the same title fade-in whatever the item.
        return activity.createTitleAnimator();
    }

    public static ObjectAnimator createListAnimator(MainActivity activity, ListLayout item, int index) throws AppException {
        return activity.fadeOut(new ListOpenListener(activity, item));
    }

    public static ObjectAnimator createContactAnimator(MainActivity activity, ContactLayout item, int index) throws AppException {
        return activity.fadeOut(new ContactLoadListener(activity, item));
    }

    public static ObjectAnimator createCalendarAnimator(MainActivity activity, CalendarItem item, int index) throws AppException {
        return activity.fadeOut(new CalendarLoadListener(activity, item));
    }

    public static ObjectAnimator createFaqAnimator(MainActivity activity, FaqLayout item, int index) throws AppException {
        return activity.fadeOut(new FaqLoadListener(activity, item));
    }

    public static ObjectAnimator createLayoutAnimator(MainActivity activity, LayoutProvider item, int index) throws AppException {
        return activity.fadeOut(new LayoutLoadListener(activity, item));
    }

    public static AnimatorSet chainAnimators(MainActivity activity, ObjectAnimator first, ObjectAnimator second) {
        AnimatorSet chain = new AnimatorSet();
        // One after the other: two 150 ms fades take 300 ms.
        chain.playSequentially(first, second);
        return chain;
    }

    /**
     * Switches to a layout that has no transition of its own once its animation has ended.
     */
    public static void applyLayout(final MainActivity activity, LayoutProvider layout) {
        // openLayout(int) has already swapped in the fragment; its result says whether the menu
        // still shows.
        if (activity.openLayout(layout.getItemCount())) {
            // As on the other routes: a one-shot closed listener, set before the menu is closed.
            activity.slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                @Override
                public void onClosed() {
                    activity.onLayoutOpened();
                    activity.slidingMenu.setOnClosedListener(null);
                }
            });
            activity.slidingMenu.showContent();
        } else {
            // With the menu hidden, the switch finishes at once.
            activity.onLayoutOpened();
        }
    }

    public ObjectAnimator createCurrentAnimator() {
        // The fade-in counterpart of fadeOut, from 0 to 1 on the above container.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.main_layout_fragment_above_container), "alpha", 0f, 1f);
        animator.setDuration(TRANSITION_TIME);
        return animator;
    }

    public AnimatorSet combineAnimators(ObjectAnimator pending, ObjectAnimator current) {
        AnimatorSet set = new AnimatorSet();
        // Both run at once, so the set takes 150 ms.
        set.playTogether(pending, current);
        return set;
    }

    public void prepareAnimatorSet(AnimatorSet set) {
        // Must be added before the set starts so the listener sees its start.
        set.addListener(new AnimationListener(this));
    }

    /**
     * Step 1: the content has faded in, so the shown layout is told that it is ready.
     */
    public void onAnimationStepEnd(int step) {
        Object fragment = findLayoutFragment();
        // Other steps, and fragments that are not LayoutCallback, are ignored.
        if (step == 1 && fragment instanceof LayoutCallback) {
            ((LayoutCallback) fragment).onLayoutReady();
        }
    }

    ///////////////////////////////////////////////////////////
    // language
    ///////////////////////////////////////////////////////////

    public void prepareLanguageChange() {
        // Closes the menu by showing the content.
        slidingMenu.showContent();
    }

    /**
     * Stores the language (EN or PL), then shows the menu, the main screen and the shown layout in
     * it.
     */
    public static void switchLanguage(MainActivity activity, String language) {
        // commit writes to disk before returning; the stored value is what getLanguage reads next.
        activity.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE).edit().putString(LANGUAGE_KEY, language).commit();
        // Order matters: refreshMenu reads what loadMenuData built, then the below and the above
        // fragments refresh.
        activity.loadMenuData();
        activity.refreshMenu();
        activity.updateLayouts();
        Object fragment = activity.findLayoutFragment();
        // The above fragment refreshes only if it implements StateCallback.
        if (fragment instanceof StateCallback) ((StateCallback) fragment).refresh();
    }

    ///////////////////////////////////////////////////////////
    // content update
    ///////////////////////////////////////////////////////////

    /**
     * Checks the server for new content on a worker thread; with forceReload the content is
     * updated without asking.
     */
    public void checkContent(boolean forceReload) {
        // The Handler is created here on the calling main thread so results can be posted back; a
        // worker thread without a Looper could not make one.
        new Thread(new AsyncLoadRunnable(this, new Handler(), forceReload)).start();
    }

    public void applyLoadResult(ConnectionState result, boolean forceReload) {
        if (result == ConnectionState.READY) {
            // READY with no update does nothing; with forceReload the update is applied directly,
            // otherwise a dialog asks.
            if (!ContentLoader.getInstance(this).hasUpdate()) return;
            if (forceReload) startUpdate();
            else new UpdateAvailableDialog().show(getSupportFragmentManager(), UPDATE_DIALOG_TAG);
        } else if (result == ConnectionState.NO_INTERNET_CONNECTION) {
            AppHelper.getInstance(this).showNoInternetToast(this);
        } else {
            // Any state besides READY and no connection shows the server error dialog.
            AppHelper.getInstance(this).showServerErrorDialog(this);
        }
    }

    /**
     * Stores the downloaded content behind a progress dialog, then shows the new menu.
     */
    public void startUpdate() {
        // The dialog is shown before the worker starts, and the Handler is made on the main thread
        // so the result is posted there.
        final ProgressDialogFragment progress = new ProgressDialogFragment();
        progress.show(getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentLoader.getInstance(MainActivity.this).applyUpdate();
                } catch (JSONException e) {
                    // A JSONException is only logged; the dialog is still dismissed and the menu
                    // rebuilt from what is stored.
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Allowing state loss lets the dismissal happen even if the activity saved
                        // its state while the worker ran.
                        progress.dismissAllowingStateLoss();
                        loadMenuData();
                        refreshMenu();
                        // Of what the main screen shows, only its special event comes with the content.
                        Fragment below = getSupportFragmentManager().findFragmentByTag(CONTAINER_BELOW_TAG);
                        if (below instanceof MainScreenFragment) ((MainScreenFragment) below).onFragmentReady();
                    }
                });
            }
        }).start();
    }

    ///////////////////////////////////////////////////////////
    // banner, special event, playback position
    ///////////////////////////////////////////////////////////

    public void setBanner(BannerType banner) {
        this.banner = banner;
    }

    public void refreshBanner() {
        // With no banner set nothing happens; the banner is loaded only into a main screen
        // fragment in the below slot.
        if (banner == null) return;
        Fragment below = getSupportFragmentManager().findFragmentByTag(CONTAINER_BELOW_TAG);
        if (below instanceof MainScreenFragment) ((MainScreenFragment) below).loadBanner(banner);
    }

    public void hideBanner() {
        // Forgets the banner and removes the banner slot's fragment, whereas onBannerHidden only
        // forgets it.
        banner = null;
        clearContainer(2);
    }

    public void onBannerHidden() {
        banner = null;
    }

    public boolean isSpecialEventClosed() {
        return specialEventClosed;
    }

    public boolean isSpecialEventPlaying() {
        // Returns the same flag as isSpecialEventClosed.
        return isSpecialEventClosed();
    }

    public void handleSpecialEventClosed() {
        // Only ever set to true and not saved, so a recreated activity starts with false.
        specialEventClosed = true;
    }

    public void onSpecialEventClosed() {
        handleSpecialEventClosed();
    }

    public void addPlaybackPositionListener(PlaybackPositionListener listener) {
        // Duplicates are allowed; remove drops the first matching entry.
        playbackListeners.add(listener);
    }

    public void removePlaybackPositionListener(PlaybackPositionListener listener) {
        playbackListeners.remove(listener);
    }

    public void notifyPlaybackPosition(long position) {
        // Iterates a copy so a listener may remove itself during onPosition without
        // ConcurrentModificationException.
        for (PlaybackPositionListener listener : new ArrayList<PlaybackPositionListener>(playbackListeners)) {
            listener.onPosition(position);
        }
    }

    public void onDownloadFinished() {
        Fragment above = getSupportFragmentManager().findFragmentByTag(CONTAINER_ABOVE_TAG);
        // Only a NewsRightColumnFragment in the support manager's above slot is told.
        if (above instanceof NewsRightColumnFragment) ((NewsRightColumnFragment) above).onSyncComplete();
    }

    ///////////////////////////////////////////////////////////
    // metrics
    ///////////////////////////////////////////////////////////

    public int getScreenWidth() {
        return AppHelper.getInstance(this).getScreenWidth();
    }

    public int getToolbarHeight() {
        // Returns 0 until the toolbar has been laid out.
        return findViewById(R.id.main_layout_toolbar).getHeight();
    }

    public int getTopOffset() {
        // getTopOffset, getTopMargin and getHeaderHeight all return the toolbar height.
        return getToolbarHeight();
    }

    public int getTopMargin() {
        return getToolbarHeight();
    }

    public int getHeaderHeight() {
        return getToolbarHeight();
    }

    public static float dpToPixels(int dp, Context context) {
        // Example: 10 dp at density 2.0 gives 20.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float pixelsToSp(int pixels, Context context) {
        // Divides by scaledDensity, so the user's font scale counts: 30 px at 1.5 gives 20 sp.
        return pixels / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The text size, in sp, of a text that fills the given height in pixels.
     */
    public static float calculateTextSize(int height, Context context) {
        // The height in pixels converted to sp, with nothing subtracted.
        return pixelsToSp(height, context);
    }

    public static int scaleTextSize(int size, Context context) {
        // The cast truncates: 31 px at 1.5 is 20.67 and gives 20.
        return (int) pixelsToSp(size, context);
    }
}

/*
 * Runs the calendar screen from a vertical month pager whose page MIDDLE_PAGE shows middleDate's
 * month, plus three child fragments (events list, event details, legend) found by tag in this
 * fragment's own fragment manager. Pager and list follow each other: a page change scrolls the
 * list unless followingList is set, and a list scroll moves the pager with that flag set for 300
 * ms. Settling on the first or last page opens a loading dialog, and refreshViewPager re-centres
 * the months on a given page. Whether the details and the legend are open is reported to
 * MainActivity.
 */
package com.lanrenix.usembassy.fragments2;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.adapters.CalendarPagerAdapter;
import com.lanrenix.usembassy.database.CalendarItem;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.dialogs.CalendarLoadingDialog;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.objects.CalendarEvent;
import com.lanrenix.usembassy.ui.IndexCallback;
import com.lanrenix.usembassy.ui.RefreshCallback;
import com.lanrenix.usembassy.ui.StateCallback;
import android.animation.ObjectAnimator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/**
 * The calendar: month pages in a vertical pager (the selected month in the middle of twelve), the
 * list of events below them, an event's details over them and the legend at the bottom. It is the
 * parent that closes the event details and the legend's parent.
 */
public class CalendarFragment extends Fragment implements RefreshCallback, IndexCallback, StateCallback {
	/**
	 * Passed to the pager adapter and put into the arguments of the loading dialog and of each
	 * child fragment.
	 */
	static final String TAG = "com.lanrenix.usembassy.activities.MainActivity.containerAbove";
	static final String EVENT_DETAILS_TAG = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarFragment.calendarEventDetailsFragmentContainerTag";
	static final String EVENTS_LIST_TAG = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarFragment.calendarEventsListFragmentContainerTag";
	static final String LEGEND_TAG = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarFragment.calendarLegendFragmentContainerTag";
	private static final String EVENTS_LIST_KEY = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.";
	/**
	 * Page p shows the month p - MIDDLE_PAGE away from middleDate, so page 8 is two months later
	 * and page 4 is two months earlier.
	 */
	static final int MIDDLE_PAGE = 6;

	View rootView;
	Date middleDate;
	CalendarPagerAdapter pagerAdapter;
	/**
	 * refreshEventsList treats this as the shown page, and scrollToMonth moves from it;
	 * setPagerPosition resets both indexes to the middle.
	 */
	int activePageIndex = MIDDLE_PAGE;
	int selectedPageIndex = MIDDLE_PAGE;
	/**
	 * Set when the loading dialog is shown, so onPageSettled does not open a second one.
	 */
	boolean isLoadingDialogShown;
	/** Set while the pager follows the events list, so the list is not scrolled back. */
	private boolean followingList;
	private CalendarItem calendarItem;
	private CalendarEvent openEvent;
	private boolean legendOpen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.calendar_fragment_layout, container, false);
		// If the lookup fails, calendarItem stays null and setupCalendarHeaders leaves the title
		// bar's text alone.
		try {
			calendarItem = (CalendarItem) new LayoutFactory(getActivity()).getLayout(
					getArguments().getInt("com.lanrenix.usembassy.fragments.layoutFragments.CalendarFragment.layoutId"));
		} catch (AppException e) {
			e.printStackTrace();
		}
		rootView.findViewById(R.id.titleBarBlueLayoutBackButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().onBackPressed();
			}
		});
		middleDate = new Date();
		VerticalViewPager pager = (VerticalViewPager) rootView.findViewById(R.id.calendar_fragment_layout_view_pager);
		// The adapter receives today, the middle month and half the screen height in pixels.
		pagerAdapter = new CalendarPagerAdapter(getChildFragmentManager(), new Date(), middleDate,
				getResources().getDisplayMetrics().heightPixels / 2, getActivity(), TAG);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(MIDDLE_PAGE, false);
		pager.setOnPageChangeListener(new CalendarPageChangeListener(this));
		setupCalendarHeaders(middleDate);
		setWeekDayNames();
		setupEventsListIcon();
		// Both runnables are posted, so they run only after onCreateView has returned.
		Handler handler = new Handler();
		handler.post(new CalendarPagerSetupRunnable(this));
		// The events list and the legend's texts, once the view is in place.
		handler.post(new CalendarRefreshRunnable(this));
		return rootView;
	}

	// ----- month pages

	private static Date addMonths(Date date, int months) {
		// Months are counted from the first day of the month in GMT, so adding months never spills
		// past a short month: from the 31st of January, +1 gives the 1st of February and not early
		// March.
		Calendar calendar = Calendar.getInstance(AppHelper.getGmtTimeZone());
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, months);
		return calendar.getTime();
	}

	void setPagerPosition(VerticalViewPager pager) {
		pager.setCurrentItem(MIDDLE_PAGE, false);
		activePageIndex = selectedPageIndex = MIDDLE_PAGE;
	}

	/**
	 * A page was selected: the header shows its month and, unless the pager follows the list, the
	 * list scrolls to it.
	 */
	void changeViewPagerPage(int previousPage, int newPage, boolean animate) {
		Date pageDate = addMonths(middleDate, newPage - MIDDLE_PAGE);
		ObjectAnimator fade = ObjectAnimator.ofFloat(rootView.findViewById(R.id.calendar_fragment_layout_month), "alpha", 0.5f, 1f);
		// When animate is false the fade has zero duration, so its end listener runs almost at
		// once.
		fade.setDuration(animate ? 200 : 0);
		fade.addListener(new DateAnimationEndListener(this, pageDate));
		fade.start();
		// Skipped while the pager is following the list; otherwise the list and the pager would
		// drive each other back and forth.
		if (!followingList) {
			CalendarEventsListFragment list = (CalendarEventsListFragment) getFragmentManager().findFragmentByTag(EVENTS_LIST_TAG);
			if (list != null) list.fadeListAndScrollTo(pageDate.getTime());
		}
	}

	/**
	 * At the first or last page the months are centred again on that page's month, behind the
	 * loading dialog.
	 */
	void onPageSettled(int page) {
		// Only the two edge pages trigger re-centring.
		if ((page == 0 || page == pagerAdapter.getCount() - 1) && !isLoadingDialogShown) {
			CalendarLoadingDialog dialog = new CalendarLoadingDialog();
			Bundle args = new Bundle();
			args.putString("com.lanrenix.usembassy.fragments.dialogFragments.CalendarLoadingPagesDialog.argumentsKeyParentFragmentTag", TAG);
			args.putInt("com.lanrenix.usembassy.fragments.dialogFragments.CalendarLoadingPagesDialog.argumentsKeyPageIndex", page);
			dialog.setArguments(args);
			isLoadingDialogShown = true;
			dialog.show(getFragmentManager(), "A");
		}
	}

	public void onMonthChanged(int page) {
		// Alpha goes from 1 to 1, so nothing visible changes; the 100 ms animation only delays its
		// end listener.
		ObjectAnimator fade = ObjectAnimator.ofFloat(rootView.findViewById(R.id.calendar_fragment_layout_view_pager), "alpha", 1f, 1f);
		fade.setDuration(100);
		fade.addListener(new PageAnimationEndListener(this, page));
		fade.start();
	}

	/**
	 * The page's month becomes the middle one.
	 */
	void refreshViewPager(int page) {
		// Shifts middleDate by the page's distance from the middle, so settling on page 0 moves it
		// six months back. The pager then returns to the middle page without animation, so the
		// same month stays on screen.
		middleDate = addMonths(middleDate, page - MIDDLE_PAGE);
		pagerAdapter.setSelectedDate(middleDate);
		setPagerPosition((VerticalViewPager) rootView.findViewById(R.id.calendar_fragment_layout_view_pager));
		setupCalendarHeaders(middleDate);
		new Handler().post(new EventDetailsRemoveRunnable(this));
	}

	void setPageDate(Date date) {
		setupCalendarHeaders(date);
	}

	void setFlag(boolean flag) {
		followingList = flag;
	}

	/**
	 * The events list was scrolled to another month: the pager follows it.
	 */
	void scrollToMonth(int previousMonth, int newMonth, int previousYear, int newYear) {
		// Month difference across years: from month 11 of one year to month 2 of the next gives 12
		// + 2 - 11 = 3.
		int months = (newYear - previousYear) * 12 + newMonth - previousMonth;
		VerticalViewPager pager = (VerticalViewPager) rootView.findViewById(R.id.calendar_fragment_layout_view_pager);
		// The target page is clamped to the pager's range, so a jump past the edge lands on the
		// first or last page.
		int page = Math.max(0, Math.min(pagerAdapter.getCount() - 1, activePageIndex + months));
		// The flag is set before the move so that changeViewPagerPage does not scroll the list
		// back; the 300 ms animation from alpha 1 to 1 only delays clearing it.
		setFlag(true);
		pager.setCurrentItem(page);
		ObjectAnimator wait = ObjectAnimator.ofFloat(pager, "alpha", 1f, 1f);
		wait.setDuration(300);
		wait.addListener(new FlagAnimationEndListener(this, false));
		wait.start();
	}

	// ----- headers

	void setupCalendarHeaders(Date date) {
		Calendar calendar = Calendar.getInstance(AppHelper.getGmtTimeZone());
		calendar.setTime(date);
		((CustomTextView) rootView.findViewById(R.id.calendar_fragment_layout_month)).setText(
				AppHelper.getInstance(getActivity()).getMonthName(date) + " " + calendar.get(Calendar.YEAR));
		if (calendarItem != null) {
			// The title shows the item's name in English and its description in any other
			// language.
			boolean english = AppHelper.getInstance(getActivity()).getLanguage().equals("EN");
			((CustomTextView) rootView.findViewById(R.id.titleBarBlueLayoutTitle)).setText(english ? calendarItem.getName() : calendarItem.getDescription());
		}
	}

	void setWeekDayNames() {
		LinearLayout weekDays = (LinearLayout) rootView.findViewById(R.id.calendar_fragment_layout_week_days);
		SimpleDateFormat format = new SimpleDateFormat("EE", AppHelper.getInstance(getActivity()).getLocale());
		// Uses the default time zone, unlike the GMT calendars elsewhere, since only weekday names
		// are taken from it. Starting on Monday, each child gets the next day's short name, so
		// children beyond seven would repeat the cycle.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		for (int i = 0; i < weekDays.getChildCount(); i++) {
			((CustomTextView) weekDays.getChildAt(i)).setText(format.format(calendar.getTime()));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	void hideProgressBar() {
		rootView.findViewById(R.id.calendar_fragment_layout_progress_bar).setVisibility(View.GONE);
	}

	// ----- events list

	void setupEventsListIcon() {
		ImageView arrow = (ImageView) rootView.findViewById(R.id.calendar_fragment_layout_events_arrow);
		// The arrow points down while a list exists and shows the other arrow when there is none.
		arrow.setImageResource(getFragmentManager().findFragmentByTag(EVENTS_LIST_TAG) != null ? R.drawable.arrow_down : R.drawable.faq_arrow);
		arrow.setOnClickListener(new ArrowClickListener(this, arrow));
	}

	/**
	 * Hides the events list (it is removed once hidden), or shows it again.
	 */
	void toggleEventsList() {
		FrameLayout container = (FrameLayout) rootView.findViewById(R.id.calendar_fragment_layout_events_list_container);
		if (getFragmentManager().findFragmentByTag(EVENTS_LIST_TAG) != null) {
			ObjectAnimator hide = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f);
			hide.addListener(new ResetAnimationEndListener(this));
			hide.start();
		} else {
			// A previous hide may have left the container at alpha 0, so it is made visible before
			// a new list is added.
			container.setAlpha(1f);
			refreshEventsList();
		}
	}

	void clearEventsListFragment() {
		android.app.Fragment list = getFragmentManager().findFragmentByTag(EVENTS_LIST_TAG);
		// commitAllowingStateLoss lets the removal go through even after the state has been saved.
		if (list != null) getFragmentManager().beginTransaction().remove(list).commitAllowingStateLoss();
	}

	/**
	 * A new events list, starting at the shown month.
	 */
	void refreshEventsList() {
		clearEventsListFragment();
		CalendarEventsListFragment list = new CalendarEventsListFragment();
		Bundle args = new Bundle();
		// The list starts at the month of activePageIndex, derived the same way as a pager page's
		// month, and that month is passed both as the date and as the middle date.
		long shown = addMonths(middleDate, activePageIndex - MIDDLE_PAGE).getTime();
		args.putString(EVENTS_LIST_KEY + "argumentsKeyFragmentContainerTag", TAG);
		args.putString(EVENTS_LIST_KEY + "argumentsKeyCalendarFragmentTag", TAG);
		args.putLong(EVENTS_LIST_KEY + "argumentsKeyDateMiliseconds", shown);
		args.putLong(EVENTS_LIST_KEY + "argumentsKeyMiddleDateMiliseconds", shown);
		args.putBoolean(EVENTS_LIST_KEY + "argumentsKeyIsEventDetailsOpen", false);
		args.putBoolean(EVENTS_LIST_KEY + "argumn dntsKeyIsRestored", false);
		args.putBoolean(EVENTS_LIST_KEY + "argumentsKeyLegendOpen", true);
		list.setArguments(args);
		getFragmentManager().beginTransaction().add(R.id.calendar_fragment_layout_events_list_container, list, EVENTS_LIST_TAG).commitAllowingStateLoss();
		// The pending add is executed at once, so the list's view exists before onLayoutReady is
		// called.
		getFragmentManager().executePendingTransactions();
		list.onLayoutReady();
	}

	// ----- event details

	/**
	 * Shows an event's details over the calendar; details already shown slide out first.
	 */
	public void showEventDetails(CalendarEvent event) {
		FrameLayout container = (FrameLayout) rootView.findViewById(R.id.calendar_fragment_layout_event_details_container);
		// If details are already shown, their container fades out over 150 ms, and
		// EventRemovalAnimationListener is given the new event.
		if (getFragmentManager().findFragmentByTag(EVENT_DETAILS_TAG) != null) {
			ObjectAnimator out = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f);
			out.setDuration(150);
			out.addListener(new EventRemovalAnimationListener(this, event));
			out.start();
		} else {
			addEventDetails(event);
		}
	}

	void addEventDetails(CalendarEvent event) {
		// Any previous details are removed first, so at most one details fragment carries the tag.
		removeEventDetails();
		// A fade-out may have left the container at alpha 0, so it is reset before the add.
		rootView.findViewById(R.id.calendar_fragment_layout_event_details_container).setAlpha(1f);
		CalendarEventDetailsFragment details = new CalendarEventDetailsFragment();
		Bundle args = new Bundle();
		args.putParcelable("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.calendarEvent", event);
		args.putString("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.argumentsKeyParentContainerTag", TAG);
		args.putBoolean("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.isRestored", false);
		details.setArguments(args);
		getFragmentManager().beginTransaction().add(R.id.calendar_fragment_layout_event_details_container, details, EVENT_DETAILS_TAG).commitAllowingStateLoss();
		getFragmentManager().executePendingTransactions();
		details.onLayoutReady();
		// The open event is remembered so that restoreEventDetailsIfOpen can rebuild the details
		// later.
		openEvent = event;
		((MainActivity) getActivity()).setEventDetailsOpen(true, event);
	}

	void removeEventDetails() {
		android.app.Fragment details = getFragmentManager().findFragmentByTag(EVENT_DETAILS_TAG);
		if (details != null) getFragmentManager().beginTransaction().remove(details).commitAllowingStateLoss();
		// Clearing openEvent here means restoreEventDetailsIfOpen does nothing after a removal.
		openEvent = null;
		((MainActivity) getActivity()).setEventDetailsOpen(false, null);
	}

	void restoreEventDetailsIfOpen() {
		if (openEvent != null) addEventDetails(openEvent);
	}

	/**
	 * Closes the event details.
	 */
	@Override
	public void onRefresh() {
		// The details fade out over 150 ms, and the rest of the closing is left to
		// CalendarAnimationEndListener.
		ObjectAnimator out = ObjectAnimator.ofFloat(rootView.findViewById(R.id.calendar_fragment_layout_event_details_container), "alpha", 1f, 0f);
		out.setDuration(150);
		out.addListener(new CalendarAnimationEndListener(this));
		out.start();
	}

	// ----- legend

	void addLegendFragment() {
		CalendarLegendFragment legend = new CalendarLegendFragment();
		Bundle args = new Bundle();
		args.putString("com.lanrenix.usembassy.fragments.layoutFragments.CalendarLegendFragment", TAG);
		args.putBoolean("com.lanrenix.usembassy.fragments.layoutFragments.CalendarLegendFragment.argumentsKeyIsArrowRotated", false);
		legend.setArguments(args);
		getFragmentManager().beginTransaction().add(R.id.calendar_fragment_layout_legend_container, legend, LEGEND_TAG).commitAllowingStateLoss();
		// Executed at once, so refresh finds the legend's view already created.
		getFragmentManager().executePendingTransactions();
		legend.refresh();
	}

	void refreshLegend() {
		CalendarLegendFragment legend = (CalendarLegendFragment) getFragmentManager().findFragmentByTag(LEGEND_TAG);
		if (legend != null) legend.refresh();
	}

	boolean isLegendOpen() {
		return legendOpen;
	}

	/**
	 * Open, the whole legend shows; closed, only its arrow bar.
	 */
	private void positionLegend(int arrowHeight) {
		FrameLayout legend = (FrameLayout) rootView.findViewById(R.id.calendar_fragment_layout_legend_container);
		// When closed, the legend is pushed down by its height minus the arrow's: a 300 px legend
		// with a 60 px arrow moves 240 px, so only the arrow shows.
		legend.setTranslationY(legendOpen ? 0 : legend.getHeight() - arrowHeight);
		((MainActivity) getActivity()).setLegendOpen(legendOpen);
	}

	/**
	 * The legend is laid out: it starts closed.
	 */
	@Override
	public void onSelected(int arrowHeight) {
		legendOpen = false;
		positionLegend(arrowHeight);
	}

	/**
	 * The legend's arrow was tapped: it opens or closes.
	 */
	@Override
	public void onDeselected(int arrowHeight) {
		legendOpen = !legendOpen;
		positionLegend(arrowHeight);
	}

	@Override
	public void onRemoved(int legendHeight) {
	}

	/**
	 * The legend's arrow, as if tapped.
	 */
	public void toggleLegend() {
		CalendarLegendFragment legend = (CalendarLegendFragment) getFragmentManager().findFragmentByTag(LEGEND_TAG);
		if (legend != null) legend.toggleLegend();
	}

	// ----- state

	@Override
	public void refresh() {
		// Posted rather than run directly, so the refresh happens after the current message.
		new Handler().post(new CalendarRefreshRunnable(this));
	}

	@Override
	public void release() {
	}
}

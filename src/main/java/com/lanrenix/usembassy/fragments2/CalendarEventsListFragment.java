package com.lanrenix.usembassy.fragments2;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.adapters.CalendarEventsAdapter;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.loaders.SharedPreferencesManager;
import com.lanrenix.usembassy.objects.CalendarEvent;
import com.lanrenix.usembassy.ui.IndexCallback;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.RefreshCallback;
import com.lanrenix.usembassy.ui.StateCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Fragment hosting the calendar events list; in landscape it also hosts a sliding event details
 * pane and a legend, both added as separate fragments under fixed tags, so at most one of each is
 * found by tag.
 */
public class CalendarEventsListFragment extends Fragment implements RefreshCallback, IndexCallback, LayoutCallback,
        StateCallback {

	/**
	 * Package-visible because the scroll listener and refresh runnables read it; null until the
	 * first events load finishes.
	 */
	CalendarEventsAdapter adapter;
	/**
	 * Month of the first visible item, zero-based as in Calendar.MONTH; compared by the scroll
	 * listener to detect month changes.
	 */
	int month;
	int year;
	private CalendarEvent selectedEvent;
	private View rootView;

	/**
	 * Container tag of this fragment
	 */
	private static final String argumentsKeyFragmentContainerTag = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.argumentsKeyFragmentContainerTag";
	/**
	 * Miliseconds
	 */
	private static final String argumentsKeyDateMiliseconds = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.argumentsKeyDateMiliseconds";
	/**
	 * Middle date miliseconds - the date around which the events are loaded
	 */
	static final String argumentsKeyMiddleDateMiliseconds = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.argumentsKeyMiddleDateMiliseconds";
	/**
	 * Flag that equals true if event details are open
	 */
	private static final String argumentsKeyIsEventDetailsOpen = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.argumentsKeyIsEventDetailsOpen";
	/**
	 * Selected event
	 */
	private static final String argumentsKeyCalendarEvent = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.argumentsKeyCalendarEvent";
	/**
	 * Boolean to identify if was restored
	 */
	private static final String argumnsKeyIsRestored = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.argumn dntsKeyIsRestored";
	/**
	 * Tag of the parent calendar fragment
	 */
	private static final String parentCalendarFragmentTagKey = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.argumentsKeyCalendarFragmentTag";
	/**
	 * Flag that equals true if the legend is open
	 */
	private static final String argumentsKeyLegendOpen = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.argumentsKeyLegendOpen";
	/**
	 * Event details fragment tag
	 */
	static final String calendarEventDetailsFragmentContainerTag = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.calendarEventDetailsFragmentContainerTag";
	/**
	 * Calendar legend fragment tag
	 */
	private static final String calendarLegendFragmentContainerTag = "com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventsListFragment.calendarLegendFragmentContainerTag";

	@Override
	public void release() {
	}

	@Override
	public void refresh() {
		showMainProgress();
		new Handler().post(new LegendRefreshRunnable(this));
	}

	/**
	 * Re-opens the selected event if the event details were open. Does nothing
	 * in portrait mode.
	 */
	final void reopenSelectedEvent() {
		// Nothing is reopened in portrait; in landscape a missing arguments key or flag aborts
		// silently.
		if (!AppHelper.getInstance(getActivity()).isPortrait()) {
			boolean isRestored = false;
			try {
				if (!getEventDetailsOpenFlag()) {
					return;
				}
				isRestored = isRestored();
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
			// A restored calendar places the pane directly without the slide animation.
			if (isRestored) {
				restoreEventDetails(selectedEvent);
			} else {
				showEventDetails(selectedEvent);
			}
		}
	}

	/**
	 * Stores the new month and year and notifies the calendar fragment of the
	 * change
	 * 
	 * @param newMonth
	 *            month of the first visible list item
	 * @param newYear
	 *            year of the first visible list item
	 */
	void onMonthYearChanged(int newMonth, int newYear) {
		// The previous values are captured before overwriting so the calendar fragment can scroll
		// from the old month to the new one.
		int previousMonth = this.month;
		int previousYear = this.year;
		this.month = newMonth;
		this.year = newYear;
		CalendarFragment calendarFragment;
		try {
			// Assumes the parent calendar fragment is attached under the stored tag; a null result
			// throws at the scrollToMonth call.
			calendarFragment = ((CalendarFragment) getFragmentManager().findFragmentByTag(getCalendarFragmentTag()));
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		calendarFragment.scrollToMonth(previousMonth, newMonth, previousYear, newYear);
	}

	/**
	 * Removes the currently active details fragment
	 */
	private void removeEventDetailsFragment() {
		Fragment calendarEventDetailsFragment = getFragmentManager().findFragmentByTag(
				calendarEventDetailsFragmentContainerTag);
		if (calendarEventDetailsFragment != null) {
			// Allows state loss because this can run from posted runnables after the activity
			// saved its state.
			getFragmentManager().beginTransaction().remove(calendarEventDetailsFragment).commitAllowingStateLoss();
		}

	}

	/**
	 * Opens new fragment with calendar event details
	 */
	final void onEventClicked(CalendarEvent event) {
		if (event != null) {
			showEventDetails(event);
		}

	}

	/**
	 * Displays the calendar legend
	 */
	final void addLegendFragment() {
		if (!AppHelper.getInstance(getActivity()).isPortrait()) {
			// Checked because this runs from a posted runnable, by which time the activity may be
			// gone.
			if (getActivity() == null) {
				return;
			}
			Fragment legendFragment = new CalendarLegendFragment();
			Bundle arguments = null;
			try {
				arguments = createLegendArguments();
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
			legendFragment.setArguments(arguments);
			// Uses the legend tag so removeLegendFragment and refreshLegend can find this instance
			// later.
			getFragmentManager().beginTransaction().add(R.id.calendar_events_list_layout_legend_layout, legendFragment, calendarLegendFragmentContainerTag)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * Removes the calendar legend fragment
	 */
	private void removeLegendFragment() {
		Fragment calendarLegendFragment = getFragmentManager().findFragmentByTag(calendarLegendFragmentContainerTag);
		if (calendarLegendFragment != null) {
			getFragmentManager().beginTransaction().remove(calendarLegendFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Refreshes the calendar legend fragment
	 */
	final void refreshLegend() {
		if (!AppHelper.getInstance(getActivity()).isPortrait()) {
			CalendarLegendFragment calendarLegendFragment = (CalendarLegendFragment) getFragmentManager().findFragmentByTag(calendarLegendFragmentContainerTag);
			// A missing legend is only logged; the refresh is skipped.
			if (calendarLegendFragment == null) {
				try {
					throw new AppException();
				} catch (AppException e) {
					e.printStackTrace();
				}
			} else {
				calendarLegendFragment.refresh();
			}
		}
	}

	/**
	 * "Moves" the event details layout to its correct position
	 */
	private void positionEventDetailsLayout() {
		RelativeLayout eventDetailsLayoutLayout = (RelativeLayout) rootView.findViewById(R.id.calendar_events_list_layout_event_details_layoutA);
		if (eventDetailsLayoutLayout == null) {
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			// Parks the details pane at one third of the screen width, its closed position;
			// isEventDetailsOpen treats only translationX 0 as open. For a 1200 px wide screen
			// this is 400 px.
			eventDetailsLayoutLayout.setX((float) (AppHelper.getInstance(getActivity()).getScreenWidth() * 0.33333333333333337));
		}
	}

	/**
	 * Shows the event details progress layout
	 */
	private void showEventDetailsProgress() {
		RelativeLayout eventDetailsLayout = (RelativeLayout) rootView.findViewById(R.id.calendar_events_list_layout_event_details_progress_bar);
		if (eventDetailsLayout == null) {
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			eventDetailsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the event details progress layout
	 */
	final void hideEventDetailsProgress() {
		RelativeLayout eventDetailsLayout = (RelativeLayout) rootView.findViewById(R.id.calendar_events_list_layout_event_details_progress_bar);
		if (eventDetailsLayout == null) {
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			eventDetailsLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Opens the event details for the specified event and notifies the parent
	 * activity
	 */
	void openEventDetails(CalendarEvent event) {
		removeEventDetailsFragment();
		Fragment eventDetailsFragment = new CalendarEventDetailsFragment();
		Bundle arguments = null;
		try {
			arguments = createEventArguments(event, false);
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		eventDetailsFragment.setArguments(arguments);
		getFragmentManager().beginTransaction().add(R.id.calendar_events_list_layout_event_details_layoutB, eventDetailsFragment, calendarEventDetailsFragmentContainerTag)
				.commitAllowingStateLoss();
		// Refreshes the list one second after the details fragment is added, giving the
		// transaction time to run.
		new Handler().postDelayed(new EventDetailsProgressHider(this), 1000);
		((MainActivity) getActivity()).setEventDetailsOpen(true, event);
	}

	/**
	 * Slides the event details layout out of view, hands the event to the
	 * animation listener and notifies the parent activity that the details
	 * are closed
	 */
	private void switchEventDetails(CalendarEvent event) {
		// Closing and switching share this path: the pane slides to its closed offset, and the
		// listener receives the event to open after it, null meaning only close.
		RelativeLayout openSelectEventDetailsLayout = (RelativeLayout) rootView.findViewById(R.id.calendar_events_list_layout_event_details_layoutA);
		if (openSelectEventDetailsLayout == null) {
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			ObjectAnimator switchEventAnimator = ObjectAnimator.ofFloat(openSelectEventDetailsLayout, "translationX",
					(int) (AppHelper.getInstance(getActivity()).getScreenWidth() * 0.33333333333333337));
			switchEventAnimator.setDuration(200);
			switchEventAnimator.addListener(new EventDetailsAnimationListener(this, event));
			switchEventAnimator.start();
			((MainActivity) getActivity()).setEventDetailsOpen(false, null);
		}
	}

	/**
	 * Hides the main progress layout
	 */
	final void hideMainProgress() {
		RelativeLayout legendProgressBar = (RelativeLayout) rootView.findViewById(R.id.calendar_events_list_layout_main_progress_bar_layout);
		if (legendProgressBar == null) {
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
		// Runs even when the lookup failed, so a missing view still throws NullPointerException
		// after the log.
		legendProgressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the main progress layout
	 */
	private void showMainProgress() {
		RelativeLayout mainProgressBar = (RelativeLayout) rootView.findViewById(R.id.calendar_events_list_layout_main_progress_bar_layout);
		if (mainProgressBar == null) {
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
		mainProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Scrolls the list to the specified date.
	 * 
	 * @param dateToScroll
	 *            date in milliseconds
	 */
	public void scrollToDate(long dateToScroll) {
		Date listDate = new Date(dateToScroll);
		ListView eventsList = (ListView) rootView.findViewById(R.id.calendar_events_list_layout_list_container);
		// Assumes the adapter is set; calling this before the events load throws
		// NullPointerException.
		int selectedPosition = adapter.findEventPosition(listDate);
		eventsList.setSelection(selectedPosition);
	}

	/**
	 * Creates the arguments required by the calendar event details fragment
	 */
	private Bundle createEventArguments(CalendarEvent event, boolean isRestored) throws AppException {
		Bundle arguments = new Bundle();
		// These keys must match those CalendarEventDetailsFragment reads; a missing container tag
		// throws AppException before the bundle is returned.
		arguments.putParcelable("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.calendarEvent", event);
		arguments.putString("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.argumentsKeyParentContainerTag", getFragmentContainerTag());
		arguments.putBoolean("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.isRestored", isRestored);
		return arguments;
	}

	/**
	 * Creates the arguments required by the calendar legend fragment
	 */
	private Bundle createLegendArguments() throws AppException {
		Bundle arguments = new Bundle();
		arguments.putString("com.lanrenix.usembassy.fragments.layoutFragments.CalendarLegendFragment", getFragmentContainerTag());
		// On the first calendar run the legend arrow always starts rotated, whatever the stored
		// legend flag.
		if (isCalendarFirstRun()) {
			arguments.putBoolean("com.lanrenix.usembassy.fragments.layoutFragments.CalendarLegendFragment.argumentsKeyIsArrowRotated", true);
		} else {
			arguments.putBoolean("com.lanrenix.usembassy.fragments.layoutFragments.CalendarLegendFragment.argumentsKeyIsArrowRotated", isLegendOpen());
		}
		return arguments;
	}

	/**
	 * Restores the event details state (slide animation is not required).
	 */
	private void restoreEventDetails(CalendarEvent event) {
		Fragment calendarEventDetailsFragment = new CalendarEventDetailsFragment();
		Bundle arguments = null;
		try {
			arguments = createEventArguments(event, true);
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		calendarEventDetailsFragment.setArguments(arguments);
		getFragmentManager().beginTransaction().add(R.id.calendar_events_list_layout_event_details_layoutB, calendarEventDetailsFragment, calendarEventDetailsFragmentContainerTag)
				.commitAllowingStateLoss();
		RelativeLayout eventDetailsLayout = (RelativeLayout) rootView.findViewById(R.id.calendar_events_list_layout_event_details_layoutA);
		if (eventDetailsLayout == null) {
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		} else {
			// Sets the open position at once instead of animating, and notifies the activity
			// directly.
			eventDetailsLayout.setTranslationX(0F);
			new Handler().postDelayed(new EventDetailsProgressHider(this), 1000);
			((MainActivity) getActivity()).setEventDetailsOpen(true, event);
		}
	}

	/**
	 * Fades out the listview and scrolls to the specified date once the
	 * animation is complete
	 */
	public void fadeListAndScrollTo(long dateMiliseconds) {
		Date dateToScroll = new Date(dateMiliseconds);
		ListView listView = (ListView) rootView.findViewById(R.id.calendar_events_list_layout_list_container);
		ObjectAnimator fadeOutAnimation = ObjectAnimator.ofFloat(listView, "alpha", 0F);
		fadeOutAnimation.setDuration(250);
		// The scroll happens in the listener once the fade ends, so the jump is hidden while the
		// list is transparent.
		fadeOutAnimation.addListener(new ScrollToDateListener(this, dateToScroll, listView));
		fadeOutAnimation.start();
	}

	/**
	 * Closes the event details
	 */
	public void closeEventDetails() {
		switchEventDetails(null);
	}

	/**
	 * Starts loading the events on a background thread
	 */
	public void loadEventsAsync(Date startDate) {
		Handler mainHandler = new Handler();
		// Loading runs off the main thread; the handler, created here on the calling thread,
		// carries results back to it.
		Thread tLoader = new Thread(new EventsLoader(this, startDate, mainHandler));
		tLoader.start();
	}

	/**
	 * Sets up the list adapter with the received events and scrolls the list
	 * to the relevant date
	 */
	protected void onEventsReceived(ArrayList events, Date eventsDate) {
		ListView listView = (ListView) rootView.findViewById(R.id.calendar_events_list_layout_list_container);
		adapter = new CalendarEventsAdapter(getActivity(), events, new EventSelectionHandler(this));
		listView.setAdapter(adapter);
		// Portrait scrolls to the date passed in the arguments; landscape scrolls to the loaded
		// date cut to midnight GMT.
		if (AppHelper.getInstance(getActivity()).isPortrait()) {
			long monthMilis;
			try {
				monthMilis = getDateMilliseconds();
			} catch (AppException e) {
				e.printStackTrace();
				return;
			}
			scrollToDate(monthMilis);
			setMonthFromDate(new Date(monthMilis));

		} else {
			setMonthFromDate(eventsDate);
			Calendar eventDate = Calendar.getInstance(AppHelper.getGmtTimeZone());
			eventDate.setTime(eventsDate);
			eventDate.set(Calendar.HOUR_OF_DAY, 0);
			eventDate.set(Calendar.MINUTE, 0);
			scrollToDate(eventDate.getTimeInMillis());

		}
		// Attached only after the initial scroll, so the programmatic setSelection does not start
		// a month change.
		listView.setOnScrollListener(new EventsScrollListener(this, listView));
		// A missing date argument in portrait returns before this, leaving the progress visible.
		hideMainProgress();
	}

	private void setMonthFromDate(Date date) {
		// Uses GMT to match the zone used when building the scroll dates.
		Calendar eventDate = Calendar.getInstance(AppHelper.getGmtTimeZone());
		eventDate.setTime(date);
		month = eventDate.get(Calendar.MONTH);
		year = eventDate.get(Calendar.YEAR);
	}

	/**
	 * Determines if the calendar was restored.
	 */
	private boolean isRestored() throws AppException {
		Bundle arguments = getArguments();
		if (arguments == null) {
			throw new AppException();
		} else {
			if (arguments.containsKey(argumnsKeyIsRestored)) {
				return arguments.getBoolean(argumnsKeyIsRestored);
			} else {
				throw new AppException();
			}
		}
	}

	/**
	 * Restores the selected event to be shown on the Calendar page.
	 */
	private void restoreSelectedEvent() {
		if (!AppHelper.getInstance(getActivity()).isPortrait()) {
			try {
				if (getEventDetailsOpenFlag()) {
					selectedEvent = getSelectedEvent();
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Determines if the event details are open
	 */
	private boolean getEventDetailsOpenFlag() throws AppException {
		Bundle arguments = getArguments();
		if (arguments == null) {
			throw new AppException();
		} else {
			if (arguments.containsKey(argumentsKeyIsEventDetailsOpen)) {
				return arguments.getBoolean(argumentsKeyIsEventDetailsOpen);
			} else {
				throw new AppException();
			}
		}
	}

	/**
	 * If the event details are open it retrieves the "selectedEvent" object in
	 * order to be able to re-open it when needed
	 */
	private CalendarEvent getSelectedEvent() throws AppException {
		Bundle arguments = getArguments();
		if (arguments == null) {
			throw new AppException();
		} else {
			if (arguments.containsKey(argumentsKeyCalendarEvent)) {
				return (CalendarEvent) arguments.getParcelable(argumentsKeyCalendarEvent);
			} else {
				throw new AppException();
			}
		}
	}

	/**
	 * Retrieves the date miliseconds passed in the arguments
	 */
	private long getDateMilliseconds() throws AppException {
		Bundle arguments = getArguments();
		if (arguments == null) {
			throw new AppException();
		} else {
			if (arguments.containsKey(argumentsKeyDateMiliseconds)) {
				return arguments.getLong(argumentsKeyDateMiliseconds);
			} else {
				throw new AppException();
			}
		}
	}

	private String getFragmentContainerTag() throws AppException {
		Bundle arguments = getArguments();
		if (arguments == null) {
			throw new AppException();
		} else {
			if (arguments.containsKey(argumentsKeyFragmentContainerTag)) {
				return arguments.getString(argumentsKeyFragmentContainerTag);
			} else {
				throw new AppException();
			}
		}
	}

	/**
	 * Triggers the layout loading when there is a saved state or the calendar
	 * was restored
	 */
	private void restoreState(Bundle savedInstanceState) {
		boolean isRestored = false;
		try {
			isRestored = isRestored();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		// Loading starts here only on re-creation; otherwise onLayoutReady is expected from the
		// LayoutCallback owner.
		if (savedInstanceState != null || isRestored) {
			onLayoutReady();
		}
	}

	/**
	 * Retrieves the middle date from the passed arguments, moved to the start
	 * of its month
	 */
	final long getMiddleDateMilliseconds() throws AppException {
		Bundle arguments = getArguments();
		if (arguments == null) {
			throw new AppException();
		} else {
			if (arguments.containsKey(argumentsKeyMiddleDateMiliseconds)) {
				long middleDate = arguments.getLong(argumentsKeyMiddleDateMiliseconds);
				Calendar calMiddleDate = Calendar.getInstance(AppHelper.getGmtTimeZone());
				calMiddleDate.setTimeInMillis(middleDate);
				// Cuts to the first of the month at midnight GMT; seconds and milliseconds are
				// kept. For 17 March 15:42 the result is 1 March 00:00.
				calMiddleDate.set(Calendar.DAY_OF_MONTH, 1);
				calMiddleDate.set(Calendar.HOUR_OF_DAY, 0);
				calMiddleDate.set(Calendar.MINUTE, 0);
				return calMiddleDate.getTimeInMillis();
			} else {
				throw new AppException();
			}
		}
	}

	/**
	 * Retrieves the tag of the calendar fragment.
	 */
	private String getCalendarFragmentTag() throws AppException {
		Bundle arguments = getArguments();
		if (arguments == null) {
			throw new AppException();
		} else {
			if (arguments.containsKey(parentCalendarFragmentTagKey)) {
				return arguments.getString(parentCalendarFragmentTagKey);
			} else {
				throw new AppException();
			}
		}
	}

	/**
	 * Retrieves the status of the "Calendar Legend"
	 */
	private boolean isLegendOpen() throws AppException {
		Bundle arguments = getArguments();
		if (arguments == null) {
			throw new AppException();
		} else {
			if (arguments.containsKey(argumentsKeyLegendOpen)) {
				return arguments.getBoolean(argumentsKeyLegendOpen);
			} else {
				throw new AppException();
			}
		}
	}

	/**
	 * Posts the runnable that starts the events loading.
	 */
	@Override
	public void onLayoutReady() {
		new Handler().post(new DataLoadRunnable(this));
	}

	/**
	 * Positions the legend layout, or notifies the parent activity if the
	 * legend is open or this is the first calendar run
	 */
	@Override
	public void onSelected(int fragmentHeight) {
		// Both default to true, but any read failure returns before use, so the defaults never
		// decide the branch.
		boolean isLegendOpen = true;
		boolean isFirstRun = true;
		try {
			isLegendOpen = isLegendOpen();
			isFirstRun = isCalendarFirstRun();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		if (isLegendOpen || isFirstRun) {
			((MainActivity) getActivity()).setLegendOpen(true);
			// Clears the first-run flag so later runs follow the stored legend state.
			SharedPreferencesManager.getInstance(getActivity()).putBoolean("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsCalendarFirstRun", false);
		} else {
			FrameLayout legendLayout = (FrameLayout) rootView.findViewById(R.id.calendar_events_list_layout_legend_layout);
			if (legendLayout == null) {
				try {
					throw new AppException();
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
			// Shifts the legend down so only fragmentHeight of it remains above its original
			// bottom edge. For a 300 px legend and a 60 px fragment it moves 240 px down.
			legendLayout.setY((int) (legendLayout.getY() + legendLayout.getHeight() - fragmentHeight));
		}
	}

	private boolean isCalendarFirstRun() throws AppException {
		return SharedPreferencesManager.getInstance(getActivity()).getBoolean("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsCalendarFirstRun");
	}

	/**
	 * Slides the legend layout between its two positions.
	 */
	@Override
	public void onDeselected(int fragmentHeight) {
		FrameLayout legendLayout = (FrameLayout) rootView.findViewById(R.id.calendar_events_list_layout_legend_layout);
		if (legendLayout == null) {
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
		int desiredPosition = 0;
		// Translation 0 means the legend is fully shown; it then slides down by its height minus
		// fragmentHeight, leaving fragmentHeight pixels visible.
		if ((int) legendLayout.getTranslationY() == 0) {
			desiredPosition = (legendLayout.getHeight() - fragmentHeight);
			((MainActivity) getActivity()).setLegendOpen(false);
		} else {
			((MainActivity) getActivity()).setLegendOpen(true);
			desiredPosition = 0;
		}
		ObjectAnimator legendAnimation = ObjectAnimator.ofFloat(legendLayout, "translationY", desiredPosition);
		legendAnimation.start();
	}

	/**
	 * Closes the event details
	 */
	@Override
	public void onRefresh() {
		switchEventDetails(null);
	}

	/**
	 * Sets the height of the legend placeholder.
	 */
	@Override
	public void onRemoved(int fragmentHeight) {
		View legendPlaceholder = rootView.findViewById(R.id.calendar_events_list_layout_legend_placeholder);
		// Assumes the placeholder exists and already has layout params; a null from either throws.
		ViewGroup.LayoutParams params = legendPlaceholder.getLayoutParams();
		params.height = fragmentHeight;
		legendPlaceholder.setLayoutParams(params);
	}

	/**
	 * Inflates the layout, clears the old child fragments and restores the
	 * previous state
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.calendar_events_list_layout, container, false);
		// Order matters: the selected event is read before the fragments are cleared, old legend
		// and details instances from a previous view are removed before new ones are added, and
		// the pane is parked closed before any reopen.
		restoreSelectedEvent();
		removeLegendFragment();
		clearEventDetailsFragment();
		positionEventDetailsLayout();
		restoreState(savedInstanceState);
		return rootView;
	}

	private void clearEventDetailsFragment() {
		Fragment eventDetailsFragment = getFragmentManager().findFragmentByTag(calendarEventDetailsFragmentContainerTag);
		if (eventDetailsFragment != null) {
			getFragmentManager().beginTransaction().remove(eventDetailsFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Determines if the event details layout is opened
	 */
	private boolean isEventDetailsOpen() throws AppException {
		RelativeLayout calendarEventDetailsLayout = (RelativeLayout) rootView.findViewById(R.id.calendar_events_list_layout_event_details_layoutA);
		if (calendarEventDetailsLayout == null) {
			throw new AppException();
		} else {
			// Exact float compare: only a pane fully at 0 counts as open, so a pane mid-slide is
			// treated as closed.
			if (calendarEventDetailsLayout.getTranslationX() == 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Switches the open event details to the specified event, or slides the
	 * details layout in and opens the event once the animation ends
	 */
	public void showEventDetails(CalendarEvent event) {
		boolean isEventDetailsOpen = false;
		try {
			isEventDetailsOpen = isEventDetailsOpen();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		if (isEventDetailsOpen) {
			switchEventDetails(event);
		} else {
			// The progress shows while the pane slides in; openEventDetails runs when the
			// animation ends.
			showEventDetailsProgress();
			RelativeLayout eventDetailsLayout = (RelativeLayout) rootView.findViewById(R.id.calendar_events_list_layout_event_details_layoutA);
			if (eventDetailsLayout == null) {
				try {
					throw new AppException();
				} catch (AppException e) {
					e.printStackTrace();
				}
			} else {
				ObjectAnimator openEventAnimator = ObjectAnimator.ofFloat(eventDetailsLayout, "translationX", 0F);
				openEventAnimator.setDuration(200);
				openEventAnimator.addListener(new EventDetailsAnimatorListener(this, event));
				openEventAnimator.start();
			}
		}
	}

	/**
	 * Missing arguments count as no key, unlike the getters, which throw.
	 */
	boolean hasArgument(String key) {
		Bundle fragmentArguments = getArguments();
		if (fragmentArguments == null) {
			return false;
		} else {
			return fragmentArguments.containsKey(key);
		}
	}
}

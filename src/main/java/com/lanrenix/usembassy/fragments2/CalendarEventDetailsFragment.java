/*
 * Shows one calendar event taken from the fragment arguments: a header with its localized title,
 * start and end times, type icon and back button, and a localized description below it. On
 * creation the layout is inflated and, if the arguments carry the restored flag, onLayoutReady
 * loads the event, fills the header, builds the description and hides the progress bar a second
 * later. refresh shows the progress bar and posts a rebuild through ShowContentRunnable. The back
 * button asks the parent fragment, found by a tag in the arguments, to refresh. Argument and
 * language failures are caught and logged, and the affected part stays unfilled.
 */
package com.lanrenix.usembassy.fragments2;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.views.FaqAnswerView;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.loaders.CalendarRepository;
import com.lanrenix.usembassy.objects.CalendarEvent;
import com.lanrenix.usembassy.ui.LayoutCallback;
import com.lanrenix.usembassy.ui.RefreshCallback;
import com.lanrenix.usembassy.ui.StateCallback;

import java.util.Date;

public class CalendarEventDetailsFragment extends Fragment implements LayoutCallback, StateCallback {
	
	/**
	 * Inflated in onCreateView; every view lookup in this class searches under it, so the helpers
	 * may only run after inflation.
	 */
	private View rootView = null;
	/**
	 * Loaded from the arguments at the start of onLayoutReady; fillHeader reads it, so it must be
	 * set before the header is filled.
	 */
	private CalendarEvent event = null;
	
	/**
	 * Runs during onCreateView. If the bundle or the restored flag is missing, the content is
	 * never filled; when the flag is present its value is ignored and the content is built at
	 * once.
	 */
	private void restoreContent(Bundle savedInstanceState) {
		try {
			/* Only checks that the arguments carry the restored flag */
			readRestoredFlag();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		onLayoutReady();
	}
	
	private void fillHeader() {
		try {
			String title = getTitle();
			
			/* Header */
			/* H1 */
			View top_placeholder = rootView.findViewById(R.id.calendar_event_details_layout_header_top_placeholder);
			// The placeholder's height can only be set once layout has happened, so a one-shot
			// listener sizes it to the activity's header height.
			top_placeholder.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, top_placeholder));
			
			ImageView back_button = (ImageView) rootView.findViewById(R.id.calendar_event_details_layout_header_back_button);			
			back_button.setOnClickListener(new EventDetailsBackClickListener(this));
			/* / H1 */
			
			/* H2 */
			Date start_date = event.getStartDate();		
			CustomTextView event_times_tv = (CustomTextView) rootView.findViewById(R.id.calendar_event_details_layout_header_event_start);
			CustomTextView event_end_tv = (CustomTextView) rootView.findViewById(R.id.calendar_event_details_layout_header_event_end);
			
			String start_startDate_string = getActivity().getResources().getString(R.string.calendar_event_details_fragment_start);
			// An all-day event shows only the start day and hides the end line; a timed event
			// shows hour and minute before the day on both the start and end lines.
			if(event.isAllDayEvent()) {
				event_times_tv.setText(start_startDate_string + " " + AppHelper.formatDate(start_date, "dd.MM.yyyy"));
				event_end_tv.setVisibility(View.GONE);
			} else {				
				event_times_tv.setText(start_startDate_string + " " + AppHelper.formatDate(start_date, "HH:mm dd.MM.yyyy"));
				Date end_date = event.getEndDate();
				String end_date_string = AppHelper.formatDate(end_date, "HH:mm dd.MM.yyyy");
				event_end_tv.setText(getActivity().getResources().getString(R.string.calendar_event_details_fragment_end) + " " + end_date_string);
			}
			/* / H2 */
			
			/* H3 */
			int rel_id = CalendarRepository.legendIconRes(event.getEventType());
			ImageView legendIcon = (ImageView) rootView.findViewById(R.id.calendar_event_details_layout_header_circle);
			legendIcon.setBackgroundResource(rel_id);
			/* / H3 */
			
			/* H4 */
			CustomTextView event_label_tv = (CustomTextView) rootView.findViewById(R.id.calendar_event_details_layout_header_title);
			event_label_tv.setText(title);
			/* / H4 */
			
			/* / Header */
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
		
	}
	
	/**
	 * Called by the back button. It reads the parent's tag from the arguments, finds that fragment
	 * and calls its onRefresh; the fragment under that tag must implement RefreshCallback or the
	 * cast fails.
	 */
	final void refreshParent() {
		try {
			String tag = getParentContainerTag();
			
			RefreshCallback parent_to_refresh = (RefreshCallback) getFragmentManager().findFragmentByTag(tag);
			parent_to_refresh.onRefresh();
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
	}
	
	/**
	 * Picks the title by the app language. Only "EN" and "PL" are handled; any other code throws,
	 * and fillHeader then skips the whole header.
	 */
	private String getTitle() throws AppException {
		if(AppHelper.getInstance(getActivity()).getLanguage().equals("EN")) {
			return event.getTitleEn();
		} else if(AppHelper.getInstance(getActivity()).getLanguage().equals("PL")) {
			return event.getTitlePl();
		} else {
			throw new AppException();
		}
	}
	
	/**
	 * Uses the same language rule as getTitle; a failure here stops onLayoutReady before the
	 * header is filled.
	 */
	private String getDescription() throws AppException {
		if(AppHelper.getInstance(getActivity()).getLanguage().equals("EN")) {
			return event.getDescriptionEn();
		} else if(AppHelper.getInstance(getActivity()).getLanguage().equals("PL")) {
			return event.getDescriptionPl();
		} else {
			throw new AppException();
		}
	}
	
	/**
	 * Portrait uses the full screen width; otherwise the width is multiplied by about one third,
	 * so a 1920-pixel width gives 640.
	 */
	private int getContentWidth() {
		int screen_width;
		if(AppHelper.getInstance(getActivity()).isPortrait())
			screen_width = AppHelper.getInstance(getActivity()).getScreenWidth();
		else {	/* Rotated */
			screen_width = (int) (AppHelper.getInstance(getActivity()).getScreenWidth()*0.33333333333333337d);
		}
		
		return screen_width;
	}
	
	/**
	 * The event must be stored as a Parcelable under this key; a null bundle or a missing key
	 * throws.
	 */
	private CalendarEvent getEventArgument() throws AppException {
		Bundle arguments = this.getArguments();
		if(arguments == null)
			throw new AppException();
		
		if(arguments.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.calendarEvent")) {
			return (CalendarEvent) arguments.getParcelable("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.calendarEvent");
		} else	/* Event not found */
			throw new AppException();
	}
	
	/**
	 * The tag is stored as a string under this key; a null bundle or a missing key throws, and
	 * refreshParent catches it.
	 */
	private String getParentContainerTag() throws AppException {
		Bundle arguments = this.getArguments();
		if(arguments == null)
			throw new AppException();
		
		if(arguments.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.argumentsKeyParentContainerTag")) {
			return arguments.getString("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.argumentsKeyParentContainerTag");
		} else	/* Tag not found */
			throw new AppException();
	}
	
	/**
	 * Package-private so the posted runnables can call it; INVISIBLE keeps the bar's space in the
	 * layout.
	 */
	final void hideProgressBar() {
		RelativeLayout progress_bar_layout = (RelativeLayout) rootView.findViewById(R.id.calendar_event_details_layout_main_progress_bar_layout);
		if(progress_bar_layout == null) {
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
		progress_bar_layout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Makes the bar visible before a refresh rebuilds the content.
	 */
	private void showProgressBar() {
		RelativeLayout progressBarLayout = (RelativeLayout) rootView.findViewById(R.id.calendar_event_details_layout_main_progress_bar_layout);
		if(progressBarLayout == null) {
			try {
				throw new AppException();
			} catch(AppException e) {
				e.printStackTrace();
			}
		}
		
		progressBarLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns the boolean stored under the restored key; a null bundle or a missing key throws.
	 */
	private boolean readRestoredFlag() throws AppException {
		Bundle arguments = this.getArguments();
		if(arguments == null)
			throw new AppException();
		
		if(arguments.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.isRestored")) {
			return arguments.getBoolean("com.lanrenix.usembassy.fragments.layoutFragments.CalendarEventDetailsFragment.isRestored");
		} else
			throw new AppException();
	}
	
	/**
	 * Order matters: the event is loaded before the description and header read it, and the
	 * description's language is checked before anything is drawn. FaqAnswerView lays out the
	 * description at the content width, and its children are moved into the description container.
	 * The progress bar is hidden one second later, and only if the fragment is still attached
	 * then.
	 */
	@Override
	public void onLayoutReady() {
		try {
			event = getEventArgument();
			String description = getDescription();
			
			fillHeader();
			
			AppHelper helper_instance = AppHelper.getInstance(getActivity());
			
			int screen_width = getContentWidth();
	
			FaqAnswerView faqAnswerViewCreator = new FaqAnswerView(getActivity(), screen_width, 0, true);
			RelativeLayout content_layout = faqAnswerViewCreator.createLayout(description);
			helper_instance.moveChildrenToView(rootView, content_layout, R.id.calendar_event_details_layout_description);
			
			Handler handler = new Handler();
			final int delay_millis = 1000;
			handler.postDelayed(new HideProgressRunnable(this), delay_millis);
		} catch (AppException e) {
			e.printStackTrace();
			return;
		}
	}
	
	@Override
	public void release() {
		/* Do nothing */
	}

	/**
	 * Shows the progress bar, then posts the rebuild so it runs on a later pass of the main
	 * thread's message queue rather than inside this call.
	 */
	@Override
	public void refresh() {
		showProgressBar();
		
		Handler handler = new Handler();
		handler.post(new ShowContentRunnable(this));
	}

	/**
	 * Inflates without attaching to the container, since the fragment framework attaches the
	 * returned view, then fills the content when the restored flag is present.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		
		rootView = inflater.inflate(
		    R.layout.calendar_event_details_layout, container, false);
		
		restoreContent(savedInstanceState);
		
		return rootView;
	}
}

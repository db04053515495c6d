/*
 * Binds a list of calendar events to list rows, each showing a start time, a type icon, a title
 * and, above the first event of each day, a date separator that reads "today" when the event falls
 * on the current date. Day boundaries come from comparing each event's start with the previous
 * event's start in GMT. Because only adjacent events are compared, an unsorted list gets a
 * separator for every run of same-day events rather than one per day. Stripe flags are worked out
 * once in the constructor and flip at each new day, so all rows of one day share a background. A
 * click on a row hands its event to the callback through EventClickListener. findEventPosition and
 * getCalendarField let callers locate rows by date.
 */
package com.lanrenix.usembassy.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.listeners.CalendarEventCallback;
import com.lanrenix.usembassy.loaders.CalendarRepository;
import com.lanrenix.usembassy.objects.CalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Array adapter used as data source for events for any events list view
 */
public class CalendarEventsAdapter extends ArrayAdapter {
    private ArrayList<CalendarEvent> events;
    /**
     * One flag per event, at the same index as in events; true selects the even background and
     * false the odd one.
     */
    private ArrayList<Boolean> stripeFlags; // even or odd rows stripe identifiers
    private Context context;
    /**
     * Package-private so EventClickListener can reach it when a row is clicked.
     */
    CalendarEventCallback listener;

    public CalendarEventsAdapter(Context context, ArrayList<CalendarEvent> events,
                                 CalendarEventCallback callback) {
        super(context, R.layout.calendar_events_list_item_layout, events);

        this.context = context;
        this.events = events;

        // Computed from the list given here and then read by index in getView.
        stripeFlags = computeStripeFlags(events);
        listener = callback;
    }

    /**
     * Looks up the row's subviews and fills them for the event. The position is needed so the
     * separator test can compare this event with the one before it.
     */
    private EventViewHolder populateViewHolder(View result, CalendarEvent event, int position) {
        EventViewHolder holder = new EventViewHolder();

        holder.dayView = (CustomTextView) result.findViewById(R.id.calendar_events_list_item_layout_day_separator);
        holder.hourView = (CustomTextView) result.findViewById(R.id.calendar_events_list_item_layout_hour);
        holder.circleImage = (ImageView) result.findViewById(R.id.calendar_events_list_item_layout_circle);
        holder.titleView = (CustomTextView) result.findViewById(R.id.calendar_events_list_item_layout_title);

        Date eventDate = event.getStartDate();

        if (isFirstEventOfDay(event, position)) {
            holder.dayView.setVisibility(View.VISIBLE);

            // Both dates are formatted with the same day pattern, so the match is by calendar day
            // and not by exact instant.
            String todayDate = AppHelper.formatDate(new Date(), "dd.MM.yyyy");
            String eventFormattedDate = AppHelper.formatDate(eventDate, "dd.MM.yyyy");

            if (todayDate.equals(eventFormattedDate)) {
                holder.dayView.setText(R.string.events_list_fragment_today);
                holder.dayView.setBackgroundResource(R.drawable.today_separator_background);
            } else {
                holder.dayView.setText(eventFormattedDate);
                holder.dayView.setBackgroundResource(R.drawable.day_separator_background);
            }
        } else {
            holder.dayView.setVisibility(View.GONE);
        }

        String hourFormatString = "HH:mm";
        String eventTime = AppHelper.formatDate(eventDate, hourFormatString);

        holder.hourView.setText(eventTime);

        // The icon is chosen from the event type through CalendarRepository.
        int circleIconId = CalendarRepository.legendIconRes(event.getEventType());

        holder.circleImage.setImageResource(circleIconId);

        // Event title in the current language
        String language = AppHelper.getInstance(context).getLanguage();
        String title;

        // Any language other than "EN" falls back to the Polish title.
        if (language.equals("EN")) {
            title = event.getTitleEn();
        } else {
            title = event.getTitlePl();
        }

        holder.titleView.setText(title);

        return holder;
    }

    /**
     * The flag starts at true and toggles at each first-of-day event. Index 0 always counts as a
     * first-of-day event, so the first day gets false. For example, events on Mon, Mon, Tue, Tue,
     * Wed give false, false, true, true, false.
     */
    private ArrayList<Boolean> computeStripeFlags(ArrayList<CalendarEvent> events) {
        ArrayList<Boolean> result = new ArrayList<Boolean>();
        boolean currentEventFlag = true;

        for (int i = 0; i < events.size(); i ++) {
            CalendarEvent event = events.get(i);
            if (isFirstEventOfDay(event, i)) {
                currentEventFlag = !currentEventFlag;
            }

            result.add(currentEventFlag);
        }

        return result;
    }

    /**
     * Position 0 is always a day start. Any other position is a day start when its GMT year or
     * day-of-year differs from the previous event's.
     */
    private boolean isFirstEventOfDay(CalendarEvent event, int eventPosition) {
        boolean result = true;

        if (eventPosition != 0) { // not the first event
            CalendarEvent previousEvent = events.get(eventPosition - 1);
            Calendar currentEventCalendar = Calendar.getInstance(AppHelper.getGmtTimeZone());
            Calendar previousEventCalendar = Calendar.getInstance(AppHelper.getGmtTimeZone());

            currentEventCalendar.setTime(event.getStartDate());
            previousEventCalendar.setTime(previousEvent.getStartDate());

            boolean sameYear = currentEventCalendar.get(Calendar.YEAR) ==
                    previousEventCalendar.get(Calendar.YEAR);

            boolean sameDayOfYear = currentEventCalendar.get(Calendar.DAY_OF_YEAR) ==
                    previousEventCalendar.get(Calendar.DAY_OF_YEAR);

            // Both fields must match, because day-of-year alone would treat the same date in two
            // different years as one day.
            result = !(sameYear && sameDayOfYear);
        }

        return result;
    }

    /**
     * Returns any Calendar field, such as Calendar.MONTH, of the event's start date, read in GMT.
     */
    public int getCalendarField(int calendarField, int eventPosition) {
        Date date = events.get(eventPosition).getStartDate();
        Calendar calendar = Calendar.getInstance(AppHelper.getGmtTimeZone());

        calendar.setTime(date);

        return calendar.get(calendarField);
    }

    /**
     * Returns the index of the first event starting at or after the search date, taken at
     * midnight in the default time zone. If none does, it returns the last index,
     * which is -1 for an empty list.
     */
    public int findEventPosition(Date searchDate) {
        int result;

        Calendar searchCalendarDate = Calendar.getInstance();

        searchCalendarDate.setTime(searchDate);
        // Moves the search date to local midnight. For example, 14:30 becomes 00:00, so an event
        // at 09:00 on that same day still matches.
        searchCalendarDate.set(Calendar.HOUR_OF_DAY, 0);
        searchCalendarDate.set(Calendar.MINUTE, 0);
        searchCalendarDate.set(Calendar.SECOND, 0);
        searchCalendarDate.set(Calendar.MILLISECOND, 0);

        searchDate = searchCalendarDate.getTime();

        // Find event that starts on searchDate
        for (int index = 0; index < events.size(); index ++) {
            CalendarEvent event = events.get(index);
            Date eventCalendarDate = event.getStartDate();

            // Returns at the first match, so on a list sorted by start date this is the earliest
            // qualifying event.
            if (eventCalendarDate.equals(searchDate) || eventCalendarDate.after(searchDate)) {
                result = index;
                return result;
            }
        }

        result = events.size() - 1;

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get data for current position
        CalendarEvent event = events.get(position);

        // Prepare list item layout with subviews
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        View itemView;

        // A fresh row is inflated on every call, and the holder is kept as the view's tag.
        itemView = layoutInflater.inflate(R.layout.calendar_events_list_item_layout, parent, false);

        EventViewHolder holder = populateViewHolder(itemView, event, position);

        itemView.setTag(holder);

        // Stripe background
        int backgroundRes;

        // The stripe color is picked from the precomputed flag for this index.
        if (stripeFlags.get(position)) {
            backgroundRes = R.color.events_list_fragment_item_even_background;
        } else {
            backgroundRes = R.color.events_list_fragment_item_odd_background;
        }

        itemView.setBackgroundResource(backgroundRes);

        // Set up listener
        itemView.setOnClickListener(new EventClickListener(this, event));

        return itemView;
    }
}

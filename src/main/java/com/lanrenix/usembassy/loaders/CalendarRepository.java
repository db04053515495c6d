package com.lanrenix.usembassy.loaders;

import android.content.Context;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.calendar.CalendarEventRepository;
import com.lanrenix.usembassy.http.HttpRequester;
import com.lanrenix.usembassy.http.ServerConfig;
import com.lanrenix.usembassy.objects.CalendarEvent;
import com.lanrenix.usembassy.ui.ListCallback;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repository for downloaded calendar events.
 */
public class CalendarRepository {
    /**
     * Holds the singleton instance.
     */
    private static CalendarRepository instance;

    /**
     * Holds a copy of application context.
     */
    private Context appContext;

    /**
     * Server base URL.
     */
    private String baseUrl;

    /**
     * Flag marking a retry.
     */
    boolean retrying;

    /**
     * Default constructor.
     *
     * @param appContext Context
     */
    private CalendarRepository(final Context appContext) {
        // The application context is kept so the long-lived singleton does not hold a
        // shorter-lived context.
        this.appContext = appContext.getApplicationContext();
        this.retrying = false;
    }

    /**
     * Builds a single instance of the class.
     *
     * @param context Context
     */
    public static CalendarRepository getInstance(final Context context) {
        // The first caller's context creates the instance, and contexts passed later are ignored.
        if (instance == null) {
            instance = new CalendarRepository(context);
        }
        return instance;
    }

    /**
     * Provides application constant code for EventType value by its name.
     *
     * @param eventTypeName Name of event type
     * @return EventType
     */
    public static EventType parseEventType(String eventTypeName) {
        final EventType eventType;
        if (eventTypeName.equals("event")) {
            eventType = EventType.EVENT;
        } else if (eventTypeName.equals("administrative")) {
            eventType = EventType.ADMINISTRATIVE;
        } else if (eventTypeName.equals("holiday")) {
            eventType = EventType.HOLIDAY;
        } else {
            // Matching is exact and case-sensitive, so any other name, such as "Event", throws an
            // Error.
            throw new Error("Unknown EventType");
        }
        return eventType;
    }

    /**
     * Provides resource ID of an event type icon for use in the calendar legend.
     *
     * @param eventType Type of possible event
     * @return int
     */
    public static int legendIconRes(EventType eventType) {
        final int iconRes;
        switch (eventType) {
            case ADMINISTRATIVE:
                iconRes = R.drawable.calendar_legend_administrative;
                break;
            case HOLIDAY:
                iconRes = R.drawable.calendar_legend_holiday;
                break;
            // EVENT and any other value fall through to the event icon.
            default:
                iconRes = R.drawable.calendar_legend_event;
        }
        return iconRes;
    }

    /**
     * Builds a valid API URL.
     *
     * @return String
     */
    private String buildApiUrl() {
        // On a retry the previous base URL is passed to ServerConfig, so the retry can be resolved
        // against the URL that was just used.
        if (retrying) {
            baseUrl = ServerConfig.getInstance().getBaseUrl(appContext, baseUrl);
        } else {
            baseUrl = ServerConfig.getInstance().getBaseUrl(appContext);
        }
        return baseUrl + "/api/post/data";
    }

    /**
     * Provides the name of an event type.
     *
     * @param eventType Event type
     * @return String
     */
    public static String eventTypeName(EventType eventType) {
        final String eventTypeName;
        switch (eventType) {
            case EVENT:
                eventTypeName = "event";
                break;
            case ADMINISTRATIVE:
                eventTypeName = "administrative";
                break;
            case HOLIDAY:
                eventTypeName = "holiday";
                break;
            default:
                // Reached only if EventType gains a value not listed here.
                throw new Error("Unknown EventType");
        }
        return eventTypeName;
    }

    /**
     * Parses a string into a list of calendar events.
     *
     * @param rawJson JSON response for parsing.
     * @return ArrayList
     * @throws JSONException On parsing error
     */
    ArrayList parseEvents(String rawJson) throws JSONException {
        ArrayList events = new ArrayList();

        JSONObject jResponse = new JSONObject(rawJson);
        JSONArray jList = jResponse.getJSONArray("result");
        // Items whose CalendarEvent construction throws are logged and skipped, so one bad item
        // does not drop the whole list. An element that is not a JSONObject fails the cast and
        // aborts parsing.
        for (int i = 0; i < jList.length(); i++) {
            JSONObject jItem = (JSONObject) jList.get(i);
            CalendarEvent event;
            try {
                event = new CalendarEvent(jItem);
            } catch (Exception ex) {
                ex.printStackTrace();
                continue;
            }
            events.add(event);
        }

        return events;
    }

    /**
     * Builds request with parameters.
     *
     * @return com.loopj.android.http.RequestParams
     */
    private com.loopj.android.http.RequestParams buildRequest() {
        return new com.loopj.android.http.RequestParams("method", "GetEvents");
    }

    /**
     * Provides events for a specified month.
     *
     * @param month Month
     * @param year  Year of event
     * @return ArrayList.<CalendarEvent>
     */
    public ArrayList getEventsForMonth(Month month, int year) {
        // Months are zero-based: JANUARY maps to 0 and DECEMBER to 11, and the index is passed on
        // unchanged to the database lookup.
        final int monthNum;
        switch (month) {
            case JANUARY:
                monthNum = 0;
                break;
            case FEBRUARY:
                monthNum = 1;
                break;
            case MARCH:
                monthNum = 2;
                break;
            case APRIL:
                monthNum = 3;
                break;
            case MAY:
                monthNum = 4;
                break;
            case JUNE:
                monthNum = 5;
                break;
            case JULY:
                monthNum = 6;
                break;
            case AUGUST:
                monthNum = 7;
                break;
            case SEPTEMBER:
                monthNum = 8;
                break;
            case OCTOBER:
                monthNum = 9;
                break;
            case NOVEMBER:
                monthNum = 10;
                break;
            case DECEMBER:
                monthNum = 11;
                break;
            default:
                // sneakyThrow lets a checked Exception escape a method that declares none.
                throw sneakyThrow(new Exception("Invalid month specified"));
        }

        return CalendarEventRepository.getInstance(appContext).getEventsForMonth(monthNum, year);
    }

    /**
     * Provides events for a specific date.
     *
     * @param date Date
     * @return ArrayList.<CalendarEvent>
     */
    public ArrayList getEventsForDate(Date date) {
        return CalendarEventRepository.getInstance(appContext).getEventsAroundDate(date);
    }

    /**
     * Saves events to internal storage.
     */
    public void saveEvents(ArrayList events) {
        CalendarEventRepository repository = CalendarEventRepository.getInstance(appContext);
        // This is an unchecked cast, so an element that is not a CalendarEvent throws
        // ClassCastException partway through and leaves the earlier inserts in place.
        for (CalendarEvent event : (ArrayList<CalendarEvent>) events) {
            repository.insert(event);
        }
    }

    /**
     * Clears events repository.
     */
    public void clearEvents() {
        CalendarEventRepository.getInstance(appContext).clear();
    }

    /**
     * Send request and update calendar events.
     */
    public void fetchEvents(ListCallback callback) {
        // buildApiUrl reads the retrying flag, which EventsResponseHandler sets before it calls
        // this method again.
        HttpRequester.getInstance(appContext).sendRequest(buildApiUrl(), buildRequest(), new EventsResponseHandler(this, callback));
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, this cast is never checked at runtime, so the original throwable
        // propagates unchanged. The RuntimeException return type lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}

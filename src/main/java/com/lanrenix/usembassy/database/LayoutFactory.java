/*
 * Turns stored layout records into LayoutProvider objects, choosing a concrete class from the
 * numeric id or from the record's short type string. getLayout is the single dispatcher: a few
 * fixed ids are built without a type check, and other ids are read through FileDatabaseHelper and
 * routed to one private build method per type. Each build method opens its own FileDatabaseHelper
 * from the stored Activity, reads the record again, copies fields into the layout and, for menus,
 * steps and lists, also reads child records. getSpecialEvent and getTwitterLayout look a record up
 * by type instead and pass any failure up unchanged through rethrowUnchecked.
 */
package com.lanrenix.usembassy.database;

import android.app.Activity;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.ui.LayoutProvider;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutFactory {
    /**
     * Only used to open a FileDatabaseHelper on each call; the factory keeps no other state
     * between calls.
     */
    private Activity activity;

    public LayoutFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Finds the record typed "head" and returns its id, which getLayout passes to ArticleItem for
     * id -2.
     */
    public int getHeadId() throws AppException {
        return new FileDatabaseHelper(activity).getRecordOfType("head").getId();
    }

    /**
     * Same lookup for type "rssn", used by getLayout for id -3.
     */
    public int getRssId() throws AppException {
        return new FileDatabaseHelper(activity).getRecordOfType("rssn").getId();
    }

    /**
     * Fixed ids are tested before any database read: 0, -2, -3 and anything below -6. Ids -1, -4,
     * -5, -6 and all positive ids fall through to the record lookup, so for example -7 goes to
     * buildReservedLayout while -5 is looked up as record -5.
     */
    public LayoutProvider getLayout(int id) throws AppException {
        if (id == 0)
            return new MainScreenLayout();
        else if (id == -2)
            return new ArticleItem(id, getHeadId());
        else if (id == -3)
            return new ArticleItem(id, getRssId());
        else if (id < -6)
            // ids below -6 point to the record stored under the positive id
            return buildReservedLayout(id);
        // This record is read only for its type; the chosen builder reads the same id again
        // through a new helper.
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        // Types "stat", "publ" and "repo" throw the same AppException as an unrecognised type, so
        // supporting one of them means replacing its throw branch rather than adding a new branch.
        if (r.getType().equals("menu"))
            return buildMenuLayout(id);
        else if (r.getType().equals("text"))
            return buildTextLayout(id);
        else if (r.getType().equals("list"))
            return buildListLayout(id);
        else if (r.getType().equals("stps"))
            return buildStepsLayout(id);
        else if (r.getType().equals("cont"))
            return buildContactLayout(id);
        else if (r.getType().equals("stat"))
            throw new AppException("Not known layout type");
        else if (r.getType().equals("faqs"))
            return buildFaqLayout(id);
        else if (r.getType().equals("phot"))
            return buildPhotoLayout(id);
        else if (r.getType().equals("file"))
            return buildFileLayout(id);
        else if (r.getType().equals("head"))
            return buildHeadLayout(id);
        else if (r.getType().equals("publ") ||
                r.getType().equals("repo"))
            throw new AppException("Not known layout type");
        else if (r.getType().equals("vids"))
            return buildVideoLayout(id);
        else if (r.getType().equals("face"))
            return buildFacebookLayout(id);
        else if (r.getType().equals("rssn"))
            return buildShortRssLayout(id);
        else if (r.getType().equals("pasp"))
            return buildPassportLayout(id);
        else if (r.getType().equals("clnd"))
            return buildCalendarLayout(id);
        else if (r.getType().equals("poi"))
            return buildPoiLayout(id);
        else if (r.getType().equals("twtr")) {
            return buildTwitterLayout(id);
        }
        // Reached for any type not matched above, including the empty string a LayoutRecord holds
        // by default.
        throw new AppException("Not known layout type");
    }

    /**
     * Copies only id, sort order, title and subtitle; the record's data, contact and location
     * fields are not carried over.
     */
    private PassportTrackingLayout buildPassportLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        PassportTrackingLayout l = new PassportTrackingLayout(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        return l;
    }

    /**
     * Same four-field copy as the passport builder, yielding a FacebookLayout.
     */
    private FacebookLayout buildFacebookLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        FacebookLayout l = new FacebookLayout(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        return l;
    }

    /**
     * Takes a long, which the int ids from getLayout and getTwitterLayout widen to. The record's
     * id becomes the Twitter id, its sort order the parent id, its title and subtitle the En and
     * Pl titles, and its primary data the link.
     */
    private TwitterItem buildTwitterLayout(long id) throws AppException {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        return new TwitterItemBuilder()
                        .setTwitterId(r.getId())
                        .setParentId(r.getSortOrder())
                        .setTitleEn(r.getTitle())
                        .setTitlePl(r.getSubtitle())
                        .setLink(r.getPrimaryData())
                        .build();
    }

    /**
     * Builds a CalendarItem from id, sort order, title and subtitle only.
     */
    private CalendarItem buildCalendarLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        CalendarItem l = new CalendarItem(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        return l;
    }

    /**
     * The title and subtitle setters overwrite PoiLayout's empty-string defaults with the record's
     * values.
     */
    private PoiLayout buildPoiLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        PoiLayout l = new PoiLayout(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        return l;
    }

    /**
     * Unlike most builders, passes the requested id rather than the record's own id as the layout
     * id, and hands title and subtitle to the constructor instead of to setters.
     */
    private ShortRssLayout buildShortRssLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int height = r.getSortOrder();
        String title = r.getTitle();
        String subtitle = r.getSubtitle();
        return new ShortRssLayout(id, height, title, subtitle);
    }

    /**
     * Builds the NewsItem for records typed "head" from id, sort order, title and subtitle.
     */
    private NewsItem buildHeadLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        NewsItem l = new NewsItem(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        return l;
    }

    private FileManagerLayout buildFileLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        FileManagerLayout l = new FileManagerLayout(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        return l;
    }

    /**
     * Like buildShortRssLayout, uses the requested id rather than r.getId() and passes title and
     * subtitle through the constructor.
     */
    private PhotoLayout buildPhotoLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int height = r.getSortOrder();
        String title = r.getTitle();
        String subtitle = r.getSubtitle();
        return new PhotoLayout(id, height, title, subtitle);
    }

    private VideoItem buildVideoLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        VideoItem l = new VideoItem(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        return l;
    }

    /**
     * Throws AppException if either JSON string cannot be parsed or an entry lacks a string
     * "question" or "answer"; on that path the half-filled layout is discarded.
     */
    private FaqLayout buildFaqLayout(int id) throws AppException {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        FaqLayout l = new FaqLayout(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        try {
            // An empty primary data string skips parsing and leaves the primary list empty. A
            // value such as [{"question":"Q","answer":"A"}] adds one FaqItem with question Q and
            // answer A.
            if (!r.getPrimaryData().isEmpty()) {
                JSONArray en = new JSONArray(r.getPrimaryData());
                for (int i = 0; i < en.length(); i++) {
                    FaqItem q = new FaqItem();
                    JSONObject obj = en.getJSONObject(i);
                    q.setQuestion(obj.getString("question"));
                    q.setAnswer(obj.getString("answer"));
                    l.addQuestion(q);
                }
            }
            // The secondary list is filled from secondary data the same way and independently, so
            // one array can be empty while the other is not.
            if (!r.getSecondaryData().isEmpty()) {
                JSONArray pl = new JSONArray(r.getSecondaryData());
                for (int i = 0; i < pl.length(); i++) {
                    FaqItem q = new FaqItem();
                    JSONObject obj = pl.getJSONObject(i);
                    q.setQuestion(obj.getString("question"));
                    q.setAnswer(obj.getString("answer"));
                    l.addSecondaryQuestion(q);
                }
            }
        } catch (JSONException e) {
            // The JSONException's own message is not carried into the AppException, so the caller
            // sees only this fixed text.
            throw new AppException("faqs json error");
        }
        return l;
    }

    /**
     * Copies all nine display fields, including latitude, longitude and zoom level, so the
     * ContactLayout's isVisible depends on the record's email and phone.
     */
    private ContactLayout buildContactLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        ContactLayout l = new ContactLayout(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        l.setPrimaryData(r.getPrimaryData());
        l.setSecondaryData(r.getSecondaryData());
        l.setEmail(r.getEmail());
        l.setPhone(r.getPhone());
        l.setLatitude(r.getLatitude());
        l.setLongitude(r.getLongitude());
        l.setZoomLevel(r.getZoomLevel());
        return l;
    }

    /**
     * The record's primary and secondary data become the En and Pl button titles, and its email
     * and phone become the En and Pl links.
     */
    private StepsItem buildStepsLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        StepsItem l = new StepsItem(itemCount, height, activity);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        l.setButtonTitleEn(r.getPrimaryData());
        l.setButtonTitlePl(r.getSecondaryData());
        l.setLinkEn(r.getEmail());
        l.setLinkPl(r.getPhone());
        // Each child record yields two StepItems sharing the child's id and menu-or-steps flag,
        // one from its title in the step list and one from its subtitle in the sub-step list, so
        // index i in both lists refers to the same child.
        ArrayList steps = db.getChildRecords(r.getId());
        Iterator<LayoutRecord> it = steps.iterator();
        while (it.hasNext()) {
            LayoutRecord step = it.next();
            boolean openMenuOrSteps = isMenuOrSteps(step);
            int itemViewNumber = step.getId();
            StepItem item = new StepItem(itemViewNumber, step.getTitle(), openMenuOrSteps);
            l.addStep(item);
            item = new StepItem(itemViewNumber, step.getSubtitle(), openMenuOrSteps);
            l.addSubStep(item);
        }
        return l;
    }

    /**
     * Copies the six text fields, then builds parallel title and subtitle ListItem lists from the
     * child records of this layout.
     */
    private ListLayout buildListLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        ListLayout l = new ListLayout(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        l.setPrimaryData(r.getPrimaryData());
        l.setSecondaryData(r.getSecondaryData());
        l.setEmail(r.getEmail());
        l.setPhone(r.getPhone());
        ArrayList items = db.getChildRecords(r.getId());
        Iterator<LayoutRecord> it = items.iterator();
        while (it.hasNext()) {
            // r is reused for the children, so after the loop it holds the last child, not the
            // layout's own record; parent fields must be read before this loop.
            r = it.next();
            int itemViewNumber = r.getId();
            ListItem item = new ListItem(itemViewNumber, r.getTitle());
            l.addTitleItem(item);
            item = new ListItem(itemViewNumber, r.getSubtitle());
            l.addSubtitleItem(item);
        }
        return l;
    }

    /**
     * Maps the same record fields to TextItem as buildStepsLayout does to StepsItem, but reads no
     * child records.
     */
    private TextItem buildTextLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        int itemCount = r.getId();
        int height = r.getSortOrder();
        TextItem l = new TextItem(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        l.setButtonTitleEn(r.getPrimaryData());
        l.setButtonTitlePl(r.getSecondaryData());
        l.setLinkEn(r.getEmail());
        l.setLinkPl(r.getPhone());
        return l;
    }

    /**
     * Example: id -7 reads record 7; if that record's id is 7, the TextItem gets -7 as its item
     * count and 7 as its height, so the record's sort order is not used here.
     */
    private TextItem buildReservedLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        id *= -1;
        LayoutRecord r = db.getRecord(id);
        int itemCount = -r.getId();
        int height = r.getId();
        TextItem l = new TextItem(itemCount, height);
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        l.setButtonTitleEn(r.getPrimaryData());
        l.setButtonTitlePl(r.getSecondaryData());
        l.setLinkEn(r.getEmail());
        l.setLinkPl(r.getPhone());
        return l;
    }

    /**
     * Children are fetched by the record's own id, and each contributes one MenuChildItem to the
     * title list and one to the subtitle list, keeping both lists in step.
     */
    private MenuLayout buildMenuLayout(int id) {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        LayoutRecord r = db.getRecord(id);
        ArrayList items = db.getChildRecords(r.getId());
        MenuLayout l = new MenuLayout(r.getId(), r.getSortOrder());
        l.setTitle(r.getTitle());
        l.setSubtitle(r.getSubtitle());
        Iterator<LayoutRecord> it = items.iterator();
        while (it.hasNext()) {
            LayoutRecord r2 = it.next();
            l.addTitleItem(new MenuChildItem(r2.getTitle(), r2.getId(),
                    isMenuOrSteps(r2)));
            l.addSubtitleItem(new MenuChildItem(r2.getSubtitle(), r2.getId(),
                    isMenuOrSteps(r2)));
        }
        return l;
    }

    /**
     * True only for types "menu" and "stps"; the result is the flag given to StepItem and
     * MenuChildItem.
     */
    private boolean isMenuOrSteps(LayoutRecord r) {
        return r.getType().equals("menu") ||
               r.getType().equals("stps");
    }

    /**
     * Requires a record typed "spcl" whose primary and secondary data are JSON objects with string
     * keys title, subtitle and imageURL; the record's timestamp becomes the pointed layout id.
     */
    public PointItem getSpecialEvent() {
        PointItem l;
        try {
            PointItemBuilder builder = new PointItemBuilder();
            FileDatabaseHelper db = new FileDatabaseHelper(activity);
            // A missing record becomes a checked Exception that still reaches the caller through
            // rethrowUnchecked, although this method declares no throws clause.
            if (!db.hasRecordOfType("spcl")) {
                throw new Exception("No special event in database");
            }
            LayoutRecord r = db.getRecordOfType("spcl");
            JSONObject jsonEventEn = new JSONObject(r.getPrimaryData());
            builder.setTitleEn(readTitle(jsonEventEn));
            builder.setSubtitleEn(readSubtitle(jsonEventEn));
            builder.setImageServerPathEn(readImageUrl(jsonEventEn));
            JSONObject jsonEventPl = new JSONObject(r.getSecondaryData());
            builder.setTitlePl(readTitle(jsonEventPl));
            builder.setSubtitlePl(readSubtitle(jsonEventPl));
            builder.setImageServerPathPl(readImageUrl(jsonEventPl));
            builder.setPointedLayoutId(r.getTimestamp());
            l = builder.build();
        } catch (Throwable e) {
            // rethrowUnchecked never returns; the throw here only tells the compiler that control
            // ends, and the caller receives the original Throwable of whatever kind.
            throw rethrowUnchecked(e);
        }
        return l;
    }

    private String readImageUrl(JSONObject eventJSON) throws JSONException {
        return eventJSON.getString("imageURL");
    }

    private String readTitle(JSONObject eventJSON) throws JSONException {
        return eventJSON.getString("title");
    }

    private String readSubtitle(JSONObject eventJSON) throws JSONException {
        return eventJSON.getString("subtitle");
    }

    /**
     * Same pattern as getSpecialEvent: a missing "twtr" record, a failed lookup or a builder error
     * all surface as the original Throwable.
     */
    public TwitterItem getTwitterLayout() {
        try {
            FileDatabaseHelper db = new FileDatabaseHelper(activity);
            if (!db.hasRecordOfType("twtr")) {
                throw new Exception("No Twitter layout");
            }
            int id = db.getRecordOfType("twtr").getId();
            return buildTwitterLayout(id);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Builds one layout per child record of appId, in the order getChildRecords returns them; an
     * AppException for any child aborts the whole call and no partial list is returned.
     */
    public ArrayList getLayouts(int appId) throws AppException {
        FileDatabaseHelper db = new FileDatabaseHelper(activity);
        ArrayList layouts = new ArrayList();
        ArrayList items = db.getChildRecords(appId);
        Iterator<LayoutRecord> i = items.iterator();
        while (i.hasNext()) {
            LayoutRecord r = i.next();
            layouts.add(getLayout(r.getId()));
        }
        return layouts;
    }

    // Passes any throwable on to the caller without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites and the cast is erased at run time,
        // so the original Throwable is thrown unchanged without being declared.
        throw (T) thrown;
    }

}

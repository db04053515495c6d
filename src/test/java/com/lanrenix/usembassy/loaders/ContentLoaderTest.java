/*
 * Robolectric tests for content syncing. StandIn.sync fills the local tables from a server started
 * per test. The tests read the tables back through LayoutFactory, FileDatabaseHelper, CategoryDao,
 * PoiManager and CalendarRepository, with a plain Activity as the context.
 * ContentLoader.loadContent is called on its own thread through loadOnWorker, which returns either
 * its result or the exception it threw. StandIn.pointAt sets the primary and fallback base
 * addresses, to test falling back and an unreachable server.
 */
package com.lanrenix.usembassy.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanrenix.usembassy.StandIn;
import com.lanrenix.usembassy.database.FileDatabaseHelper;
import com.lanrenix.usembassy.database.LayoutFactory;
import com.lanrenix.usembassy.database.MenuLayout;
import com.lanrenix.usembassy.database.TextItem;
import com.lanrenix.usembassy.database.poicategory.CategoryDao;
import com.lanrenix.usembassy.objects.POICategory;
import com.lanrenix.usembassy.ui.LayoutType;
import com.network.status.ConnectionState;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncFillsTheTablesAndEveryLayoutTypeBuilds() throws Exception {
        StandIn.sync();

        LayoutFactory factory = new LayoutFactory(activity);
        // Each pair is a layout id and a LayoutType constant name. valueOf turns the name into the
        // constant, so a misspelled name throws instead of failing the comparison.
        String[][] expected = { { "1", "MENU_LAYOUT" }, { "10", "STEPS_LAYOUT" }, { "11", "TEXT_LAYOUT" }, { "12", "LIST_LAYOUT" },
                { "15", "CONTACT_LAYOUT" }, { "20", "FAQ_LAYOUT" }, { "21", "PHOTO_LAYOUT" }, { "33", "FILE_MANAGER_LAYOUT" },
                { "34", "POI_LAYOUT" }, { "40", "NEWS_LAYOUT" }, { "41", "SHORT_RSS_LAYOUT" }, { "42", "TWITTER_LAYOUT" },
                { "43", "VIDEOS_LAYOUT" }, { "44", "FACEBOOK_LAYOUT" }, { "45", "CALENDAR_LAYOUT" }, { "389", "PASSPORT_TRACKING_LAYOUT" } };
        for (String[] layout : expected) {
            assertEquals(LayoutType.valueOf(layout[1]), factory.getLayout(Integer.parseInt(layout[0])).getLayoutType());
        }
        // Layout 2 is a menu whose name, description and three title items come from the synced
        // data.
        MenuLayout visas = (MenuLayout) factory.getLayout(2);
        assertEquals("Visas", visas.getName());
        assertEquals("Wizy", visas.getDescription());
        assertEquals(3, visas.getTitleItems().size());
        // Ids below -6 are the introduction of the steps record with that id.
        TextItem introduction = (TextItem) factory.getLayout(-10);
        // So -10 is the introduction of record 10, which the table above maps to STEPS_LAYOUT.
        assertEquals("How to apply for a visa", introduction.getName());
        // The special event points at layout 45, the calendar layout in the table.
        assertEquals(45, factory.getSpecialEvent().getPointedLayoutId());

        assertEquals(6, CategoryDao.getInstance(activity).getAll().size());
        assertEquals(2, PoiManager.getInstance(activity).getPois(1).size());
        // Events for the current date; the list is non-empty only if the served data has an event
        // today.
        ArrayList events = CalendarRepository.getInstance(activity).getEventsForDate(Calendar.getInstance().getTime());
        assertFalse(events.isEmpty());
    }

    @Test
    public void aFailedBaseIsRetriedOnTheFallback() throws Exception {
        // The first base refuses connections, so sync must fall back to the second base, the
        // running server.
        StandIn.pointAt("http://127.0.0.1:1", server.getUrl());

        StandIn.sync();

        // A stored menu record shows that the layouts came through the fallback.
        assertTrue(new FileDatabaseHelper(activity).hasRecordOfType("menu"));
        assertEquals(6, CategoryDao.getInstance(activity).getAll().size());
    }

    @Test
    public void anUnchangedServerOffersNoUpdateAndAnUnreachableOneIsAServerError() throws Exception {
        StandIn.sync();
        ContentLoader loader = ContentLoader.getInstance(RuntimeEnvironment.getApplication());
        // After a full sync, loadContent reports READY and hasUpdate is false, since the server is
        // unchanged.
        assertEquals(ConnectionState.READY, loadOnWorker(loader));
        assertFalse(loader.hasUpdate());

        // With both bases unreachable, SERVER_ERROR is returned, not thrown.
        StandIn.pointAt("http://127.0.0.1:1", "http://127.0.0.1:1");
        assertEquals(ConnectionState.SERVER_ERROR, loadOnWorker(loader));
    }

    @Test
    public void aMalformedAnswerLeavesTheStoredRows() throws Exception {
        StandIn.sync();
        // Restarts the server on a copy of its data whose layouts.json is cut off mid-object, so
        // it is not valid JSON.
        server.stop();
        File data = StandIn.copyData();
        Files.write(new File(data, "layouts.json").toPath(), "[{\"id\": 1, \"type\": ".getBytes());
        server = StandIn.start(data);

        Object result = loadOnWorker(ContentLoader.getInstance(RuntimeEnvironment.getApplication()));

        // The parse failure propagates out of loadContent and is caught by loadOnWorker.
        assertTrue(result instanceof JSONException);
        // Record 2 keeps its title, so the failed load did not clear the stored rows.
        assertEquals("Visas", new FileDatabaseHelper(activity).getRecord(2).getTitle());
    }

    /**
     * join() waits for the thread and makes its write to result[0] visible here. Exceptions are
     * returned as the result; a Throwable that is not an Exception is not caught, and leaves null.
     */
    private static Object loadOnWorker(final ContentLoader loader) throws Exception {
        final Object[] result = new Object[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = loader.loadContent();
                } catch (Exception e) {
                    result[0] = e;
                }
            }
        });
        thread.start();
        thread.join();
        return result[0];
    }
}

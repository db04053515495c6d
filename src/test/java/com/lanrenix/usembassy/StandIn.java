package com.lanrenix.usembassy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;

import com.lanrenix.usembassy.activities.MainActivity;

import com.lanrenix.usembassy.http.ServerConfig;
import com.lanrenix.usembassy.loaders.ContentLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Test helper: the stand-in server on 127.0.0.1, the settings that point the app at it, fresh
 * singletons for each test, and waiting on the main looper.
 */
public final class StandIn {
    /**
     * Names are relative to com.lanrenix.usembassy. A listed class that is not found is skipped;
     * one that is found must have a static field named instance.
     */
    private static final String[] SINGLETONS = { "helpers.AppHelper", "http.HttpRequester", "http.ServerConfig",
            "loaders.ContentLoader", "loaders.CalendarRepository", "loaders.PoiManager", "loaders.TweetManager",
            "loaders.RssManager", "loaders.SharedPreferencesManager", "loaders.ConnectivityChecker", "loaders.PhotoManager",
            "database.DatabaseHelper", "database.poi.PoiRepository", "database.poicategory.CategoryDao",
            "database.calendar.CalendarEventRepository", "rss.cache.ShortRssManager", "core.AppManager" };

    private StandIn() {
    }

    /** Starts a server on the data in stubs/server/data and points the app's settings at it. */
    public static StandInServer start() throws Exception {
        return start(new File("stubs/server/data"));
    }

    public static StandInServer start(File data) throws Exception {
        // This must come before onCreate, or the application would pick up the previous test's
        // singletons.
        resetSingletons();
        // The application starts again on fresh singletons, as a process would.
        RuntimeEnvironment.getApplication().onCreate();
        StandInServer server = new StandInServer(data, 0);
        // The URL is read back from the server because the port is passed as 0. Base and fallback
        // point at the same server, so a fallback also lands on it.
        pointAt(server.getUrl(), server.getUrl());
        // These system properties last for the whole JVM. Tweets are fetched from the same server
        // over plain HTTP.
        System.setProperty("twitter4j.restBaseURL", server.getUrl() + "/1.1/");
        System.setProperty("twitter4j.http.useSSL", "false");
        return server;
    }

    public static void pointAt(String baseUrl, String fallbackUrl) {
        // commit writes at once rather than later, so the settings are in place before start
        // returns.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE).edit()
                .putString(ServerConfig.KEY_BASE_URL, baseUrl).putString(ServerConfig.KEY_FALLBACK_URL, fallbackUrl).commit();
    }

    /** A copy of the server's data, to change for one test. */
    public static File copyData() throws Exception {
        File copy = Files.createTempDirectory("standin").toFile();
        // Only the top-level files and the files directory are copied. Each call makes a new
        // temporary directory.
        for (File file : new File("stubs/server/data").listFiles()) {
            if (file.isFile()) Files.copy(file.toPath(), new File(copy, file.getName()).toPath());
        }
        new File(copy, "files").mkdir();
        for (File file : new File("stubs/server/data/files").listFiles()) {
            Files.copy(file.toPath(), new File(copy, "files/" + file.getName()).toPath());
        }
        return copy;
    }

    /** Runs the content check as MainActivity's worker thread does, then stores the update. */
    public static void sync() throws Exception {
        // The array lets the anonymous Runnable hand its exception back to the test thread.
        final Exception[] failure = new Exception[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentLoader loader = ContentLoader.getInstance(RuntimeEnvironment.getApplication());
                    loader.loadContent();
                    loader.applyUpdate();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        // join waits for the worker, so sync returns only after the update is stored, and the
        // worker's writes are visible here.
        thread.start();
        thread.join();
        // A failed sync fails the test on the test thread.
        if (failure[0] != null) throw failure[0];
    }

    /** Stores the server's content, as a first sync would, then starts the main screen on it. */
    public static MainActivity startMain() throws Exception {
        sync();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round runs 50 ms of looper time, then sleeps 20 ms of real time so other threads
        // can post their results. The condition is checked only after at least one idle round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, letting animations and posted work finish. */
    public static void settle() throws Exception {
        // 40 rounds of 100 ms give 4 s of looper time, plus at least 400 ms of real sleep for
        // other threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> type;
            try {
                type = Class.forName("com.lanrenix.usembassy." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            // getDeclaredField throws if the class has no field named instance. set(null, null)
            // needs that field to be static.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The page shown above the main screen. */
    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("com.lanrenix.usembassy.activities.MainActivity.containerAbove");
    }

    /** Opens a layout by its id and returns the page shown. */
    public static Fragment open(MainActivity activity, int layoutId) throws Exception {
        activity.openLayout(layoutId, 0);
        settle();
        return shown(activity);
    }

    /** Opens the side menu's entry and returns the page shown. */
    public static Fragment openFromSideMenu(MainActivity activity, int group, int child) throws Exception {
        activity.findViewById(R.id.main_layout_menu_button).performClick();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.menu_layout_list);
        list.expandGroup(group);
        // The group is expanded first so the child has a flat list position to click.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        settle();
        return shown(activity);
    }
}

/*
 * Checks that the application's onCreate writes first-run defaults into the com.lanrenix.usembassy
 * preferences and keeps stored values on a later start. After the three values are set to false,
 * false and 4, a second onCreate sets the calendar flag back to true but keeps the POI-dialog flag
 * and the photo number.
 */
package com.lanrenix.usembassy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrenix.usembassy.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class USEmbassyApplicationTest
{
    private static final String KEY = "com.lanrenix.usembassy.managers.SharedPreferencesManager.";

    @Test
    public void startWritesFirstRunDefaultsAndKeepsStoredValues() throws Exception
    {
        USEmbassyApplication application = (USEmbassyApplication) RuntimeEnvironment.getApplication();
        // Singletons of an earlier test hold that test's application: start this one afresh.
        StandIn.resetSingletons();
        application.onCreate();
        SharedPreferences preferences = application.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
        // Each getter's default is the opposite of the expected value (false, or -1), so an
        // assertion passes only if onCreate really wrote that key.
        assertTrue(preferences.getBoolean(KEY + "keyIsCalendarFirstRun", false));
        assertTrue(preferences.getBoolean(KEY + "keyIsPOIInfoDialogFirstRun", false));
        assertEquals(0, preferences.getInt(KEY + "keyNextPhotoNumber", -1));

        preferences.edit().putBoolean(KEY + "keyIsCalendarFirstRun", false).putBoolean(KEY + "keyIsPOIInfoDialogFirstRun", false)
            .putInt(KEY + "keyNextPhotoNumber", 4).commit();
        application.onCreate();

        assertTrue(preferences.getBoolean(KEY + "keyIsCalendarFirstRun", false));
        assertFalse(preferences.getBoolean(KEY + "keyIsPOIInfoDialogFirstRun", true));
        assertEquals(4, preferences.getInt(KEY + "keyNextPhotoNumber", -1));
    }
}

/*
 * Process-wide startup. It creates the AppManager singleton from this application and starts crash
 * reporting through it. It initializes the shared ImageLoader with a default configuration and
 * seeds first-run preferences. The calendar flag is reset to true on every start. The other
 * first-run flags and the next photo number are written only when their keys are missing, so
 * values saved later survive restarts.
 */
package com.lanrenix.usembassy.application;

import android.app.Application;

import com.lanrenix.usembassy.core.AppManager;
import com.lanrenix.usembassy.loaders.SharedPreferencesManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class USEmbassyApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        AppManager.getInstance(this).initialize();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        ImageLoaderConfiguration configuration = builder.build();
        // ImageLoader needs init before any image is displayed; Application.onCreate runs before
        // any activity, which meets that order.
        ImageLoader.getInstance().init(configuration);
        // Written unconditionally, so the calendar first-run flag reads true after every process
        // start, whatever was saved before.
        SharedPreferencesManager.getInstance(getApplicationContext()).putBoolean("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsCalendarFirstRun", true);
        // Each contains2 check guards a default. A key that already holds false stays false, while
        // a missing key is created as true.
        if (!SharedPreferencesManager.getInstance(getApplicationContext()).contains2("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsPOIInfoDialogFirstRun"))
            SharedPreferencesManager.getInstance(getApplicationContext()).putBoolean("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsPOIInfoDialogFirstRun", true);
        if (!SharedPreferencesManager.getInstance(getApplicationContext()).contains2("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsPhotoFirstRun"))
            SharedPreferencesManager.getInstance(getApplicationContext()).putBoolean("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsPhotoFirstRun", true);
        if (!SharedPreferencesManager.getInstance(getApplicationContext()).contains2("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsPhotoInfoFirstRun"))
            SharedPreferencesManager.getInstance(getApplicationContext()).putBoolean("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyIsPhotoInfoFirstRun", true);
        // The photo counter starts at 0 only when no value exists, so a stored number such as 5 is
        // kept across launches.
        if (!SharedPreferencesManager.getInstance(getApplicationContext()).contains2("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyNextPhotoNumber"))
            SharedPreferencesManager.getInstance(getApplicationContext()).putInt("com.lanrenix.usembassy.managers.SharedPreferencesManager.keyNextPhotoNumber", 0);
    }
}

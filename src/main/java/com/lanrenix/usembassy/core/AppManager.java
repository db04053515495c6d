/*
 * Lazily created, process-wide holder of the application context, built through AppManagerBuilder.
 * Its initialize method starts Crashlytics through Fabric with that context.
 */
package com.lanrenix.usembassy.core;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.lanrenix.usembassy.exceptions.AppException;

import io.fabric.sdk.android.Fabric;

public class AppManager extends ContextHolder
{
    private static AppManager instance = null;

    AppManager(AppManagerBuilder builder)
    {
        super(builder);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. The context argument
     * matters only while no instance exists; later arguments are ignored. If the builder throws
     * AppException, it is printed and null is returned, and the next call tries to build again.
     */
    public static synchronized AppManager getInstance(Context context)
    {
        AppManager appManager = null;
        try
        {
            if (instance == null)
            {
                AppManagerBuilder builder = new AppManagerBuilder();
                builder.setContext(context);
                instance = builder.build();
            }
            appManager = instance;
        }
        catch (AppException exception)
        {
            exception.printStackTrace();
        }
        return appManager;
    }

    public synchronized void initialize()
    {
        Fabric.with(super.getContext(), new Crashlytics());
    }
}

/*
 * Base class that copies the context held by a ContextBuilder at construction and returns it
 * unchanged from getContext.
 */
package com.lanrenix.usembassy.core;

import android.content.Context;

public abstract class ContextHolder
{
    private Context appContext;

    protected ContextHolder(ContextBuilder builder)
    {
        this.appContext = builder.context;
    }

    public Context getContext()
    {
        return this.appContext;
    }
}

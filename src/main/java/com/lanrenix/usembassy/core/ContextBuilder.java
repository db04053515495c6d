/*
 * Collects a context for builders. setContext stores context.getApplicationContext() rather than
 * the context passed in, and checkContext throws AppException while nothing is stored.
 */
package com.lanrenix.usembassy.core;

import android.content.Context;

import com.lanrenix.usembassy.exceptions.AppException;

public class ContextBuilder
{
    Context context;

    public void checkContext()
        throws AppException
    {
        if (this.context == null)
            throw new AppException("Context not set");
    }

    public void setContext(Context context)
    {
        this.context = context.getApplicationContext();
    }
}

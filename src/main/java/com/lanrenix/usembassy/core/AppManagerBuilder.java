/*
 * Builds an AppManager only after checkContext confirms a context was set; otherwise AppException
 * propagates.
 */
package com.lanrenix.usembassy.core;

import com.lanrenix.usembassy.exceptions.AppException;

class AppManagerBuilder extends ContextBuilder
{
    AppManager build()
        throws AppException
    {
        super.checkContext();
        return new AppManager(this);
    }
}

package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.PassportTrackingLayout;
import com.f.a.b;

/**
 * Animation callback for a tracking item; only the b callback does any work.
 */
final class ActionCallback implements b
{
    final MainActivity activity;
    final PassportTrackingLayout item;

    ActionCallback(MainActivity activity, PassportTrackingLayout item)
    {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void a(com.f.a.a_2 animator)
    {
    }

    @Override
    public void b(com.f.a.a_2 animator)
    {
        // When the item's layout is in the menu, the content update is replaced by a menu action
        // with a close listener attached.
        if (this.activity.isLayoutInMenu(this.item.getItemCount()))
        {
            this.activity.slidingMenu.setOnClosedListener(new MenuClosedListener(this));
            this.activity.slidingMenu.c();
            return;
        }
        this.activity.updateContent();
    }

    @Override
    public void c(com.f.a.a_2 animator)
    {
    }

    @Override
    public void d(com.f.a.a_2 animator)
    {
    }
}

/*
 * Layout entry of type CALENDAR_LAYOUT. It holds an item count, a height, and a title and subtitle
 * returned as the name and description. It reports itself visible unconditionally.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class CalendarItem
    implements LayoutProvider
{
    private int height;
    private int itemCount;
    private String subtitle;
    private String title;

    public CalendarItem(int itemCount, int height)
    {
        this.itemCount = itemCount;
        this.height = height;
        // Title and subtitle start as empty strings rather than null, so getName and
        // getDescription return non-null values before the setters run.
        this.title = "";
        this.subtitle = "";
    }

    @Override
    public int getHeight()
    {
        return this.height;
    }

    @Override
    public LayoutType getLayoutType()
    {
        return LayoutType.CALENDAR_LAYOUT;
    }

    @Override
    public int getItemCount()
    {
        return this.itemCount;
    }

    @Override
    public String getName()
    {
        return this.title;
    }

    @Override
    public String getDescription()
    {
        return this.subtitle;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    @Override
    public boolean isVisible()
    {
        return true;
    }
}

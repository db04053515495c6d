/*
 * Layout entry of type NEWS_LAYOUT. It holds an item count, a height, and a title and subtitle
 * returned as the name and description. It always reports itself not visible.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class NewsItem
    implements LayoutProvider
{
    private int height;
    private int itemCount;
    private String title;
    private String subtitle;

    public NewsItem(int itemCount, int height)
    {
        this.itemCount = itemCount;
        this.height = height;
        // Title and subtitle start as null, so getName and getDescription return null until their
        // setters are called.
        this.title = null;
        this.subtitle = null;
    }

    @Override
    public int getHeight()
    {
        return this.height;
    }

    @Override
    public LayoutType getLayoutType()
    {
        return LayoutType.NEWS_LAYOUT;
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
        return false;
    }
}

/*
 * Layout entry of type TWITTER_LAYOUT, built only through TwitterItemBuilder. Instead of storing a
 * count and a height, it maps its ids and titles onto the LayoutProvider getters, and it always
 * reports itself not visible.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class TwitterItem
    implements LayoutProvider
{
    private long parentId;
    private String titleEn;
    private String titlePl;
    private long twitterId;
    private String link;

    TwitterItem(TwitterItemBuilder builder)
    {
        // Unboxing is safe here because the builder has already rejected null ids.
        this.twitterId = builder.twitterId.longValue();
        this.parentId = builder.parentId.longValue();
        this.titleEn = builder.titleEn;
        this.titlePl = builder.titlePl;
        this.link = builder.link;
    }

    @Override
    public String getDescription()
    {
        // The description is the Polish title, while getName returns the English title.
        return this.titlePl;
    }

    @Override
    public int getHeight()
    {
        // Returns the parent id narrowed to int. Values above Integer.MAX_VALUE wrap: 2147483648
        // becomes -2147483648.
        return (int)this.parentId;
    }

    @Override
    public LayoutType getLayoutType()
    {
        return LayoutType.TWITTER_LAYOUT;
    }

    @Override
    public int getItemCount()
    {
        // Returns the Twitter id, narrowed to int the same way as the parent id.
        return (int)this.twitterId;
    }

    @Override
    public String getName()
    {
        return this.titleEn;
    }

    @Override
    public boolean isVisible()
    {
        return false;
    }

    /**
     * The web page of the Twitter layout (its record's content).
     */
    public String getLink()
    {
        return this.link;
    }
}

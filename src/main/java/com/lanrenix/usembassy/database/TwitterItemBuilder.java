/*
 * Fluent builder for TwitterItem whose setters return the builder so calls can chain. build throws
 * AppException naming the first unset field among the id, the parent id, the English title and the
 * Polish title, checked in that order.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.exceptions.AppException;

public class TwitterItemBuilder
{
    Long parentId = null;
    String titleEn = null;
    String titlePl = null;
    Long twitterId = null;
    /**
     * The link is not checked by build and defaults to an empty string rather than null.
     */
    String link = "";

    public TwitterItem build()
        throws AppException
    {
        if (this.twitterId == null)
            throw new AppException("ID not set");
        if (this.parentId == null)
            throw new AppException("Parent ID not set");
        if (this.titleEn == null)
            throw new AppException("Title EN not set");
        if (this.titlePl == null)
            throw new AppException("Title PL not set");
        return new TwitterItem(this);
    }

    /**
     * The id is boxed into a Long, so 0 counts as set; only null marks it missing.
     */
    public TwitterItemBuilder setParentId(long parentId)
    {
        this.parentId = parentId;
        return this;
    }

    public TwitterItemBuilder setTitleEn(String titleEn)
    {
        this.titleEn = titleEn;
        return this;
    }

    public TwitterItemBuilder setTitlePl(String titlePl)
    {
        this.titlePl = titlePl;
        return this;
    }

    public TwitterItemBuilder setTwitterId(long twitterId)
    {
        this.twitterId = twitterId;
        return this;
    }

    /**
     * Passing null here replaces the empty default, and build still accepts it.
     */
    public TwitterItemBuilder setLink(String link)
    {
        this.link = link;
        return this;
    }
}

/*
 * Holds one feed's metadata: title, description, language, publisher, last-update time and an
 * optional short RSS URL. The text fields start empty, language starts as "EN", and lastUpdated
 * starts as the moment the object was built.
 */
package com.lanrenix.usembassy.objects;

import java.net.URL;
import java.util.Date;

import com.lanrenix.usembassy.exceptions.AppException;

public class FeedInfo
{
    private String title = "", description = "", language = "EN", publisher = "";
    private Date lastUpdated = new Date();
    /**
     * Null means not set; getShortRssUrl turns that into an AppException instead of returning
     * null.
     */
    private URL shortRssUrl = null;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setShortRssUrl(URL shortRssUrl)
    {
        this.shortRssUrl = shortRssUrl;
    }

    public void setLastUpdated(Date lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getPublisher()
    {
        return publisher;
    }

    public void setPublisher(String publisher)
    {
        this.publisher = publisher;
    }

    public Date getLastUpdated()
    {
        return lastUpdated;
    }

    /**
     * Callers must handle the exception when setShortRssUrl was never called or was called with
     * null.
     */
    public URL getShortRssUrl() throws AppException
    {
        if(this.shortRssUrl == null)
        {
            throw new AppException("No short RSS URL");
        }
        else
        {
            return shortRssUrl;
        }
    }
}

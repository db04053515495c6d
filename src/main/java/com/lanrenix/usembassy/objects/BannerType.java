/*
 * Holds one banner's title, subtitle, body, URL and a type key, and turns that key into an index
 * or a localized label. Keys and indexes pair up as emergency 0, sec_adv 1, calendar 2, media 3
 * and general 4, in both setTypeIndex and getTypeIndex, so a key set through either setter reads
 * back the same way. The Context is used only to look up the label strings in getTypeLabel.
 */
package com.lanrenix.usembassy.objects;

import android.content.Context;

import com.lanrenix.usembassy.R;

public class BannerType
{
    private Context context;
    private String title = "", subtitle = "", body = "", url = "";
    /**
     * Null until setType or setTypeIndex gives it a value; getTypeIndex and getTypeLabel call
     * equals on it, so one of those setters has to run first.
     */
    private String type;

    public BannerType(Context context)
    {
        this.context = context;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * An index outside 0 to 4 matches no case and leaves the current type as it was, which is null
     * on a new object.
     */
    public void setTypeIndex(int index)
    {
        switch(index)
        {
            case 0: type = "emergency"; break;
            case 1: type = "sec_adv"; break;
            case 2: type = "calendar"; break;
            case 3: type = "media"; break;
            case 4: type = "general"; break;
        }
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Reverses the mapping of setTypeIndex; a key passed to setType that is none of the five, such
     * as "news", gives -1.
     */
    public int getTypeIndex()
    {

        if(type.equals("emergency"))
        {
            return 0;
        }
        else if(type.equals("sec_adv"))
        {
            return 1;
        }
        else if(type.equals("calendar"))
        {
            return 2;
        }
        else if(type.equals("media"))
        {
            return 3;
        }
        else if(type.equals("general"))
        {
            return 4;
        }
        else
        {
            return -1;
        }
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * An unknown key keeps the empty starting label, so the result is "" rather than an error.
     */
    public String getTypeLabel()
    {
        String label = "";

        if(type.equals("emergency"))
        {
            label = context.getResources().getString(R.string.banner_type_emergency);
        }
        else if(type.equals("sec_adv"))
        {
            label = context.getResources().getString(R.string.banner_type_security_advisory);
        }
        else if(type.equals("calendar"))
        {
            label = context.getResources().getString(R.string.banner_type_calendar_update);
        }
        else if(type.equals("media"))
        {
            label = context.getResources().getString(R.string.banner_type_new_media_release);
        }
        else if(type.equals("general"))
        {
            label = context.getResources().getString(R.string.banner_type_general_update);
        }

        return label;
    }
}

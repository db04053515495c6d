/*
 * Tallies how many administrative, holiday and general events fall on one date, so a caller can
 * tell whether the day has no category, one, or several. It can also hold one event and a flag.
 * The three counters only grow through the add methods. hasAnyCategory and hasMultipleCategories
 * read the counters' sum, and getCategory names the category whose counter is exactly 1. A null
 * date marks an undated day, which gives an empty day-of-month string.
 */
package com.lanrenix.usembassy.objects;

import java.util.Calendar;
import java.util.Date;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.loaders.EventType;

public class CalendarDay
{
    private CalendarEvent event;
    private Date date;
    private int adminCount, holidayCount, eventCount;
    private boolean flagged;

    /**
     * Sets no value for flagged, so it keeps Java's default of false; event stays null.
     */
    public CalendarDay()
    {
        this.date = null;
        this.adminCount = 0;
        this.holidayCount = 0;
        this.eventCount = 0;
    }

    public CalendarDay(Date date)
    {
        this.date = date;
        this.adminCount = 0;
        this.holidayCount = 0;
        this.eventCount = 0;
        this.flagged = false;
    }

    public CalendarEvent getEvent()
    {
        return event;
    }

    public void setEvent(CalendarEvent event)
    {
        this.event = event;
    }

    public String getDayOfMonth()
    {
        String day;

        if(date == null)
        {
            day = "";
        }
        else
        {
            // Uses the GMT zone from AppHelper, so the day number follows GMT and not the device's
            // own zone.
            Calendar cal = Calendar.getInstance(AppHelper.getGmtTimeZone());
            cal.setTime(date);

            day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        }

        return day;
    }

    public boolean isUndated()
    {
        if(date == null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public Date getDate()
    {
        return date;
    }

    public void addAdministrative()
    {
        adminCount++;
    }

    public void addHoliday()
    {
        holidayCount++;
    }

    public void addEvent()
    {
        eventCount++;
    }

    /**
     * True when the three counters together exceed 1. For example, one holiday plus one event
     * gives 2, and two entries in the same category also give 2.
     */
    public boolean hasMultipleCategories()
    {
        int totalCount = 0 + adminCount + holidayCount + eventCount;

        if(totalCount > 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean hasAnyCategory()
    {
        int totalCount = 0 + adminCount + holidayCount + eventCount;

        if(totalCount > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Checks the counters in the order administrative, holiday, event and picks the first one
     * equal to exactly 1. Counts 2, 1, 0 return HOLIDAY. Counts 0, 0, 0, or counts that are all
     * above 1, throw AppException.
     */
    public EventType getCategory() throws AppException
    {
        EventType category;

        if(adminCount == 1)
        {
            category = EventType.ADMINISTRATIVE;
        }
        else if(holidayCount == 1)
        {
            category = EventType.HOLIDAY;
        }
        else if(eventCount == 1)
        {
            category = EventType.EVENT;
        }
        else
        {
            throw new AppException();
        }

        return category;
    }

    public void flag()
    {
        this.flagged = true;
    }

    public boolean isFlagged()
    {
        return flagged;
    }
}

/*
 * Fills an AbsListView with calendar day cells from a list of CalendarDay items. getView reuses or
 * inflates a cell and forces its height to the value given at construction. It then sets the day
 * number and its colour, a striped background, and an event icon chosen from the day's categories.
 * A missing child view never stops a cell from being returned: each helper creates an AppException
 * only to print its stack trace, and leaves that part of the cell as it was.
 */
package com.lanrenix.usembassy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.loaders.EventType;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.objects.CalendarDay;

import java.util.ArrayList;

public class CalendarDayAdapter extends ArrayAdapter
{
    /**
     * Pixel height applied to every cell on each getView call, so recycled cells also get it.
     */
    private int itemHeight;

    /**
     * Every element of days must be a CalendarDay, because each helper casts the result of getItem
     * to CalendarDay.
     */
    public CalendarDayAdapter(final Context context, final int resource, final ArrayList days, final int itemHeight)
    {
        super(context, resource, days);
        this.itemHeight = itemHeight;
    }

    /**
     * Only reports a missing day text view and changes nothing. It runs after setDayText and
     * setDayTextColor, so it repeats their lookup.
     */
    private void validateDayText(final RelativeLayout layout)
    {
        final CustomTextView dayText = (CustomTextView) layout.findViewById(R.id.calendar_day_layout_day_text);

        if (dayText == null)
        {
            // Throwing and catching at once prints a stack trace at this point without
            // interrupting getView.
            try {throw new AppException();}
            catch (final AppException e)
            {
                e.printStackTrace();
            }
        }
    }

    //
    // Picks the event icon from the categories of the day.
    //
    private void setEventImage(final RelativeLayout layout, final int position)
    {
        final ImageView eventImage = (ImageView) layout.findViewById(R.id.calendar_day_layout_event_image);

        if (eventImage == null)
        {
            try {throw new AppException();}
            catch (final AppException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Every branch either sets an icon or clears it, except the failure paths. This keeps
            // a recycled cell from showing the previous day's icon.
            if (((CalendarDay) getItem(position)).hasAnyCategory())
            {
                // Any day with more than one category gets the single combined icon, whichever
                // categories they are.
                if (((CalendarDay) getItem(position)).hasMultipleCategories())
                {
                    eventImage.setImageResource(R.drawable.calendar_multi);
                }
                else
                {
                    EventType category = null;

                    try {category = ((CalendarDay) getItem(position)).getCategory();}
                    catch (final AppException e)
                    {
                        e.printStackTrace();
                        // Returning here leaves the image as the reused cell last showed it.
                        return;
                    }

                    switch (category)
                    {
                        case ADMINISTRATIVE:
                            eventImage.setImageResource(R.drawable.calendar_administrative);
                            break;
                        case HOLIDAY:
                            eventImage.setImageResource(R.drawable.calendar_holiday);
                            break;
                        case EVENT:
                            eventImage.setImageResource(R.drawable.calendar_event);
                            break;
                        // Any other EventType value also leaves the current image in place and
                        // only logs.
                        default:
                            try {throw new AppException();}
                            catch (final AppException e)
                            {
                                e.printStackTrace();
                            }
                    }
                }
            }
            else
            {
                eventImage.setImageBitmap(null);
            }
        }
    }

    private void applyItemHeight(final RelativeLayout layout)
    {
        // The cast relies on the params coming from an AbsListView parent. Inflating with that
        // parent and attachToRoot false produces params of this type.
        final AbsListView.LayoutParams params = (AbsListView.LayoutParams) layout.getLayoutParams();

        params.height = itemHeight;

        layout.setLayoutParams(params);
    }

    private void setDayText(final RelativeLayout layout, final int position)
    {
        final CustomTextView dayText = (CustomTextView) layout.findViewById(R.id.calendar_day_layout_day_text);

        if (dayText == null)
        {
            try {throw new AppException();}
            catch (final AppException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            dayText.setText(((CalendarDay) getItem(position)).getDayOfMonth());
        }
    }

    private void setDayTextColor(final RelativeLayout layout, final int position)
    {
        final CustomTextView dayText = (CustomTextView) layout.findViewById(R.id.calendar_day_layout_day_text);

        if (dayText == null)
        {
            try {throw new AppException();}
            catch (final AppException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Both branches set a colour, so a reused cell never keeps the flagged colour of an
            // earlier day.
            if (((CalendarDay) getItem(position)).isFlagged()) {dayText.setTextColor(getContext().getResources().getColor(R.color.calendar_fragment_today));}
            else
            {
                dayText.setTextColor(getContext().getResources().getColor(R.color.calendar_fragment_day_text));
            }
        }
    }

    private void setCellBackground(final RelativeLayout layout, final int position)
    {
        // Only odd, dated positions get the light colour. For example, position 3 when dated is
        // light, position 3 when undated is dark, and position 4 is dark.
        if (position % 2 != 0 && !((CalendarDay) getItem(position)).isUndated())
        {
            layout.setBackgroundColor(getContext().getResources().getColor(R.color.calendar_fragment_cell_light));
        }
        else
        {
            layout.setBackgroundColor(getContext().getResources().getColor(R.color.calendar_fragment_cell_dark));
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        RelativeLayout layout = null;

        // A new cell is inflated against parent so it gets AbsListView params. It is not attached,
        // because the list view adds the returned view itself.
        if (convertView == null) layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.calendar_day_layout, parent, false);
        else layout = (RelativeLayout) convertView;

        // The height is applied first, on reused and new cells alike. The icon is set last, and on
        // its failure paths it returns without undoing the earlier steps.
        applyItemHeight(layout);
        setDayText(layout, position);
        setDayTextColor(layout, position);
        setCellBackground(layout, position);
        validateDayText(layout);
        setEventImage(layout, position);

        return layout;
    }
}

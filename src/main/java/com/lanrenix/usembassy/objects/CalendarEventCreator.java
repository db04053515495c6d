/*
 * Rebuilds CalendarEvent objects from a Parcel through the CalendarEvent(Parcel) constructor and
 * makes empty typed arrays; the untyped Creator methods forward to the typed ones.
 */
package com.lanrenix.usembassy.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class CalendarEventCreator
implements Parcelable.Creator
{
  public CalendarEvent readCalendarEvent(Parcel parcel)
  {
    return new CalendarEvent(parcel);
  }

  public CalendarEvent[] newCalendarEventArray(int size)
  {
    return new CalendarEvent[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readCalendarEvent(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newCalendarEventArray(size);
  }
}

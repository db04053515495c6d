/*
 * Rebuilds POI objects from a Parcel through the POI(Parcel) constructor and makes empty typed
 * arrays; the untyped Creator methods forward to these.
 */
package com.lanrenix.usembassy.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiCreator
implements Parcelable.Creator
{
  public POI readPoi(Parcel parcel)
  {
    return new POI(parcel);
  }

  public POI[] newPoiArray(int size)
  {
    return new POI[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readPoi(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newPoiArray(size);
  }
}

/*
 * Rebuilds POICategory objects from a Parcel through the POICategory(Parcel) constructor and makes
 * empty typed arrays; the untyped Creator methods forward to these.
 */
package com.lanrenix.usembassy.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiCategoryCreator
implements Parcelable.Creator
{
  public POICategory readPoiCategory(Parcel parcel)
  {
    return new POICategory(parcel);
  }

  public POICategory[] newPoiCategoryArray(int size)
  {
    return new POICategory[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readPoiCategory(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newPoiCategoryArray(size);
  }
}

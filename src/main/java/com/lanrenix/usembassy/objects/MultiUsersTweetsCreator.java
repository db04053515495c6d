/*
 * Rebuilds MultiUsersTweets$$Parcelable wrappers from a Parcel with the Parceler read method and
 * makes empty typed arrays; the untyped Creator methods forward to the typed ones.
 */
package com.lanrenix.usembassy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;

public final class MultiUsersTweetsCreator
implements Parcelable.Creator
{
  public MultiUsersTweets$$Parcelable readMultiUsersTweets(Parcel parcel)
  {
    // A new IdentityCollection for each read means shared references are resolved only within this
    // one parcel read.
    return new MultiUsersTweets$$Parcelable(
        MultiUsersTweets$$Parcelable.read(parcel, new IdentityCollection()));
  }

  public MultiUsersTweets$$Parcelable[] newMultiUsersTweetsArray(int size)
  {
    return new MultiUsersTweets$$Parcelable[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readMultiUsersTweets(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newMultiUsersTweetsArray(size);
  }
}

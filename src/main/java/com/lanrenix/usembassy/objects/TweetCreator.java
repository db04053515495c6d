/*
 * Rebuilds Tweet$$Parcelable wrappers from a Parcel with the Parceler read method, using a new
 * IdentityCollection for each read, and makes empty typed arrays; the untyped Creator methods
 * forward to these.
 */
package com.lanrenix.usembassy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;

public final class TweetCreator
implements Parcelable.Creator
{
  public Tweet$$Parcelable readTweet(Parcel parcel)
  {
    return new Tweet$$Parcelable(Tweet$$Parcelable.read(parcel, new IdentityCollection()));
  }

  public Tweet$$Parcelable[] newTweetArray(int size)
  {
    return new Tweet$$Parcelable[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readTweet(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newTweetArray(size);
  }
}

/*
 * Wraps a Tweet for an Android Parcel. write gives each Tweet an id in the shared
 * IdentityCollection and, the first time it sees the tweet, writes the image URL, author, ID,
 * message, screen name, the deprecated id and text, and the date. read takes the same sequence in
 * the same order and rebuilds the Tweet through its no-argument constructor.
 * MultiUsersTweets$$Parcelable calls write and read with its own collection, so a tweet appearing
 * twice in its list is written once.
 */
package com.lanrenix.usembassy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URL;
import java.util.Date;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "rawtypes"})
public class Tweet$$Parcelable
        implements Parcelable, ParcelWrapper<Tweet> {
    private Tweet tweet$$0;
    public static final TweetCreator CREATOR = new TweetCreator();

    public Tweet$$Parcelable(Tweet tweet$$2) {
        tweet$$0 = tweet$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(tweet$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(Tweet tweet$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(tweet$$1);
        // A tweet already in identity$$0 is written as its id only.
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identity$$0.put(tweet$$1));
            // URL and Date go through Java serialization; a null field is written and read back as
            // null.
            parcel$$1.writeSerializable(tweet$$1.mImageURL);
            parcel$$1.writeString(tweet$$1.mAuthor);
            parcel$$1.writeLong(tweet$$1.mID);
            parcel$$1.writeString(tweet$$1.mMessage);
            parcel$$1.writeString(tweet$$1.mScreenName);
            parcel$$1.writeLong(tweet$$1.id);
            parcel$$1.writeString(tweet$$1.text);
            parcel$$1.writeSerializable(tweet$$1.mDate);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Tweet getParcel() {
        return tweet$$0;
    }

    public static Tweet read(Parcel parcel$$2, org.parceler.IdentityCollection identity$$2) {
        Tweet tweet$$5;
        int identity$$3 = parcel$$2.readInt();
        // An id that was seen before is taken from identity$$2 instead of read again. If isReserved is
        // true, read throws ParcelerRuntimeException.
        if (identity$$2.containsKey(identity$$3)) {
            if (identity$$2.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            tweet$$5 = (Tweet) identity$$2.get(identity$$3);
        } else {
            // The empty Tweet is registered under a reserved id before its fields are read, so
            // later references to it in the same parcel resolve to this instance.
            int identity$$4 = identity$$2.reserve();
            Tweet tweet$$4;
            tweet$$4 = new Tweet();
            identity$$2.put(identity$$4, tweet$$4);
            // Reads must keep write's order: image URL, author, mID, message, screen name, id,
            // text, date.
            tweet$$4.mImageURL = (URL) parcel$$2.readSerializable();
            tweet$$4.mAuthor = parcel$$2.readString();
            tweet$$4.mID = parcel$$2.readLong();
            tweet$$4.mMessage = parcel$$2.readString();
            tweet$$4.mScreenName = parcel$$2.readString();
            tweet$$4.id = parcel$$2.readLong();
            tweet$$4.text = parcel$$2.readString();
            tweet$$4.mDate = (Date) parcel$$2.readSerializable();
            tweet$$5 = tweet$$4;
        }
        return tweet$$5;
    }
}

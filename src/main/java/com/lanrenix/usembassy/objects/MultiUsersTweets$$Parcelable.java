/*
 * Wraps a MultiUsersTweets so it can travel in an Android Parcel. Parceler's IdentityCollection
 * lets each instance be written once and then referred to by its id. write emits an id, then the
 * max-id map, then the tweet list, and hands each Tweet to Tweet$$Parcelable.write with the same
 * identity collection. read consumes the same sequence in the same order, so changing one side
 * without the other misreads every value after the change.
 */
package com.lanrenix.usembassy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MultiUsersTweets$$Parcelable
        implements Parcelable, ParcelWrapper<MultiUsersTweets> {
    // The wrapped instance: writeToParcel writes it and getParcel returns it.
    private MultiUsersTweets multiUsersTweets$$0;
    public static final MultiUsersTweetsCreator CREATOR = new MultiUsersTweetsCreator();

    public MultiUsersTweets$$Parcelable(MultiUsersTweets multiUsersTweets$$2) {
        multiUsersTweets$$0 = multiUsersTweets$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection for each top-level write means ids are shared only within this
        // one parcel.
        write(multiUsersTweets$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(MultiUsersTweets multiUsersTweets$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(multiUsersTweets$$1);
        // An instance already written in this pass is written as its id alone, so a repeated
        // object is not written twice.
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identity$$0.put(multiUsersTweets$$1));
            if (multiUsersTweets$$1.mNextRequestsMaxIDs == null) {
                // A size of -1 marks a null map, which keeps it apart from an empty map, written
                // as size 0.
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(multiUsersTweets$$1.mNextRequestsMaxIDs.size());
                Set<Map.Entry<String, Long>> entrySet$$0 = multiUsersTweets$$1.mNextRequestsMaxIDs.entrySet();
                for (Map.Entry<String, Long> entry$$0 : entrySet$$0) {
                    parcel$$1.writeString(entry$$0.getKey());
                    // Each value carries a marker, -1 for null or 1 followed by the long. Example:
                    // {"a"=5, "b"=null} writes 2, "a", 1, 5L, "b", -1, in HashMap iteration order.
                    if (entry$$0.getValue() == null) {
                        parcel$$1.writeInt(-1);
                    } else {
                        parcel$$1.writeInt(1);
                        parcel$$1.writeLong(entry$$0.getValue());
                    }
                }
            }
            if (multiUsersTweets$$1.mTweets == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(multiUsersTweets$$1.mTweets.size());
                // Every tweet goes through the same identity$$0, so a tweet that appears twice is
                // written in full once and then as its id.
                for (Tweet tweet$$0 : (ArrayList<Tweet>) multiUsersTweets$$1.mTweets) {
                    Tweet$$Parcelable.write(tweet$$0, parcel$$1, flags, identity$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MultiUsersTweets getParcel() {
        return multiUsersTweets$$0;
    }

    public static MultiUsersTweets read(Parcel parcel$$2, org.parceler.IdentityCollection identity$$2) {
        MultiUsersTweets multiUsersTweets$$5;
        int identity$$3 = parcel$$2.readInt();
        // An id that was seen before is taken from identity$$2 instead of read from the parcel. If
        // isReserved is true, read throws ParcelerRuntimeException, which its message calls an instance loop.
        if (identity$$2.containsKey(identity$$3)) {
            if (identity$$2.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            multiUsersTweets$$5 = (MultiUsersTweets) identity$$2.get(identity$$3);
        } else {
            // The id is reserved and the new object registered before its fields are read, so
            // nested references to it resolve to this same instance.
            int identity$$4 = identity$$2.reserve();
            MultiUsersTweets multiUsersTweets$$4;
            multiUsersTweets$$4 = new MultiUsersTweets();
            identity$$2.put(identity$$4, multiUsersTweets$$4);
            int int$$0 = parcel$$2.readInt();
            HashMap<String, Long> hashMap$$0;
            // Any negative count gives back null rather than an empty map.
            if (int$$0 < 0) {
                hashMap$$0 = null;
            } else {
                hashMap$$0 = new HashMap<String, Long>(int$$0);
                for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                    String string$$0 = parcel$$2.readString();
                    Long long$$0;
                    // A negative marker gives a null value, and no long is read for that entry.
                    if (parcel$$2.readInt() < 0) {
                        long$$0 = null;
                    } else {
                        long$$0 = parcel$$2.readLong();
                    }
                    hashMap$$0.put(string$$0, long$$0);
                }
            }
            multiUsersTweets$$4.mNextRequestsMaxIDs = hashMap$$0;
            int int$$2 = parcel$$2.readInt();
            ArrayList<Tweet> arrayList$$0;
            if (int$$2 < 0) {
                arrayList$$0 = null;
            } else {
                arrayList$$0 = new ArrayList<Tweet>(int$$2);
                for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                    Tweet tweet$$1 = Tweet$$Parcelable.read(parcel$$2, identity$$2);
                    arrayList$$0.add(tweet$$1);
                }
            }
            multiUsersTweets$$4.mTweets = arrayList$$0;
            multiUsersTweets$$5 = multiUsersTweets$$4;
        }
        return multiUsersTweets$$5;
    }
}

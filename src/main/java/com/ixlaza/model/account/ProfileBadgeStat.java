/*
 * Holds five per-category counts for a profile and lets them travel between Android components as
 * a Parcel. writeToParcel writes the ints in field order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so adding or reordering a field means
 * changing both methods together.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileBadgeStat implements Parcelable {

    public int like_count;
    public int photo_count;
    public int qa_count;
    public int list_count;
    public int review_count;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(like_count);
        parcel.writeInt(photo_count);
        parcel.writeInt(qa_count);
        parcel.writeInt(list_count);
        parcel.writeInt(review_count);
    }

    public static final Creator<ProfileBadgeStat> CREATOR = new Creator<ProfileBadgeStat>() {
        @Override
        public ProfileBadgeStat createFromParcel(Parcel in) {
            return new ProfileBadgeStat(in);
        }

        @Override
        public ProfileBadgeStat[] newArray(int size) {
            return new ProfileBadgeStat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads are positional: swapping two of these lines would silently exchange the counts.
     */
    protected ProfileBadgeStat(Parcel parcel) {
        like_count = parcel.readInt();
        photo_count = parcel.readInt();
        qa_count = parcel.readInt();
        list_count = parcel.readInt();
        review_count = parcel.readInt();
    }

}

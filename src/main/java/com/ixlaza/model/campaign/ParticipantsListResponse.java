/*
 * Holds a count, a next-page string and a list of Author results, and round-trips them through a
 * Parcel in the order count, next, marker byte, list. writeToParcel and the protected constructor
 * that CREATOR uses must keep that order in step.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Author;

import java.util.ArrayList;

public class ParticipantsListResponse implements Parcelable {

    public int count;
    public String next;
    public ArrayList<Author> results = new ArrayList<>();


    /**
     * Each Author in the list is rebuilt with Author's class loader. results becomes null whenever
     * the marker byte is not 0x01, which overrides the empty-list initializer.
     */
    protected ParticipantsListResponse(Parcel in) {
        count = in.readInt();
        next = in.readString();
        if (in.readByte() == 0x01) {
            results = new ArrayList<Author>();
            in.readList(results, Author.class.getClassLoader());
        } else {
            results = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(next);
        // The 0x00 marker lets a null list round-trip as null instead of as the empty list the
        // field starts with.
        if (results == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(results);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ParticipantsListResponse> CREATOR = new Parcelable.Creator<ParticipantsListResponse>() {
        @Override
        public ParticipantsListResponse createFromParcel(Parcel in) {
            return new ParticipantsListResponse(in);
        }

        @Override
        public ParticipantsListResponse[] newArray(int size) {
            return new ParticipantsListResponse[size];
        }
    };
}

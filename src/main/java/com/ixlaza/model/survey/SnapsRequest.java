package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Snaps: groups of short questions the user answers (SnapsItem), and the replies of the snap
 * endpoints.
 */
public class SnapsRequest {

    /** A placeholder group, for a card the app adds itself. */
    public SnapsItem getEmptySnapsItem() {
        return new SnapsItem();
    }

    /**
     * A snap group. An id of -1 marks the app's own review card. Screens hand the list to SnapsActivity as a parcel
     * and sort it: the group that expires first comes first.
     */
    public static class SnapsItem implements Parcelable, Comparable<SnapsItem> {
        public Long id;
        public String name;
        public String image;
        public String expired;
        public String completed_timestamp;
        public boolean live;
        public boolean hidden;
        public boolean started;

        public SnapsItem() {
        }

        protected SnapsItem(Parcel in) {
            id = (Long) in.readValue(Long.class.getClassLoader());
            name = in.readString();
            image = in.readString();
            expired = in.readString();
            completed_timestamp = in.readString();
            live = in.readByte() != 0;
            hidden = in.readByte() != 0;
            started = in.readByte() != 0;
        }

        public static final Creator<SnapsItem> CREATOR = new Creator<SnapsItem>() {
            @Override
            public SnapsItem createFromParcel(Parcel in) {
                return new SnapsItem(in);
            }

            @Override
            public SnapsItem[] newArray(int size) {
                return new SnapsItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(id);
            dest.writeString(name);
            dest.writeString(image);
            dest.writeString(expired);
            dest.writeString(completed_timestamp);
            dest.writeByte((byte) (live ? 1 : 0));
            dest.writeByte((byte) (hidden ? 1 : 0));
            dest.writeByte((byte) (started ? 1 : 0));
        }

        /** ISO timestamps sort as text; a group without an expiry comes last. */
        @Override
        public int compareTo(SnapsItem other) {
            if (expired == null || other.expired == null) return expired == null ? (other.expired == null ? 0 : 1) : -1;
            return expired.compareTo(other.expired);
        }
    }

    /** Reply to hiding or showing a group. */
    public static class ChangeStateResponse {
        public boolean success;
    }

    /** Reply to an answered or skipped snap: the next question. */
    public static class SnapsQuestionNextV4 {
        public SnapQuestion next;
    }
}

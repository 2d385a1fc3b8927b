/*
 * Holds a video topic with its list of questions and flattens it into an Android Parcel. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them, so any
 * new field must go at the same position in both methods.
 */
package com.ixlaza.model.marketplace.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoTopic implements Parcelable {
    public Long id;
    public String title;
    public int type;
    /**
     * Only the convenience constructor keeps this default, because the Parcel constructor
     * overwrites it with the written value.
     */
    public int time_limit = 70;
    public String description;
    public boolean rating;
    public String image;
    /**
     * Starts as an empty list, but a topic rebuilt from a Parcel whose list was null gets null
     * here, so readers should check for null.
     */
    public List<VideoTopicQuestion> questions = new ArrayList<>();
    public int icon;

    public VideoTopic(Long id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boxed Long cannot be written directly when null, so a one-byte marker (0 for null, 1
        // for present) goes before the value and the reader branches on it.
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.time_limit);
        dest.writeString(this.description);
        dest.writeByte((byte) (this.rating ? 0x01 : 0x00));
        dest.writeString(this.image);
        dest.writeInt(this.icon);
        // Uses the same marker scheme, so a null list comes back as null rather than as an empty
        // list.
        if (questions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(questions);
        }
    }

    protected VideoTopic(Parcel in) {
        // The marker byte is read first, and readLong is called only when the marker is nonzero,
        // which keeps later reads aligned.
        id = in.readByte() == 0x00 ? null : in.readLong();
        this.title = in.readString();
        this.type = in.readInt();
        this.time_limit = in.readInt();
        this.description = in.readString();
        this.rating = in.readByte() != 0x00;
        this.image = in.readString();
        this.icon = in.readInt();
        if (in.readByte() == 0x01) {
            questions = new ArrayList<>();
            in.readList(questions, VideoTopicQuestion.class.getClassLoader());
        } else {
            questions = null;
        }
    }

    public static final Parcelable.Creator<VideoTopic> CREATOR = new Parcelable.Creator<VideoTopic>() {
        @Override
        public VideoTopic createFromParcel(Parcel source) {
            return new VideoTopic(source);
        }

        @Override
        public VideoTopic[] newArray(int size) {
            return new VideoTopic[size];
        }
    };
}

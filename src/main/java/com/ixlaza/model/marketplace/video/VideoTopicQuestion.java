/*
 * Holds a question id and its text as a Parcelable; the constructor reads the id and then the
 * question, the same order writeToParcel writes them.
 */
package com.ixlaza.model.marketplace.video;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoTopicQuestion implements Parcelable{
    public String question;
    public int id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.question);
    }

    protected VideoTopicQuestion(Parcel in) {
        this.id = in.readInt();
        this.question = in.readString();
    }

    /**
     * VideoTopic's readList uses this creator to rebuild each question element.
     */
    public static final Parcelable.Creator<VideoTopicQuestion> CREATOR = new Parcelable.Creator<VideoTopicQuestion>() {
        @Override
        public VideoTopicQuestion createFromParcel(Parcel source) {
            return new VideoTopicQuestion(source);
        }

        @Override
        public VideoTopicQuestion[] newArray(int size) {
            return new VideoTopicQuestion[size];
        }
    };
}

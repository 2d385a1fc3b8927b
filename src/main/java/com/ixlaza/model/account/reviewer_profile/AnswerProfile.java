/*
 * Holds one reviewer-profile answer: the question id, which Gson reads from the JSON key name, and
 * the chosen values, read from value. It also carries questionLabel and a list of ChoicesProfile
 * answers, which have no Gson annotations. writeToParcel and the Parcel constructor handle
 * questionId, value, questionLabel and answer in that order. Each nullable item sits behind a
 * 0x00/0x01 presence flag, so null fields come back as null.
 */
package com.ixlaza.model.account.reviewer_profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnswerProfile implements Parcelable {

    @SerializedName("name")
    @Expose
    public Long questionId;
    @SerializedName("value")
    @Expose
    public List<Object> value = new ArrayList<>();
    public String questionLabel;
    public List<ChoicesProfile> answer;

    /**
     * Empty constructor, so callers can create an answer and then fill its public fields.
     */
    public AnswerProfile() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // questionId is a boxed Long, and writeLong cannot carry null, so a flag byte records
        // whether a value follows.
        if (questionId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(questionId);
        }
        if (value == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(value);
        }
        dest.writeString(questionLabel);
        if (answer == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(answer);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected AnswerProfile(Parcel in) {
        if (in.readByte() == 0) {
            questionId = null;
        } else {
            questionId = in.readLong();
        }
        if (in.readByte() == 0x01) {
            value = new ArrayList<>();
            // Elements of value come back as whatever writeList recorded for them through
            // writeValue. Each element must therefore be a type that Parcel can write, such as a
            // String or a number.
            in.readList(value, Object.class.getClassLoader());
        } else {
            value = null;
        }
        questionLabel = in.readString();
        if (in.readByte() == 0x01) {
            answer = new ArrayList<>();
            in.readList(answer, ChoicesProfile.class.getClassLoader());
        } else {
            answer = null;
        }
    }

    public static final Creator<AnswerProfile> CREATOR = new Creator<AnswerProfile>() {
        @Override
        public AnswerProfile createFromParcel(Parcel in) {
            return new AnswerProfile(in);
        }

        @Override
        public AnswerProfile[] newArray(int size) {
            return new AnswerProfile[size];
        }
    };
}

/*
 * Holds a multiple-choice question and copies it through a Parcel: its choices, optional limits on
 * how many values and custom entries are allowed, and the previously chosen values. Any field may
 * be null, so each is preceded by a presence byte, 0 for null and 1 otherwise. The protected
 * constructor reads the bytes and values in exactly the order they were written.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SnapQuestionMultipleChoice extends SnapQuestion implements Parcelable {

    public ArrayList<Choice> choices;
    public Long min_values;
    public Long max_values;
    public Long max_custom;

    public ArrayList<Long> prev_value;

    public SnapQuestionMultipleChoice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (choices == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(choices);
        }
        // A null boxed Long cannot go to writeLong, so the byte tells the reader whether a long
        // follows; for example, min_values = 2 writes 1 and then 2, while null writes only 0.
        if (min_values == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(min_values);
        }
        if (max_values == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(max_values);
        }
        if (max_custom == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(max_custom);
        }
        if (prev_value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(prev_value);
        }
    }

    protected SnapQuestionMultipleChoice(Parcel in) {
        super(in);
        if (in.readByte() == 0x01) {
            this.choices = new ArrayList<Choice>();
            in.readList(this.choices, Choice.class.getClassLoader());
        } else {
            this.choices = null;
        }
        // Here any nonzero byte counts as present, while the list reads test for exactly 1; the
        // writer only emits 0 or 1, so both checks agree.
        this.min_values = in.readByte() == 0x00 ? null : in.readLong();
        this.max_values = in.readByte() == 0x00 ? null : in.readLong();
        this.max_custom = in.readByte() == 0x00 ? null : in.readLong();
        if (in.readByte() == 0x01) {
            this.prev_value = new ArrayList<Long>();
            // The Long class loader is passed so readList can restore the boxed values written by
            // writeList.
            in.readList(this.prev_value, Long.class.getClassLoader());
        } else {
            this.prev_value = null;
        }
    }

    public static final Creator<SnapQuestionMultipleChoice> CREATOR = new Creator<SnapQuestionMultipleChoice>() {
        @Override
        public SnapQuestionMultipleChoice createFromParcel(Parcel source) {
            return new SnapQuestionMultipleChoice(source);
        }

        @Override
        public SnapQuestionMultipleChoice[] newArray(int size) {
            return new SnapQuestionMultipleChoice[size];
        }
    };
}

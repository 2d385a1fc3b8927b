/*
 * Holds a matrix question with two Choice lists, choices and lines, plus optional limits on values
 * and custom entries, and copies it through a Parcel. Each field may be null and gets a 0/1
 * presence byte before its value. The protected constructor must read the five byte-and-value
 * pairs in the same order.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SnapQuestionMultipleMatrix extends SnapQuestion implements Parcelable {

    public ArrayList<Choice> choices;
    public ArrayList<Choice> lines;

    public Long min_values;
    public Long max_values;
    public Long max_custom;

    public SnapQuestionMultipleMatrix() {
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
        // Uses the same flag scheme as choices, so a null lines list comes back as null and an
        // empty one comes back empty.
        if (this.lines == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.lines);
        }
        // A null bound writes only 0, and a set bound writes 1 and then the long; for example,
        // max_values = 3 gives the byte 1 followed by the long 3.
        if (this.min_values == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(min_values);
        }
        if (this.max_values == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(max_values);
        }
        if (this.max_custom == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(max_custom);
        }
    }

    protected SnapQuestionMultipleMatrix(Parcel in) {
        super(in);
        if (in.readByte() == 0x01) {
            this.choices = new ArrayList<Choice>();
            in.readList(this.choices, Choice.class.getClassLoader());
        } else {
            this.choices = null;
        }
        if (in.readByte() == 0x01) {
            this.lines = new ArrayList<Choice>();
            in.readList(this.lines, Choice.class.getClassLoader());
        } else {
            this.lines = null;
        }
        // The condition reads the flag before the long, because Java evaluates left to right, and
        // this keeps the reads in step with the write order.
        this.min_values = in.readByte() == 0x00 ? null : in.readLong();
        this.max_values = in.readByte() == 0x00 ? null : in.readLong();
        this.max_custom = in.readByte() == 0x00 ? null : in.readLong();
    }

    public static final Creator<SnapQuestionMultipleMatrix> CREATOR = new Creator<SnapQuestionMultipleMatrix>() {
        public SnapQuestionMultipleMatrix createFromParcel(Parcel source) {
            return new SnapQuestionMultipleMatrix(source);
        }

        public SnapQuestionMultipleMatrix[] newArray(int size) {
            return new SnapQuestionMultipleMatrix[size];
        }
    };
}

/*
 * Holds a matrix question with two Choice lists, choices and lines, and a nullable custom flag,
 * and copies it through a Parcel. Each list is preceded by a 0/1 presence byte, and the Boolean is
 * a single byte where 2 means null. The protected constructor reads them in the order they were
 * written.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SnapQuestionSingleMatrix extends SnapQuestion implements Parcelable {

    public ArrayList<Choice> choices;
    public ArrayList<Choice> lines;

    public Boolean custom;

    public SnapQuestionSingleMatrix() {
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
        if (lines == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(lines);
        }
        // Using 2 for null keeps a stored false (0) as false instead of turning it into null; true
        // is 1.
        if (custom == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (custom ? 1 : 0));
        }
    }

    protected SnapQuestionSingleMatrix(Parcel in) {
        super(in);
        // Only the exact value 1 means a list follows, and the writer emits nothing but 0 or 1
        // here.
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
        byte customVal = in.readByte();
        // A customVal of 2 gives null, 0 gives false, and any other value gives true.
        this.custom = customVal == 2 ? null : customVal != 0;
    }

    public static final Parcelable.Creator<SnapQuestionSingleMatrix> CREATOR = new Parcelable.Creator<SnapQuestionSingleMatrix>() {
        @Override
        public SnapQuestionSingleMatrix createFromParcel(Parcel source) {
            return new SnapQuestionSingleMatrix(source);
        }

        @Override
        public SnapQuestionSingleMatrix[] newArray(int size) {
            return new SnapQuestionSingleMatrix[size];
        }
    };
}

/*
 * Holds a single-choice question and copies it through a Parcel: its choices, whether custom input
 * is allowed, the previous answer and a Choice kept as valid_choice. The list and the Long each
 * use a 0/1 presence byte, and the Boolean uses one byte with three states. valid_choice goes
 * through writeValue, which handles null on its own.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SnapQuestionSingleChoice extends SnapQuestion implements Parcelable {

    public ArrayList<Choice> choices;
    public Boolean custom;

    public Long prev_value;
    public Choice valid_choice;

    public SnapQuestionSingleChoice() {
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
        // A nullable Boolean uses a three-state byte: 2 means null, 1 true and 0 false, so custom
        // = false writes 0 and reads back as false, not null.
        if (custom == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (custom ? 1 : 0));
        }
        if (prev_value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(prev_value);
        }
        dest.writeValue(this.valid_choice);
    }

    protected SnapQuestionSingleChoice(Parcel in) {
        super(in);
        if (in.readByte() == 0x01) {
            this.choices = new ArrayList<Choice>();
            in.readList(this.choices, Choice.class.getClassLoader());
        } else {
            this.choices = null;
        }
        byte customVal = in.readByte();
        // The test for 2 must come first, since any other nonzero byte would read as true.
        this.custom = customVal == 2 ? null : customVal != 0;
        // A flag of 0 means no long follows; for example, prev_value = 7 is stored as 1 and then
        // 7.
        this.prev_value = in.readByte() == 0x00 ? null : in.readLong();
        this.valid_choice = (Choice) in.readValue(Choice.class.getClassLoader());
    }

    public static final Creator<SnapQuestionSingleChoice> CREATOR = new Creator<SnapQuestionSingleChoice>() {
        @Override
        public SnapQuestionSingleChoice createFromParcel(Parcel source) {
            return new SnapQuestionSingleChoice(source);
        }

        @Override
        public SnapQuestionSingleChoice[] newArray(int size) {
            return new SnapQuestionSingleChoice[size];
        }
    };
}

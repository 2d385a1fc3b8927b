/*
 * Describes one survey question with its id, kind, texts, badge reward, delay, search and skip
 * settings. Gson fills it from JSON and serializeToJson turns it back, while the Parcelable
 * methods carry it between Android components. Subclasses add fields for each kind, and
 * SnapQuestionBrand extends the Parcel layout by calling these methods first.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.Application;
import com.ixlaza.model.account.Badge;

public class SnapQuestion implements Parcelable {
    public String id;
    public Long delay;
    public SnapQuestionType kind;

    public Long badge_points;
    public String message;
    public Badge badge;
    public String prefix;
    public boolean allow_search;
    public int skip_limit;

    public String title;
    public String help_text;

    /**
     * Leaves every field at its default for callers that fill fields afterward;
     * SnapQuestionAddress and SnapQuestionBoolean rely on it through their implicit constructors.
     */
    public SnapQuestion() {
    }

    public String serializeToJson() {
        return Application.getGson().toJson(this);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.help_text);
        dest.writeString(this.message);
        dest.writeValue(this.badge);
        // A nullable Long is written as a presence byte, 0 for null or 1 followed by the long, so
        // null survives the trip; the constructor checks the same byte before it reads the long.
        if (this.badge_points == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.badge_points);
        }
        dest.writeInt(this.skip_limit);
        if (this.delay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.delay);
        }
        // writeValue tags kind, like badge above, with its type so readValue can restore it, or
        // restore null.
        dest.writeValue(this.kind);
        dest.writeString(this.prefix);
        dest.writeByte((byte) (allow_search ? 1 : 0));
    }

    protected SnapQuestion(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.help_text = in.readString();
        this.message = in.readString();
        this.badge = (Badge) in.readValue(Badge.class.getClassLoader());
        this.badge_points = in.readByte() == 0 ? null : in.readLong();
        this.skip_limit = in.readInt();
        this.delay = in.readByte() == 0 ? null : in.readLong();
        this.kind = (SnapQuestionType) in.readValue(SnapQuestionType.class.getClassLoader());
        this.prefix = in.readString();
        this.allow_search = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SnapQuestion> CREATOR = new Parcelable.Creator<SnapQuestion>() {
        @Override
        public SnapQuestion createFromParcel(Parcel in) {
            return new SnapQuestion(in);
        }

        @Override
        public SnapQuestion[] newArray(int size) {
            return new SnapQuestion[size];
        }
    };

}

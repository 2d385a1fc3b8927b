package com.ixlaza.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.v.a;
import com.google.gson.v.c_2;

/**
 * writeToParcel and the Parcel constructor must use the same field order: shortName, action, type,
 * count, parentName.
 */
public class MessageContext implements Parcelable {
    @a
    @c_2("short_name")
    public String shortName;
    @a
    @c_2("action")
    public String action;
    @a
    @c_2("type")
    public String type;
    @a
    @c_2("count")
    public int count;
    @a
    @c_2("parent_name")
    public String parentName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shortName);
        dest.writeString(this.action);
        dest.writeString(this.type);
        // count is an int between strings. Moving it on one side only misaligns every later field.
        dest.writeInt(this.count);
        dest.writeString(this.parentName);
    }

    protected MessageContext(Parcel in) {
        this.shortName = in.readString();
        this.action = in.readString();
        this.type = in.readString();
        this.count = in.readInt();
        this.parentName = in.readString();
    }

    public static final Creator<MessageContext> CREATOR = new Creator<MessageContext>() {
        @Override
        public MessageContext createFromParcel(Parcel source) {
            return new MessageContext(source);
        }

        @Override
        public MessageContext[] newArray(int size) {
            return new MessageContext[size];
        }
    };
}

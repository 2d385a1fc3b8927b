/*
 * Describes the context attached to a Message (short name, action, type, count and parent name).
 * Gson fills it from JSON, and it is parceled in a fixed order that the Parcel constructor
 * mirrors.
 */
package com.ixlaza.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageContext implements Parcelable {
    @Expose
    @SerializedName("short_name")
    public String shortName;
    @Expose
    @SerializedName("action")
    public String action;
    @Expose
    @SerializedName("type")
    public String type;
    /**
     * A primitive int, so if the count key is missing from the JSON it stays 0 rather than null.
     */
    @Expose
    @SerializedName("count")
    public int count;
    @Expose
    @SerializedName("parent_name")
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
        dest.writeInt(this.count);
        dest.writeString(this.parentName);
    }

    /**
     * Reads the strings and the int in the exact order writeToParcel wrote them. Swapping two
     * writes of the same type would quietly swap the values instead of failing.
     */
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

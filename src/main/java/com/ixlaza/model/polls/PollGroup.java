/*
 * Models a named poll group with a description and an image, filled from JSON through the Gson
 * annotations or from a Parcel. writeToParcel writes id, name, description and image in that
 * order, and the Parcel constructor reads them back in the same order. id is a primitive int, so
 * it has no null case and needs no presence byte. The Strings go through writeString, which
 * carries null.
 */
package com.ixlaza.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollGroup implements Parcelable {
    /**
     * Builds a group with all four fields set directly, without going through JSON or a Parcel.
     */
    public PollGroup(int id, String name, String description, String image) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
    }

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("image")
    @Expose
    public String image;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor field for field.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.image);
    }

    protected PollGroup(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<PollGroup> CREATOR = new Parcelable.Creator<PollGroup>() {
        @Override
        public PollGroup createFromParcel(Parcel source) {
            return new PollGroup(source);
        }

        @Override
        public PollGroup[] newArray(int size) {
            return new PollGroup[size];
        }
    };
}

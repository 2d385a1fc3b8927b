/*
 * Holds prize details for a badge, which Gson reads from JSON and which travel between Android
 * components as a Parcelable.
 */
package com.ixlaza.model.campaign.badge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BadgePrize implements Parcelable {

    /**
     * Gson uses the Expose annotation only when it is configured to require it; otherwise every
     * field is mapped.
     */
    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("picture")
    @Expose
    public String picture;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("order")
    @Expose
    public int order;

    /**
     * Sets only description and picture, so title and url stay null and order stays 0.
     */
    public BadgePrize(String description, String picture) {
        this.description = description;
        this.picture = picture;
    }

    /**
     * Reads title, description, picture and url, then order as an int, matching writeToParcel's
     * order; the two methods must change together.
     */
    protected BadgePrize(Parcel in) {
        title = in.readString();
        description = in.readString();
        picture = in.readString();
        url = in.readString();
        order = in.readInt();
    }

    public static final Creator<BadgePrize> CREATOR = new Creator<BadgePrize>() {
        @Override
        public BadgePrize createFromParcel(Parcel in) {
            return new BadgePrize(in);
        }

        @Override
        public BadgePrize[] newArray(int size) {
            return new BadgePrize[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(picture);
        dest.writeString(url);
        dest.writeInt(order);
    }
}

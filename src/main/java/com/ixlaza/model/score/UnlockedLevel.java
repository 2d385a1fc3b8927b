/*
 * Describes a level with its id, points, name, image and locked image, mapped from JSON by Gson
 * and sent through Parcels.
 */
package com.ixlaza.model.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnlockedLevel implements Parcelable {

    @SerializedName("points")
    @Expose
    public int points;

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("locked_image")
    @Expose
    public String lockedImage;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("image")
    @Expose
    public String image;

    /**
     * Reads two ints and then three strings, in the same order writeToParcel writes them: points,
     * id, lockedImage, name, image. This layout differs from Level's, so each class must keep its
     * own reader and writer in step.
     */
    protected UnlockedLevel(Parcel in) {
        points = in.readInt();
        id = in.readInt();
        lockedImage = in.readString();
        name = in.readString();
        image = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(points);
        dest.writeInt(id);
        dest.writeString(lockedImage);
        dest.writeString(name);
        dest.writeString(image);
    }

    public static final Parcelable.Creator<UnlockedLevel> CREATOR = new Creator<UnlockedLevel>() {

        @Override
        public UnlockedLevel createFromParcel(Parcel in) {
            return new UnlockedLevel(in);
        }

        @Override
        public UnlockedLevel[] newArray(int size) {
            return new UnlockedLevel[size];
        }

    };

}

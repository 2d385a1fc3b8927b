/*
 * Describes one level of the score scheme with its points, name, description, image and locked
 * image; Gson fills it from JSON and it travels between Android components as a Parcelable.
 */
package com.ixlaza.model.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Level implements Parcelable {

    @SerializedName("points")
    @Expose
    public int points;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("image")
    @Expose
    public String image;

    @SerializedName("locked_image")
    @Expose
    public String lockedImage;

    @SerializedName("description")
    @Expose
    public String description;

    /**
     * Reads fields in exactly the order writeToParcel writes them: points, name, image,
     * lockedImage, description. A change on one side must be mirrored on the other, or later
     * fields shift and are read wrongly.
     */
    protected Level(Parcel in) {
        points = in.readInt();
        name = in.readString();
        image = in.readString();
        lockedImage = in.readString();
        description = in.readString();
    }


    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(points);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(lockedImage);
        dest.writeString(description);
    }
}

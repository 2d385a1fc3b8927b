package com.ixlaza.model.account.authorbadge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.account.Badge;

/**
 * Describes one badge level — its badge, points, summary, image, number and color — mapped from
 * JSON by SerializedName and Expose and made parcelable. writeToParcel writes seven values in
 * declaration order, and the constructor behind CREATOR reads them back in the same order with
 * matching types. AuthorBadgeLevel parcels a Level inside itself in the same way.
 */
public class Level implements Parcelable {

    @SerializedName("id")
    @Expose
    public long id;

    @SerializedName("badge")
    @Expose
    public Badge badge;

    @SerializedName("points")
    @Expose
    public long points;

    @SerializedName("summary")
    @Expose
    public String summary;

    @SerializedName("image")
    @Expose
    public String image;

    @SerializedName("number")
    @Expose
    public int number;

    @SerializedName("color")
    @Expose
    public String color;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // badge goes through writeValue so a null Badge is allowed; it sits between the id and
        // points longs.
        dest.writeValue(badge);
        dest.writeLong(points);
        dest.writeString(summary);
        dest.writeString(image);
        dest.writeInt(number);
        dest.writeString(color);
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

    protected Level(Parcel in) {
        id = in.readLong();
        // Badge's class loader lets readValue locate the nested type.
        badge = ((Badge) in.readValue(Badge.class.getClassLoader()));
        points = in.readLong();
        summary = in.readString();
        image = in.readString();
        number = in.readInt();
        color = in.readString();
    }
}

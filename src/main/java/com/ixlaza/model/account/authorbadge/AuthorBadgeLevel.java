/*
 * Links an id to a nested Level, mapped from JSON via SerializedName and Expose, and passes
 * through a Parcel. writeToParcel writes the primitive id, then the Level through writeValue,
 * which allows a null level. The constructor used by CREATOR reads them in that order, giving
 * readValue Level's class loader so the nested object can be rebuilt.
 */
package com.ixlaza.model.account.authorbadge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthorBadgeLevel implements Parcelable {

    @SerializedName("id")
    @Expose
    public long id;

    @SerializedName("level")
    @Expose
    public Level level;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeValue(level);
    }

    public static final Creator<AuthorBadgeLevel> CREATOR = new Creator<AuthorBadgeLevel>() {
        @Override
        public AuthorBadgeLevel createFromParcel(Parcel in) {
            return new AuthorBadgeLevel(in);
        }

        @Override
        public AuthorBadgeLevel[] newArray(int size) {
            return new AuthorBadgeLevel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected AuthorBadgeLevel(Parcel in) {
        id = in.readLong();
        level = ((Level) in.readValue(Level.class.getClassLoader()));
    }
}

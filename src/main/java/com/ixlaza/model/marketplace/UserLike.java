/*
 * Describes a user who liked something: id, short name, picture, age and location as strings, plus
 * the full Author. It is Parcelable, and the id goes through writeValue so that a null Long
 * survives. The user is written with writeParcelable and rebuilt through Author's CREATOR using
 * Author's class loader.
 */
package com.ixlaza.model.marketplace;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLike implements Parcelable {
    public Long id;
    public String get_short_name;
    public String picture;
    public String age;
    public String location;
    public Author user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(get_short_name);
        dest.writeString(picture);
        dest.writeString(age);
        dest.writeString(location);
        // writeParcelable accepts a null user and passes flags on to Author.writeToParcel.
        dest.writeParcelable(user, flags);
    }

    protected UserLike(android.os.Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        get_short_name = in.readString();
        picture = in.readString();
        age = in.readString();
        location = in.readString();
        user = in.readParcelable(Author.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserLike> CREATOR = new Parcelable.Creator<UserLike>() {
        @Override
        public UserLike createFromParcel(android.os.Parcel source) {
            return new UserLike(source);
        }

        @Override
        public UserLike[] newArray(int size) {
            return new UserLike[size];
        }
    };
}

/*
 * Combines a title and image with a nested TopicCategory and passes all three through a Parcel.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicData implements Parcelable {

    public String title;
    public TopicCategory category;
    public String image;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        // writeValue stores a type marker with the category, so the category may be null. It is
        // written between the two strings, matching the read order.
        parcel.writeValue(category);
        parcel.writeString(image);
    }

    public static final Creator<TopicData> CREATOR = new Creator<TopicData>() {
        @Override
        public TopicData createFromParcel(Parcel in) {
            return new TopicData(in);
        }

        @Override
        public TopicData[] newArray(int size) {
            return new TopicData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected TopicData(Parcel parcel) {
        title = parcel.readString();
        // readValue needs TopicCategory's class loader to find its CREATOR.
        category = ((TopicCategory) parcel.readValue(TopicCategory.class.getClassLoader()));
        image = parcel.readString();
    }
}

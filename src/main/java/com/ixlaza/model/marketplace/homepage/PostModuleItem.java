/*
 * Wraps a PostModuleData as a homepage module item. The parcel holds the ModuleItem fields
 * followed by the payload written with writeValue, so a null item survives the round trip.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class PostModuleItem extends ModuleItem implements Parcelable {

    public PostModuleData item;

    protected PostModuleItem(Parcel in) {
        super(in);
        // Must follow super(in), matching writeToParcel, where the parent's data comes before
        // item.
        this.item = (PostModuleData) in.readValue(PostModuleData.class.getClassLoader());
    }

    public static final Parcelable.Creator<PostModuleItem> CREATOR = new Parcelable.Creator<PostModuleItem>() {
        @Override
        public PostModuleItem createFromParcel(Parcel source) {
            return new PostModuleItem(source);
        }

        @Override
        public PostModuleItem[] newArray(int size) {
            return new PostModuleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.item);
    }
}

/*
 * Puts a PostModuleData into a ModuleItem so both can be carried in a Parcel. The inherited fields
 * go first, then the post data as one value. The protected Parcel constructor, reached through
 * CREATOR, reads them back in that order.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class PostModuleItem extends ModuleItem implements Parcelable {
    public PostModuleData item;

    protected PostModuleItem(Parcel in) {
        super(in);
        // readValue rebuilds the post through PostModuleData's CREATOR, using the given class
        // loader.
        item = (PostModuleData) in.readValue(PostModuleData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostModuleItem> CREATOR = new Creator<PostModuleItem>() {
        @Override
        public PostModuleItem createFromParcel(Parcel in) {
            return new PostModuleItem(in);
        }

        @Override
        public PostModuleItem[] newArray(int size) {
            return new PostModuleItem[size];
        }
    };
}

/*
 * Parcelable module item wrapping one Author. The base ModuleItem fields are parceled first and
 * the author follows as a tagged value read back in the same order. The class declares only the
 * Parcel constructor.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Author;

public class AuthorModuleItem extends ModuleItem implements Parcelable {

    public Author item;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags the value with its type and accepts null, so a missing author comes back
        // as null.
        dest.writeValue(this.item);
    }

    public AuthorModuleItem(Parcel in) {
        super(in);
        this.item = (Author) in.readValue(Author.class.getClassLoader());
    }

    public static final Parcelable.Creator<AuthorModuleItem> CREATOR = new Parcelable.Creator<AuthorModuleItem>() {
        @Override
        public AuthorModuleItem createFromParcel(Parcel source) {
            return new AuthorModuleItem(source);
        }

        @Override
        public AuthorModuleItem[] newArray(int size) {
            return new AuthorModuleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

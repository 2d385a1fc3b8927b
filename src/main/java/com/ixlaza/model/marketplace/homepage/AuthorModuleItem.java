/*
 * Wraps one Author as a ModuleItem for module lists and Parcel transfer; its only constructor
 * takes a Parcel.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Author;

public class AuthorModuleItem extends ModuleItem implements Parcelable {

    public Author item;

    public AuthorModuleItem(Parcel in) {
        // super(in) must run first because writeToParcel writes the ModuleItem fields before the
        // author.
        super(in);
        this.item = (Author) in.readValue(Author.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue accepts null, so a module without an item restores with a null author.
        dest.writeValue(this.item);
    }

    @Override
    public int describeContents() {
        return 0;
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
}

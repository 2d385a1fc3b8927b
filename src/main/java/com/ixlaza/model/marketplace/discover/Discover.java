/*
 * Parcelable page of discover data: a list of Module sections, a list of footer categories and a
 * next cursor string. Each list is preceded by a one-byte presence marker so that a null list
 * comes back as null rather than empty. writeToParcel and the Parcel constructor must keep the
 * same field order because a Parcel carries no field names.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.category.CategoryListItem;

import java.util.ArrayList;
import java.util.List;

public class Discover implements Parcelable {

    public List<Module> results;
    public List<CategoryListItem> footer_categories;
    public String next;

    protected Discover(Parcel in) {
        // A marker of 1 means a list follows; readList fills the fresh ArrayList and uses the
        // Module class loader to rebuild each element.
        if (in.readByte() == 1) {
            this.results = new ArrayList<Module>();
            in.readList(this.results, Module.class.getClassLoader());
        } else {
            this.results = null;
        }
        if (in.readByte() == 1) {
            this.footer_categories = new ArrayList<CategoryListItem>();
            in.readList(this.footer_categories, CategoryListItem.class.getClassLoader());
        } else {
            this.footer_categories = null;
        }
        // The cursor is read last, matching its position after both lists in writeToParcel.
        this.next = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list writes only the 0 marker; otherwise 1 is written before the list itself.
        if (this.results == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.results);
        }
        if (this.footer_categories == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.footer_categories);
        }
        dest.writeString(this.next);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Discover> CREATOR = new Parcelable.Creator<Discover>() {
        @Override
        public Discover createFromParcel(Parcel source) {
            return new Discover(source);
        }

        @Override
        public Discover[] newArray(int size) {
            return new Discover[size];
        }
    };
}

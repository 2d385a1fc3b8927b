/*
 * Holds three lists of CategoryListItem, read from the JSON keys manually_added, recommended and
 * hidden, and parcels them. Each list is preceded by a marker byte: 1 when the list exists and 0
 * when it is null. This way a null list is rebuilt as null and an empty one as empty. The Parcel
 * constructor reads the three lists back in the same order they are written.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.category.CategoryListItem;

import java.util.ArrayList;
import java.util.List;

public class MyHomepageFiltersResponse implements Parcelable {
    @Expose
    @SerializedName("manually_added")
    public List<CategoryListItem> manuallyAdded = null;
    @Expose
    @SerializedName("recommended")
    public List<CategoryListItem> recommended = null;
    @Expose
    @SerializedName("hidden")
    public List<CategoryListItem> hidden = null;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (manuallyAdded == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList records each item's class, so the CategoryListItem loader on the reading
            // side can rebuild the items.
            dest.writeList(manuallyAdded);
        }
        if (recommended == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(recommended);
        }
        // hidden is written last, so its marker and list must also be read last.
        if (hidden == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(hidden);
        }
    }

    /**
     * readList appends into the list it is given, so an empty ArrayList is created before each
     * read. A marker other than 1 skips the read and keeps the field null.
     */
    protected MyHomepageFiltersResponse(Parcel in) {
        if (in.readByte() == 1) {
            manuallyAdded = new ArrayList<>();
            in.readList(manuallyAdded, CategoryListItem.class.getClassLoader());
        } else manuallyAdded = null;
        if (in.readByte() == 1) {
            recommended = new ArrayList<>();
            in.readList(recommended, CategoryListItem.class.getClassLoader());
        } else recommended = null;
        if (in.readByte() == 1) {
            hidden = new ArrayList<>();
            in.readList(hidden, CategoryListItem.class.getClassLoader());
        } else hidden = null;
    }

    public static final Creator<MyHomepageFiltersResponse> CREATOR = new Creator<MyHomepageFiltersResponse>() {
        @Override
        public MyHomepageFiltersResponse createFromParcel(Parcel source) {
            return new MyHomepageFiltersResponse(source);
        }

        @Override
        public MyHomepageFiltersResponse[] newArray(int size) {
            return new MyHomepageFiltersResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

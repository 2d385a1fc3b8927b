/*
 * A node in a tree of filter options, each with display text, a filter value, its parent's value
 * and child nodes, passed between Android components as a Parcelable. writeList on childFilters
 * writes each child through its own writeToParcel, so a whole subtree is parcelled recursively.
 * Each child is rebuilt through CREATOR using this class's loader.
 */
package com.ixlaza.model.marketplace.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SubFilterObject implements Parcelable {

    public String visibleText;
    public String filterValue;
    public String parentFilterValue;
    public List<SubFilterObject> childFilters=new ArrayList<>();

    /**
     * The childFilters argument replaces the default empty list, so passing null leaves
     * childFilters null.
     */
    public SubFilterObject(String visibleText, String filterValue, List<SubFilterObject> childFilters, String parentFilterValue){
        this.visibleText = visibleText;
        this.filterValue = filterValue;
        this.childFilters = childFilters;
        this.parentFilterValue = parentFilterValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(visibleText);
        dest.writeString(filterValue);
        dest.writeString(parentFilterValue);
        if (childFilters == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(childFilters);
        }
    }

    protected SubFilterObject(Parcel in) {
        visibleText = in.readString();
        filterValue = in.readString();
        parentFilterValue = in.readString();
        // Flag 0x00 restores null rather than the default empty list, which matches what was
        // written.
        if (in.readByte() == 0x01) {
            childFilters = new ArrayList<SubFilterObject>();
            in.readList(childFilters, SubFilterObject.class.getClassLoader());
        } else {
            childFilters = null;
        }
    }

    public static final Parcelable.Creator<SubFilterObject> CREATOR = new Parcelable.Creator<SubFilterObject>() {
        @Override
        public SubFilterObject createFromParcel(Parcel in) {
            return new SubFilterObject(in);
        }

        @Override
        public SubFilterObject[] newArray(int size) {
            return new SubFilterObject[size];
        }
    };
}

/*
 * Holds a homepage response: a list of Module entries, a next cursor and footer categories. Only
 * the two lists go into a Parcel, each as a presence byte followed by the list. The constructor
 * reads them back in the same order, results and then footer_categories.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.category.CategoryListItem;

import java.util.ArrayList;
import java.util.List;

public class GetHomepageModulesResponse implements Parcelable {

    public List<Module> results;
    public String next;

    public List<CategoryListItem> footer_categories;

    protected GetHomepageModulesResponse(Parcel in) {
        // 0x01 means a list follows, which is read with Module's class loader; any other byte
        // restores results as null.
        if (in.readByte() == 0x01) {
            results = new ArrayList<Module>();
            in.readList(results, Module.class.getClassLoader());
        } else {
            results = null;
        }
        if (in.readByte() == 0x01) {
            footer_categories = new ArrayList<CategoryListItem>();
            in.readList(footer_categories, CategoryListItem.class.getClassLoader());
        } else {
            footer_categories = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list writes only 0x00, so the reader does not try to read a list that was never
        // written.
        if (results == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(results);
        }
        if (footer_categories == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(footer_categories);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetHomepageModulesResponse> CREATOR = new Parcelable.Creator<GetHomepageModulesResponse>() {
        @Override
        public GetHomepageModulesResponse createFromParcel(Parcel in) {
            return new GetHomepageModulesResponse(in);
        }

        @Override
        public GetHomepageModulesResponse[] newArray(int size) {
            return new GetHomepageModulesResponse[size];
        }
    };


}

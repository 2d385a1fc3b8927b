/*
 * Holds a list of ProductListModuleData results and carries it through a Parcel. writeToParcel
 * writes a presence byte and, only when results is non-null, the list after it. The Parcel
 * constructor reads that byte and either rebuilds the list or leaves results null.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.homepage.ProductListModuleData;

import java.util.ArrayList;
import java.util.List;

public class AccountsMeProductList implements Parcelable {
    public List<ProductListModuleData> results;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.results == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.results);
        }
    }

    protected AccountsMeProductList(Parcel in) {
        // Any flag other than 1 yields null. An empty list still writes flag 1 with no elements,
        // so it comes back empty rather than null.
        if (in.readByte() == 0x01) {
            this.results = new ArrayList<ProductListModuleData>();
            in.readList(this.results, ProductListModuleData.class.getClassLoader());
        } else {
            this.results = null;
        }
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AccountsMeProductList> CREATOR = new Creator<AccountsMeProductList>() {
        @Override
        public AccountsMeProductList createFromParcel(Parcel source) {
            return new AccountsMeProductList(source);
        }

        @Override
        public AccountsMeProductList[] newArray(int size) {
            return new AccountsMeProductList[size];
        }
    };
}

/*
 * Holds one page of ProductData results together with the previous and next cursor strings, and
 * carries them through a Parcel. The only declared constructor reads from a Parcel in the order
 * writeToParcel writes: next, previous, then a presence byte and the list.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductListWithCursor implements Parcelable {
	public String previous;
	public String next;
	public ArrayList<ProductData> results;
	

	  @Override
    public void writeToParcel(Parcel dest, int flags) {
        // next is written before previous even though the fields are declared the other way round;
        // the constructor reads them in this written order.
        dest.writeString(this.next);
        dest.writeString(this.previous);
        if (this.results == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(results);
        }
    }

    protected ProductListWithCursor(Parcel in) {
        this.next = in.readString();
        this.previous = in.readString();
        // A 1 restores the list using ProductData's class loader for its elements; any other byte
        // leaves results null.
        if (in.readByte() == 1) {
            this.results = new ArrayList<>();
            in.readList(this.results, ProductData.class.getClassLoader());
        } else {
            this.results = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProductListWithCursor> CREATOR = new Parcelable.Creator<ProductListWithCursor>() {
        @Override
        public ProductListWithCursor createFromParcel(Parcel source) {
            return new ProductListWithCursor(source);
        }

        @Override
        public ProductListWithCursor[] newArray(int size) {
            return new ProductListWithCursor[size];
        }
    };
}

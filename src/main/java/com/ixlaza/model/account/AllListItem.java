/*
 * Holds one list entry with its author, text, counts and attached products, and moves it between
 * Android components through a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and CREATOR is what the platform calls to rebuild an instance. Each
 * nullable Long and the product list are preceded by a one-byte flag, 0 for null and 1 for
 * present, so the reader knows whether a value follows.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Author;

import java.util.ArrayList;

public class AllListItem implements Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so reordering one side
     * without the other shifts every later read. A zero flag byte yields null without consuming a
     * long.
     */
    protected AllListItem(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        type = in.readInt();
        author = (Author) in.readValue(Author.class.getClassLoader());
        timestamp = in.readString();
        text = in.readString();
        title = in.readString();
        like_count = in.readByte() == 0 ? null : in.readLong();
        share_count = in.readByte() == 0 ? null : in.readLong();
        published = in.readString();
        product_count = in.readInt();
        // Only a flag of exactly 1 restores a list, read with AllListProduct's class loader. An
        // empty list written with flag 1 comes back empty, while a null list comes back null.
        if (in.readByte() == 0x01) {
            products = new ArrayList();
            in.readList(products, AllListProduct.class.getClassLoader());
        } else {
            products = null;
        }
    }

    public static final Creator<AllListItem> CREATOR = new Creator<AllListItem>() {
        @Override
        public AllListItem createFromParcel(Parcel in) {
            return new AllListItem(in);
        }

        @Override
        public AllListItem[] newArray(int size) {
            return new AllListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Long id;
    public int type;
    public Author author;
    public String timestamp;
    public String text;
    public String title;
    public Long like_count;
    public Long share_count;
    public String published;
    public int product_count;
    public ArrayList<AllListProduct> products;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        dest.writeInt(type);
        dest.writeValue(author);
        dest.writeString(timestamp);
        dest.writeString(text);
        dest.writeString(title);
        if (like_count == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(like_count);
        }
        if (share_count == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(share_count);
        }
        dest.writeString(published);
        dest.writeInt(product_count);
        if (products == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(products);
        }
    }

}

/*
 * Base type for marketplace list entries, holding an id and the current user's liked and flagged
 * flags. Subclasses identify themselves by overriding getType, which returns null here. Parceling
 * writes the id behind a presence byte, then one byte per flag, and the Parcel constructor reads
 * them back in that order.
 */
package com.ixlaza.model.marketplace;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketPlaceListItem implements Parcelable {
     public Long id;

    @Expose
    @SerializedName(value = "user_liked")
    public boolean userLiked;

    @Expose
    @SerializedName(value = "user_flagged")
    public boolean userFlagged;

    public MarketPlaceListItem() {}

    /**
     * Null marks an item with no declared kind; MarketPlaceListItemFake overrides this to report
     * FAKE.
     */
    public MarketPlaceItemType getType() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 byte stands for a null id; a 1 byte is followed by the long value.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeByte(userLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(userFlagged ? (byte) 1 : (byte) 0);
    }

    protected MarketPlaceListItem(Parcel in) {
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.userLiked = in.readByte() != 0;
        this.userFlagged = in.readByte() != 0;
    }

    /**
     * createFromParcel always builds the base class, so a rebuilt item reports a null type.
     */
    public static final Creator<MarketPlaceListItem> CREATOR = new Creator<MarketPlaceListItem>() {
        @Override
        public MarketPlaceListItem createFromParcel(Parcel source) {
            return new MarketPlaceListItem(source);
        }

        @Override
        public MarketPlaceListItem[] newArray(int size) {
            return new MarketPlaceListItem[size];
        }
    };
}

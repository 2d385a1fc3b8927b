/*
 * Represents a poll entry in a marketplace list. It extends MarketPlaceListItem and adds the
 * author, text, choices, vote and like counts, the linked product and several flags. Parceling
 * chains to the superclass first, then writes this class's fields in a fixed order, which the
 * Parcel constructor mirrors after super(in). getNiceTimestamp turns the stored timestamp into
 * display text through AppUtils.
 */
package com.ixlaza.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PollListItem extends MarketPlaceListItem implements Parcelable {
    public PollListItem() {
    }

    /**
     * Returns an empty string when timestamp is null, so the formatter is called only with a set
     * value.
     */
    public String getNiceTimestamp() {
        return timestamp == null ? "" : AppUtils.formatTimestamp(timestamp);
    }

    public String timestamp;
    public Author author;
    public String text;
    public String poll_type;
    /**
     * reviewCard is declared here but written last in the Parcel, after from_panel. Its place in
     * the stream follows writeToParcel, not the declaration order.
     */
    public boolean reviewCard;
    public List<PollChoice> choices;
    public Integer user_choice_id;
    public Long product_id;
    public int like_count;
    public int total_vote_count;
    public ProductListItem product;
    public boolean sponsored;
    public boolean prompt_review;
    public boolean from_panel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its own fields first. The Parcel constructor calls super(in)
        // before reading, so both sides consume the same prefix.
        super.writeToParcel(dest, flags);
        dest.writeString(this.timestamp);
        dest.writeValue(this.author);
        dest.writeString(this.text);
        dest.writeString(this.poll_type);
        // The nullable list and the boxed numbers get a presence byte. like_count and
        // total_vote_count are primitives and are written without one.
        if (this.choices == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.choices);
        }
        if (this.user_choice_id == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(this.user_choice_id);
        }
        if (this.product_id == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(this.product_id);
        }
        dest.writeInt(this.like_count);
        dest.writeInt(this.total_vote_count);
        dest.writeValue(this.product);
        // Each flag takes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.sponsored ? (byte) 1 : (byte) 0);
        dest.writeByte(this.prompt_review ? (byte) 1 : (byte) 0);
        dest.writeByte(this.from_panel ? (byte) 1 : (byte) 0);
        // reviewCard must remain the last byte written, to match the last read in the constructor.
        dest.writeByte(this.reviewCard ? (byte) 1 : (byte) 0);
    }

    protected PollListItem(Parcel in) {
        // This call must come first so the superclass reads its part of the Parcel before this
        // class reads timestamp.
        super(in);
        this.timestamp = in.readString();
        this.author = (Author) in.readValue(Author.class.getClassLoader());
        this.text = in.readString();
        this.poll_type = in.readString();
        if (in.readByte() == 0x01) {
            this.choices = new ArrayList<PollChoice>();
            in.readList(this.choices, PollChoice.class.getClassLoader());
        } else {
            this.choices = null;
        }
        // A 0x00 byte means null; otherwise the value is read. For example, the bytes 0x01 then 42
        // give user_choice_id 42.
        this.user_choice_id = in.readByte() == 0x00 ? null : in.readInt();
        this.product_id = in.readByte() == 0x00 ? null : in.readLong();
        this.like_count = in.readInt();
        this.total_vote_count = in.readInt();
        this.product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        this.sponsored = in.readByte() != 0;
        this.prompt_review = in.readByte() != 0;
        this.from_panel = in.readByte() != 0;
        this.reviewCard = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PollListItem> CREATOR = new Parcelable.Creator<PollListItem>() {
        @Override
        public PollListItem createFromParcel(Parcel source) {
            return new PollListItem(source);
        }

        @Override
        public PollListItem[] newArray(int size) {
            return new PollListItem[size];
        }
    };
}

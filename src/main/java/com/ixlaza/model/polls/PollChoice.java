/*
 * Models one poll choice, mapped from JSON by the Gson field names and passed between Android
 * components as a Parcelable. The Parcel layout is id, text, product, productId, voteCount. The
 * nullable numeric fields each get a presence byte before the value, while the String and the
 * product object are written directly. The Parcel constructor reads in the same order, so both
 * sides must change together.
 */
package com.ixlaza.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.product.ProductListItem;

public class PollChoice implements Parcelable {
    /**
     * Builds a choice for sending. Only text and productId are set, so id, product and voteCount
     * stay null.
     */
    public PollChoice(String text, Long productId) {
        this.text = text;
        this.productId = productId;
    }

    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("product")
    @Expose
    public ProductListItem product;

    @SerializedName("product_id")
    @Expose
    public Long productId;

    @SerializedName("text")
    @Expose
    public String text;

    @SerializedName("vote_count")
    @Expose
    public Integer voteCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte (0x00 for null, 0x01 for a value) comes before each boxed number,
        // because writeInt and writeLong cannot carry null.
        if (this.id == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(this.id);
        }
        dest.writeString(this.text);
        // writeValue tags the value with its type, so a null product is carried without a separate
        // presence byte.
        dest.writeValue(this.product);
        if (this.productId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(this.productId);
        }
        if (this.voteCount == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(this.voteCount);
        }
    }

    protected PollChoice(Parcel in) {
        // A 0x00 byte means null and skips the read; otherwise the int follows. For example, the
        // bytes 0x01 then 7 give id 7.
        this.id = in.readByte() == 0x00 ? null : in.readInt();
        this.text = in.readString();
        this.product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        this.productId = in.readByte() == 0x00 ? null : in.readLong();
        this.voteCount = in.readByte() == 0x00 ? null : in.readInt();
    }

    public static final Parcelable.Creator<PollChoice> CREATOR = new Parcelable.Creator<PollChoice>() {
        @Override
        public PollChoice createFromParcel(Parcel source) {
            return new PollChoice(source);
        }

        @Override
        public PollChoice[] newArray(int size) {
            return new PollChoice[size];
        }
    };
}

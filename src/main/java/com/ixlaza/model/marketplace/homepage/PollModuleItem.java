/*
 * Represents one poll on the homepage feed: its text, author, choices, the user's choice, like and
 * flag state, like and vote counts, and an optional product. It is parcelled by hand. The nullable
 * boxed fields and the choices list each get a presence byte (0 absent, 1 present) ahead of the
 * value, so the Parcel constructor can tell null from a value. Only userFlagged carries Gson
 * annotations.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.polls.PollChoice;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PollModuleItem extends ModuleItem implements Parcelable {

    public Long id;

    public String timestamp;

    public Author author;

    public String text;

    public List<PollChoice> choices;

    /**
     * Boxed so that null can be told apart from 0; writeToParcel encodes null as a single 0 byte.
     */
    public Integer user_choice_id;

    public Long product_id;

    public int like_count;

    public int total_vote_count;

    public boolean user_liked;

    @Expose @SerializedName("user_flagged")
    public boolean userFlagged;

    public ProductListItem product;

    public boolean sponsored;

    public PollModuleItem() {
    }

    /**
     * Returns an empty string for a null timestamp so that null is never passed to
     * AppUtils.formatTimestamp. Otherwise it returns that formatter's result.
     */
    public String getNiceTimestamp() {
        if (timestamp == null) {
            return "";
        } else {
            return AppUtils.formatTimestamp(timestamp);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Presence byte: 0 means id is null and no long follows, 1 means the long follows. The
        // constructor reads this byte first to decide whether to read a long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(this.timestamp);
        // writeValue records the type along with the value, so author may be null. The constructor
        // reads it back with readValue and casts it to Author.
        dest.writeValue(this.author);
        dest.writeString(this.text);

        // The presence byte lets a null list come back as null rather than as an empty list.
        if (this.choices == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.choices);
        }

        if (this.user_choice_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.user_choice_id);
        }
        if (this.product_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.product_id);
        }
        dest.writeInt(this.like_count);
        dest.writeInt(this.total_vote_count);
        // Each boolean takes one byte, 1 for true and 0 for false. The constructor treats any
        // nonzero byte as true.
        dest.writeByte((byte) (this.user_liked ? 1 : 0));
        dest.writeByte((byte) (this.userFlagged ? 1 : 0));
        dest.writeValue(this.product);
        dest.writeByte((byte) (this.sponsored ? 1 : 0));
    }

    protected PollModuleItem(Parcel in) {
        super(in);
        byte hasId = in.readByte();
        this.id = hasId == 0 ? null : in.readLong();
        this.timestamp = in.readString();
        this.author = (Author) in.readValue(Author.class.getClassLoader());
        this.text = in.readString();
        byte hasChoices = in.readByte();
        if (hasChoices == 1) {
            this.choices = new ArrayList<PollChoice>();
            in.readList(this.choices, PollChoice.class.getClassLoader());
        } else { this.choices = null; }
        // Same presence-byte pattern as id: bytes 1 then 42 give user_choice_id 42, and a lone 0
        // gives null.
        this.user_choice_id = in.readByte() == 0 ? null : in.readInt();
        this.product_id = in.readByte() == 0 ? null : in.readLong();
        this.like_count = in.readInt();
        this.total_vote_count = in.readInt();
        this.user_liked = in.readByte() != 0;
        this.userFlagged = in.readByte() != 0;
        this.product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        this.sponsored = in.readByte() == 0 ? false : true;
    }

    public static final Parcelable.Creator<PollModuleItem> CREATOR = new Parcelable.Creator<PollModuleItem>() {
        @Override
        public PollModuleItem createFromParcel(Parcel source) {
            return new PollModuleItem(source);
        }

        @Override
        public PollModuleItem[] newArray(int size) {
            return new PollModuleItem[size];
        }
    };
}

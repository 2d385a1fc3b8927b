/*
 * Discover section model filled by Gson and passed between Android components as a Parcelable. It
 * carries scalar metadata, several item lists and a next pagination cursor. writeToParcel emits
 * ints, strings and flag bytes in a fixed order, with each list behind a one-byte presence marker,
 * and the Parcel constructor reads them back in exactly that order. The parcel order differs from
 * the field declaration order, so the two methods, not the declarations, define the layout.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.category.TagFilter;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class Module implements Parcelable {

    public String title;
    public int id;
    /**
     * Explicit key for the camelCase JSON name; Gson maps the other fields by their own names
     * unless the Gson instance sets a naming policy.
     */
    @SerializedName("snapsCount")
    @Expose
    public int snapsCount;
    public String see_all_link;
    public String description;
    public String generator;
    public int type;
    public int categoryid;
    public boolean preview;
    public boolean discover;
    public boolean read_only;
    public boolean trigger_write_review;
    /**
     * The lists start empty, so a newly built Module has non-null lists; after unparceling, a list
     * is null only if it was null when written.
     */
    public List<ModuleItem> items = new ArrayList<>();
    public List<NewModuleItem> newItems = new ArrayList<>();
    public List<ModuleItem> results = new ArrayList<>();
    public String image;
    public List<ProductListItem> trending_products;
    public List<TagFilter> tags;
    public NewModuleWithObjects content_module;
    // pagination
    public String next;
    /**
     * Defaults to an empty ModuleItem rather than null and travels last in the parcel as a tagged
     * value.
     */
    public ModuleItem item = new ModuleItem();
    public String top_photo;

    public Module() {
    }

    /**
     * Sets only id and title; every other field keeps its default, including the empty lists and
     * the empty item.
     */
    public Module(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id and snapsCount come before title even though title is declared first; the Parcel
        // constructor follows this parcel order.
        dest.writeInt(this.id);
        dest.writeInt(this.snapsCount);
        dest.writeString(this.title);
        dest.writeString(this.see_all_link);
        dest.writeString(this.description);
        dest.writeString(this.generator);
        dest.writeInt(this.type);
        dest.writeInt(this.categoryid);
        dest.writeByte(this.preview ? (byte) 1 : (byte) 0);
        dest.writeByte(this.discover ? (byte) 1 : (byte) 0);
        dest.writeByte(this.read_only ? (byte) 1 : (byte) 0);
        dest.writeByte(this.trigger_write_review ? (byte) 1 : (byte) 0);
        // Presence byte 0 marks a null list; an empty list still writes 1 followed by a
        // zero-length list, so empty and null stay distinct.
        if (this.items == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.items);
        }
        if (this.newItems == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.newItems);
        }
        if (this.results == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.results);
        }
        // image sits between the three item lists and trending_products in the layout, and the
        // constructor reads it at the same point.
        dest.writeString(this.image);
        if (this.trending_products == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.trending_products);
        }
        if (this.tags == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.tags);
        }
        dest.writeString(this.next);
        // Written last as a tagged value so the constructor can read it with readValue after next.
        dest.writeValue(this.item);
    }

    /**
     * Mirrors writeToParcel step for step; any field added there must be read here at the same
     * position.
     */
    protected Module(Parcel in) {
        this.id = in.readInt();
        this.snapsCount = in.readInt();
        this.title = in.readString();
        this.see_all_link = in.readString();
        this.description = in.readString();
        this.generator = in.readString();
        this.type = in.readInt();
        this.categoryid = in.readInt();
        this.preview = in.readByte() != 0;
        this.discover = in.readByte() != 0;
        this.read_only = in.readByte() != 0;
        this.trigger_write_review = in.readByte() != 0;
        // Each marker byte decides between a new ArrayList filled by readList and null; readList
        // rebuilds the Parcelable elements through the given class loader.
        if (in.readByte() == 1) {
            this.items = new ArrayList<>();
            in.readList(this.items, ModuleItem.class.getClassLoader());
        } else {
            this.items = null;
        }
        if (in.readByte() == 1) {
            this.newItems = new ArrayList<>();
            in.readList(this.newItems, NewModuleItem.class.getClassLoader());
        } else {
            this.newItems = null;
        }
        if (in.readByte() == 1) {
            this.results = new ArrayList<>();
            in.readList(this.results, ModuleItem.class.getClassLoader());
        } else {
            this.results = null;
        }
        this.image = in.readString();
        if (in.readByte() == 1) {
            this.trending_products = new ArrayList<>();
            in.readList(this.trending_products, ProductListItem.class.getClassLoader());
        } else {
            this.trending_products = null;
        }
        if (in.readByte() == 1) {
            this.tags = new ArrayList<>();
            in.readList(this.tags, TagFilter.class.getClassLoader());
        } else {
            this.tags = null;
        }
        this.next = in.readString();
        // Cast to ModuleItem; a null written at the end comes back as null and replaces the empty
        // default.
        this.item = (ModuleItem) in.readValue(ModuleItem.class.getClassLoader());
    }

    public static final Creator<Module> CREATOR = new Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel source) {
            return new Module(source);
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Describes one homepage section: its title, links and display flags, three lists of ModuleItem,
 * optional trending and featured product lists, tag filters, a single item and a paging cursor.
 * Instances come from the no-arg constructor, from a convenience constructor taking id and title,
 * or from a Parcel through CREATOR. The Parcel constructor and writeToParcel must walk the fields
 * in the same order, which follows neither declaration order nor any grouping; snapsCount, for
 * example, is declared last but travels second.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.category.TagFilter;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class Module implements Parcelable {

    /**
     * Field initializers run before this body, but each list read below replaces its default. A
     * list that was written as null therefore comes back null rather than empty.
     */
    protected Module(Parcel in) {
        id = in.readInt();
        snapsCount = in.readInt();
        title = in.readString();
        see_all_link = in.readString();
        description = in.readString();
        slug = in.readString();
        generator = in.readString();
        type = in.readInt();
        categoryid = in.readInt();
        // The five booleans take one byte each, in the order preview, featured, discover,
        // read_only, trigger_write_review, and any non-zero byte reads as true.
        preview = in.readByte() != 0x00;
        featured = in.readByte() != 0x00;
        discover = in.readByte() != 0x00;
        read_only = in.readByte() != 0x00;
        trigger_write_review = in.readByte() != 0x00;
        // Each list is preceded by a presence byte. 0x01 means readList follows and rebuilds the
        // entries through ModuleItem's class loader; anything else means the list was null.
        if (in.readByte() == 0x01) {
            items = new ArrayList<ModuleItem>();
            in.readList(items, ModuleItem.class.getClassLoader());
        } else {
            items = null;
        }
        if (in.readByte() == 0x01) {
            newItems = new ArrayList<ModuleItem>();
            in.readList(newItems, ModuleItem.class.getClassLoader());
        } else {
            newItems = null;
        }
        if (in.readByte() == 0x01) {
            results = new ArrayList<ModuleItem>();
            in.readList(results, ModuleItem.class.getClassLoader());
        } else {
            results = null;
        }
        image = in.readString();
        if (in.readByte() == 0x01) {
            trending_products = new ArrayList<ProductListItem>();
            in.readList(trending_products, ProductListItem.class.getClassLoader());
        } else {
            trending_products = null;
        }
        if (in.readByte() == 0x01) {
            featured_products = new ArrayList<ProductListItem>();
            in.readList(featured_products, ProductListItem.class.getClassLoader());
        } else {
            featured_products = null;
        }
        if (in.readByte() == 0x01) {
            tags = new ArrayList<TagFilter>();
            in.readList(tags, TagFilter.class.getClassLoader());
        } else {
            tags = null;
        }
        next = in.readString();
        // readValue uses the class stored by writeValue, so the concrete ModuleItem subclass
        // written there is recreated through its own CREATOR.
        item = (ModuleItem) in.readValue(ModuleItem.class.getClassLoader());
        sponsored_by = in.readString();
        hyper_link = in.readString();
        hyper_link_title = in.readString();
        test_version = in.readString();
        kicker = in.readString();
    }

    public static final Creator<Module> CREATOR = new Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel in) {
            return new Module(in);
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };

    public Module() {

    }

    /**
     * Sets only id and title. Every other field keeps its declared default, so the three item
     * lists start empty and item is a bare ModuleItem.
     */
    public Module(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int id;
    /**
     * Starting these as empty lists lets code that builds a Module through the public constructors
     * iterate without null checks. Only the Parcel constructor or a later assignment can make them
     * null.
     */
    public List<ModuleItem> items = new ArrayList<>();
    public List<ModuleItem> newItems = new ArrayList<>();
    public List<ModuleItem> results = new ArrayList<>();
    /**
     * Defaults to an empty ModuleItem with a null type rather than to null.
     */
    public ModuleItem item = new ModuleItem();
    public String title;
    public String see_all_link;
    public String description;
    public String slug;
    public String generator;
    public int type;
    public int categoryid;
    public boolean preview;
    public boolean featured;
    public boolean discover;
    public boolean read_only;
    public boolean trigger_write_review;
    public String top_photo;
    public ContentModule content_module;
    public String image;
    public List<ProductListItem> trending_products;
    public List<ProductListItem> featured_products;
    public List<TagFilter> tags;
    public String next;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(snapsCount);
        dest.writeString(title);
        dest.writeString(see_all_link);
        dest.writeString(description);
        dest.writeString(slug);
        dest.writeString(generator);
        dest.writeInt(type);
        dest.writeInt(categoryid);
        dest.writeByte((byte) (preview ? 0x01 : 0x00));
        dest.writeByte((byte) (featured ? 0x01 : 0x00));
        dest.writeByte((byte) (discover ? 0x01 : 0x00));
        dest.writeByte((byte) (read_only ? 0x01 : 0x00));
        dest.writeByte((byte) (trigger_write_review ? 0x01 : 0x00));
        // A null list is written as a single 0x00 byte, and a non-null list as 0x01 followed by
        // the list. The Parcel constructor reads these back in the same sequence.
        if (items == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(items);
        }
        if (newItems == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(newItems);
        }
        if (results == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(results);
        }
        dest.writeString(image);
        if (trending_products == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(trending_products);
        }
        if (featured_products == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(featured_products);
        }
        if (tags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(tags);
        }
        dest.writeString(next);
        // item sits after next and before the sponsor and link strings. Moving it on one side only
        // would misalign every field read after it.
        dest.writeValue(item);
        dest.writeString(sponsored_by);
        dest.writeString(hyper_link);
        dest.writeString(hyper_link_title);
        dest.writeString(test_version);
        dest.writeString(kicker);
    }

    public String sponsored_by;
    public String hyper_link;
    public String hyper_link_title;

    @Expose
    @SerializedName("snapsCount")
    public int snapsCount;
    public String test_version;
    public String kicker;
}

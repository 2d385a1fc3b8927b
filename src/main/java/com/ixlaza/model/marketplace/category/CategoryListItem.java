/*
 * Describes a marketplace category: its subcategories, optional lists of top products, articles,
 * user product lists, discussions and galleries, and flags such as selection. It is Parcelable on
 * top of MarketPlaceListItem's own parcel data. The superclass writes and reads its fields first,
 * then this class adds its own in a fixed order that writeToParcel and the Parcel constructor must
 * both follow. Each nullable value is preceded by a flag byte so that null comes back as null.
 */
package com.ixlaza.model.marketplace.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.Hashtag;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.productlist.UserProductListItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryListItem extends MarketPlaceListItem implements Parcelable {
    public String name;

    public String slug;
    public String image;
    /**
     * The children are the same type, so a parcel may nest categories to any depth. Each child is
     * written and read through this class's own parcel code.
     */
    public List<CategoryListItem> published_subcategories;
    public List<ProductListItem> top_products;
    public List<ArticleListItem> top_articles;
    public List<UserProductListItem> top_product_lists;
    public List<DiscussionsModule> top_discussions;
    public List<Hashtag> top_galleries;
    public boolean selected;
    public Integer level;
    public boolean show_more_products;
    public boolean swatch_review_enabled;

    /**
     * Sets only name. Every list and level stay null, so code reading them has to handle null.
     */
    public CategoryListItem(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass's bytes must come first to match the super(in) call at the start of the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.image);
        // level is a nullable Integer, so it is written as a flag byte followed by the int only
        // when a value is present. Level 2 writes 1 then 2, while null writes a single 0 and no
        // int.
        if (this.level == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.level);
        }
        // The same presence byte comes before each of the six lists. A null list writes only 0 and
        // skips writeList.
        if (this.published_subcategories == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.published_subcategories);
        }
        if (this.top_products == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.top_products);
        }
        if (this.top_articles == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.top_articles);
        }
        if (this.top_product_lists == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.top_product_lists);
        }

        if (this.top_discussions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.top_discussions);
        }
        if (this.top_galleries == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.top_galleries);
        }

        // The three booleans go out as selected, swatch_review_enabled, then show_more_products,
        // and the constructor reads them in that order. Swapping the order on one side only would
        // silently exchange their values.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.swatch_review_enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show_more_products ? (byte) 1 : (byte) 0);
    }

    /**
     * id is not declared in this class and comes from the superclass. This constructor sets it
     * together with name and leaves everything else at its default.
     */
    public CategoryListItem(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    protected CategoryListItem(Parcel in) {
        // Lets the superclass read its own bytes before this class reads any of its fields.
        super(in);
        this.name = in.readString();
        this.slug = in.readString();
        this.image = in.readString();
        // Reads the flag byte, then reads the int only if the flag is nonzero.
        this.level = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());

        // A flag of 1 rebuilds the list with the element class's loader. Any other byte leaves the
        // field null.
        if (in.readByte() == 1) {
            this.published_subcategories = new ArrayList();
            in.readList(this.published_subcategories, CategoryListItem.class.getClassLoader());
        } else {
            this.published_subcategories = null;
        }

        if (in.readByte() == 1) {
            this.top_products = new ArrayList<>();
            in.readList(this.top_products, ProductListItem.class.getClassLoader());
        } else {
            this.top_products = null;
        }

        if (in.readByte() == 1) {
            this.top_articles = new ArrayList<>();
            in.readList(this.top_articles, ArticleListItem.class.getClassLoader());
        } else {
            this.top_articles = null;
        }

        if (in.readByte() == 1) {
            this.top_product_lists = new ArrayList();
            in.readList(this.top_product_lists, UserProductListItem.class.getClassLoader());
        } else {
            this.top_product_lists = null;
        }

        if (in.readByte() == 1) {
            this.top_discussions = new ArrayList();
            in.readList(this.top_discussions, DiscussionsModule.class.getClassLoader());
        } else {
            this.top_discussions = null;
        }

        if (in.readByte() == 1) {
            this.top_galleries = new ArrayList();
            in.readList(this.top_galleries, Hashtag.class.getClassLoader());
        } else {
            this.top_galleries = null;
        }

        this.selected = in.readByte() != 0;
        this.swatch_review_enabled = in.readByte() != 0;
        this.show_more_products = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances and arrays of this class, including the nested subcategories
     * read by the constructor.
     */
    public static final Parcelable.Creator<CategoryListItem> CREATOR = new Parcelable.Creator<CategoryListItem>() {
        public CategoryListItem createFromParcel(Parcel source) {
            return new CategoryListItem(source);
        }

        public CategoryListItem[] newArray(int size) {
            return new CategoryListItem[size];
        }
    };
}

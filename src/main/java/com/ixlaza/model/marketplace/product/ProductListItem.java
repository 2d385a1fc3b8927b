/*
 * Models one product as shown in marketplace lists, with getters that turn nullable fields into
 * plain defaults and that format or sort values for display. getMinimizedProduct and
 * getMinimizedProductAsListItem build a ProductData holding only a fixed subset of these fields.
 * writeToParcel and the Parcel constructor mirror each other field by field after the
 * MarketPlaceListItem part. Nullable numbers and lists carry a leading presence byte and nullable
 * Booleans a three-way byte. ProductData extends both methods by appending its own values after
 * these.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixlaza.model.marketplace.MarketPlaceItemType;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.coupon.Coupon;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * ProductData does not override getType, so it reports PRODUCT as well.
 */
public class ProductListItem extends MarketPlaceListItem implements Parcelable {
    public String name;
    public Brand brand;
    public String image;
    public String small_image;
    public String slug;
    public String long_description;
    public String productComesFrom;

    public CategoryListItem category;
    public CategoryListItem master_category;

    /**
     * Boxed counts and rankings may be null; getReviewCount maps a null review_count to 0, and the
     * parcel code writes each one behind a presence byte.
     */
    public Long question_count;
    public Long review_count;
    public int article_count;
    /**
     * Formatted for display by getAverageStars.
     */
    public float average_stars;
    public boolean discontinued;
    public boolean is_new;
    public boolean show_incentivized_review_ratio;
    public boolean is_rs_product;

    public Long user_review_id;
    /**
     * Nullable Integer, parcelled as a presence byte followed by an int.
     */
    public Integer user_review_rate;
    public Long category_ranking;
    public Long previous_category_ranking;
    public float incentivized_review_ratio;
    public int product_list_count;
    /**
     * Three-way Boolean, parcelled as 2 for null, 1 for true and 0 for false.
     */
    public Boolean bv_sync;
    public int award_year;
    public String award_image;
    public boolean award_winner;
    public boolean include_review_title;

    public MediaDetail featured_media;
    /**
     * Prices are nullable Floats, each behind its own presence byte in the parcel.
     */
    public Float lowest_price;
    public Float highest_price;
    /**
     * Read through isUserfollowing, which treats null as false.
     */
    public Boolean user_following;
    /**
     * getTopVarieties sorts this list in place on every call.
     */
    public ArrayList<Variety> top_varieties = new ArrayList<Variety>();

    public Coupon first_deal;
    public int preSelectedReview;

    public int variety_count;
    public int photo_count;

    public int couponCount;
    public int mentionedInReviewCount;

    /**
     * Passed by reference, not cloned, into the products built by the minimize methods.
     */
    public ArrayList<String> review_suggestions_text = new ArrayList<>();
    public String exampleReviewText;

    public ProductListItem() {
        super();
    }


    /**
     * The pattern "#.#" keeps at most one decimal and drops a trailing zero: 3.67 gives "3.7" and
     * 4.0 gives "4". A new formatter is built on each call and uses the default locale's symbols.
     */
    public String getAverageStars() {
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(average_stars);
    }

    /**
     * Builds a new ProductData with only id, name, brand, image, slug, category, the review fields
     * and a few form values copied; every other field keeps its ProductData default. Object fields
     * such as brand, category and review_suggestions_text are shared with this item, so a change
     * made through either object shows in both.
     */
    public ProductData getMinimizedProduct() {
        ProductData minimizedProduct = new ProductData();
        minimizedProduct.id = this.id;
        minimizedProduct.name = this.name;
        minimizedProduct.user_review_id = this.user_review_id;
        minimizedProduct.review_suggestions_text = this.review_suggestions_text;
        minimizedProduct.brand = this.brand;
        minimizedProduct.include_review_title = this.include_review_title;
        minimizedProduct.image = this.image;
        minimizedProduct.review_count = this.review_count;
        minimizedProduct.average_stars = this.average_stars;
        minimizedProduct.category = this.category;
        minimizedProduct.preSelectedReview = this.preSelectedReview;
        minimizedProduct.productComesFrom = this.productComesFrom;
        minimizedProduct.variety_count = this.variety_count;
        minimizedProduct.slug = this.slug;
        minimizedProduct.user_review_rate = this.user_review_rate;
        return minimizedProduct;
    }

    /**
     * Copies the same fields as getMinimizedProduct and also returns a ProductData, only declared
     * as ProductListItem.
     */
    public ProductListItem getMinimizedProductAsListItem() {
        ProductData minimizedProduct = new ProductData();
        minimizedProduct.id = this.id;
        minimizedProduct.name = this.name;
        minimizedProduct.user_review_id = this.user_review_id;
        minimizedProduct.review_suggestions_text = this.review_suggestions_text;
        minimizedProduct.brand = this.brand;
        minimizedProduct.image = this.image;
        minimizedProduct.preSelectedReview = this.preSelectedReview;
        minimizedProduct.include_review_title = this.include_review_title;
        minimizedProduct.review_count = this.review_count;
        minimizedProduct.average_stars = this.average_stars;
        minimizedProduct.category = this.category;
        minimizedProduct.productComesFrom = this.productComesFrom;
        minimizedProduct.variety_count = this.variety_count;
        minimizedProduct.slug = this.slug;
        minimizedProduct.user_review_rate = this.user_review_rate;
        return minimizedProduct;
    }

    /**
     * Returns 0 when review_count is null, so callers get a primitive without unboxing a null.
     */
    public long getReviewCount() {
        if (review_count == null) { return 0L; }
        else
        return review_count;
    }

    /**
     * Sorts the stored list itself by Variety's natural ordering, so the field stays sorted after
     * the first call; a null list is returned as null.
     */
    public ArrayList<Variety> getTopVarieties() {
        if (top_varieties != null) {
            Collections.sort(top_varieties);
        }

        return top_varieties;
    }

    @Override
    public MarketPlaceItemType getType() {
        return MarketPlaceItemType.PRODUCT;
    }

    /**
     * True when the text is present and, after trimming, is not the literal word null; unlike
     * hasName, an empty string passes.
     */
    public boolean hasDescription() {
        return long_description != null && !long_description.trim().equals("null");
    }

    /**
     * Rejects null, empty text and text that trims to the literal word null, so a name of " null "
     * counts as missing.
     */
    public boolean hasName() {
        return (!TextUtils.isEmpty(name) && !name.trim().equals("null"));
    }

    /**
     * Maps a null user_following to false.
     */
    public Boolean isUserfollowing() {
        if (user_following == null) {
            return false;
        }
        return user_following;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, and the Parcel constructor reads that part first through
        // super(in); ProductData then appends its values after the last byte written here.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.small_image);
        dest.writeString(this.slug);
        dest.writeString(this.long_description);
        // Presence byte pattern: null writes only 0, while a value writes 1 and then the long.
        // Example: a review_count of 12 writes 1 and then 12, and the reader sees 1 and reads 12.
        if (this.question_count == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.question_count);
        }
        if (this.review_count == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.review_count);
        }
        dest.writeInt(this.article_count);
        dest.writeValue(this.brand);
        dest.writeFloat(this.average_stars);
        // Three-way byte: 2 for null, 1 for true and 0 for false.
        dest.writeByte(this.user_following == null ? (byte) 2: (byte) (this.user_following ? 1 : 0));
        if (this.user_review_id == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.user_review_id);
        }
        if (this.category_ranking == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.category_ranking);
        }
        if (this.previous_category_ranking == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.previous_category_ranking);
        }
        dest.writeInt(this.product_list_count);
        dest.writeByte(this.bv_sync == null ? (byte) 2 : (byte) (this.bv_sync ? 1 : 0));
        dest.writeInt(this.award_year);
        dest.writeInt(this.photo_count);
        dest.writeInt(this.preSelectedReview);
        dest.writeInt(this.variety_count);
        // A null list writes only 0; otherwise 1 and then the list, so an empty list comes back
        // empty rather than null.
        if (this.review_suggestions_text == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.review_suggestions_text);
        }
        // writeValue handles null itself, so these objects need no presence byte.
        dest.writeValue(this.category);
        dest.writeValue(this.master_category);
        dest.writeByte(this.award_winner ? (byte)1 : (byte)0);
        dest.writeByte(this.include_review_title ? (byte)1 : (byte)0);
        if (this.top_varieties == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.top_varieties);
        }
        dest.writeValue(this.featured_media);
        dest.writeValue(this.first_deal);
        if (this.lowest_price == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.lowest_price);
        }
        if (this.highest_price == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.highest_price);
        }
        dest.writeByte(this.discontinued ? (byte)1 : (byte)0);
        dest.writeByte(this.is_new ? (byte)1 : (byte)0);
        dest.writeByte(this.is_rs_product ? (byte)1 : (byte)0);
        dest.writeString(this.award_image);
        dest.writeString(this.productComesFrom);
        // The Integer wrapper uses the same presence byte, followed by writeInt.
        if (this.user_review_rate == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.user_review_rate);
        }
        dest.writeFloat(this.incentivized_review_ratio);
        // Last value in this class's section; the Parcel constructor reads it last too.
        dest.writeByte(this.show_incentivized_review_ratio ? (byte)1 : (byte)0);
    }

    /**
     * Must read every value in writeToParcel's order and with the same type; reading a long where
     * an int was written would misalign every later field, including ProductData's.
     */
    protected ProductListItem(Parcel in) {
        super(in);
        this.name = in.readString();
        this.image = in.readString();
        this.small_image = in.readString();
        this.slug = in.readString();
        this.long_description = in.readString();
        this.question_count = in.readByte() == 0 ? null : in.readLong();
        this.review_count = in.readByte() == 0 ? null : in.readLong();
        this.article_count = in.readInt();
        this.brand = (Brand) in.readValue(Brand.class.getClassLoader());
        this.average_stars = in.readFloat();
        byte tmpUser_following = in.readByte();
        // 2 restores null; 1 gives true and 0 gives false.
        this.user_following = tmpUser_following == 2 ? null : tmpUser_following != 0;
        this.user_review_id = in.readByte() == 0 ? null : in.readLong();
        this.category_ranking = in.readByte() == 0 ? null : in.readLong();
        this.previous_category_ranking = in.readByte() == 0 ? null : in.readLong();
        this.product_list_count = in.readInt();
        byte tmpBv_sync = in.readByte();
        this.bv_sync = tmpBv_sync == 2 ? null : tmpBv_sync != 0;
        this.award_year = in.readInt();
        this.photo_count = in.readInt();
        this.preSelectedReview = in.readInt();
        this.variety_count = in.readInt();
        // A 1 marker builds a new list and fills it; any other byte leaves the field null rather
        // than the empty list from the initialiser.
        if (in.readByte() == 1) {
            this.review_suggestions_text = new ArrayList<>();
            in.readList(this.review_suggestions_text, String.class.getClassLoader());
        } else {
            this.review_suggestions_text = null;
        }
        this.category = (CategoryListItem) in.readValue(CategoryListItem.class.getClassLoader());
        this.master_category = (CategoryListItem) in.readValue(CategoryListItem.class.getClassLoader());
        this.award_winner = in.readByte() != 0;
        this.include_review_title = in.readByte() != 0;
        if (in.readByte() == 1) {
            top_varieties = new ArrayList<Variety>();
            in.readList(top_varieties, Variety.class.getClassLoader());
        } else {
            top_varieties = null;
        }

        this.featured_media = (MediaDetail) in.readValue(MediaDetail.class.getClassLoader());
        this.first_deal = (Coupon) in.readValue(Coupon.class.getClassLoader());
        this.lowest_price = in.readByte() == 0 ? null : in.readFloat();
        this.highest_price = in.readByte() == 0 ? null : in.readFloat();
        this.discontinued = in.readByte()!=0;
        this.is_new = in.readByte()!=0;
        this.is_rs_product = in.readByte()!=0;
        this.award_image = in.readString();
        this.productComesFrom = in.readString();
        this.user_review_rate = in.readByte()==0 ? null : in.readInt();
        this.incentivized_review_ratio = in.readFloat();
        this.show_incentivized_review_ratio =  in.readByte()!=0;
    }

    /**
     * Rebuilds plain ProductListItem objects; ProductData declares its own CREATOR, so subclass
     * instances are restored as ProductData.
     */
    public static final Creator<ProductListItem> CREATOR = new Creator<ProductListItem>() {
        @Override
        public ProductListItem createFromParcel(Parcel source) {
            return new ProductListItem(source);
        }

        @Override
        public ProductListItem[] newArray(int size) {
            return new ProductListItem[size];
        }
    };
}

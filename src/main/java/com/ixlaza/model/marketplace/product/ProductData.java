/*
 * Extends the product list entry with detail-page data: per-star rating counts, a trending score,
 * an optional featured article, product list and badge, and several related lists such as
 * questions, photos and other products. writeToParcel first lets ProductListItem write its fields
 * and then appends its own in a fixed order. The Parcel constructor calls super(in) and reads the
 * same values back in that same order, so the two must always change together. Nullable wrappers
 * and lists get a leading marker byte so that null survives the round trip. CREATOR rebuilds
 * instances, including the ProductData entries nested in more_from_brand and members_also_liked.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.account.TopPhotos;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.homepage.ProductListModuleData;
import com.ixlaza.model.marketplace.question.QuestionListItem;

import java.util.ArrayList;

/**
 * Adds detail fields on top of the inherited list-entry fields; instances built by
 * getMinimizedProduct carry only a subset of the inherited ones and none of these.
 */
public class ProductData extends ProductListItem implements Parcelable{
	public boolean stop_reviews;
    /**
     * Boxed so that an absent score stays null; it is parcelled behind a 0/1 presence byte.
     */
    public Double trending_score;
    public ProductListModuleData featured_product_list;
    public int one_star_count;
    public int two_star_count;
    public int three_star_count;
    public int four_star_count;
    public int five_star_count;
    public boolean full;
    public BadgeListItem badge;
    /**
     * Three-state value (null, true or false), kept apart in the parcel by the bytes 2, 1 and 0.
     */
    public Boolean twitter_display;

    /**
     * Private and reached through getTopMedia, which returns this same list object, not a copy.
     */
    private ArrayList<MediaDetail> top_media = new ArrayList<MediaDetail>();
    private ArrayList<Photo> photos = new ArrayList<Photo>();
    public ArrayList<QuestionListItem> top_questions = new ArrayList<QuestionListItem>();
    /**
     * Nested ProductData entries; each is written with writeValue and rebuilt through this class's
     * CREATOR.
     */
    public ArrayList<ProductData> more_from_brand = new ArrayList<ProductData>();

    public Article featured_article;
    public ArrayList<ProductData> members_also_liked = new ArrayList<ProductData>();
    public ArrayList<HighLightItem> top_cphrases = new ArrayList<HighLightItem>();
    public ArrayList<TopPhotos> additional_images = new ArrayList<TopPhotos>();
    public String test_version;

    public ArrayList<MediaDetail> getTopMedia() {
        return top_media;
    }

    public ProductData() {
        super();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields must come first, because the Parcel constructor calls super(in) before
        // reading anything declared here.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.one_star_count);
        dest.writeInt(this.two_star_count);
        dest.writeInt(this.three_star_count);
        dest.writeInt(this.four_star_count);
        dest.writeInt(this.five_star_count);
        // A primitive boolean has no null case, so one byte of 1 or 0 is enough.
        dest.writeByte(this.full ? (byte) 1 : (byte) 0);
        // Example: null writes 2, true writes 1 and false writes 0; the constructor maps 2 back to
        // null and any other nonzero byte to true.
        dest.writeByte(this.twitter_display == null ? (byte) 2 : (byte) (this.twitter_display ? 1 : 0));
        // Presence byte: a lone 0 for null, or 1 followed by the double.
        if (this.trending_score == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.trending_score);
        }
        // writeValue handles null and records the value's type itself, so these objects need no
        // marker byte.
        dest.writeValue(this.featured_article);
        dest.writeValue(this.featured_product_list);
        dest.writeValue(this.badge);
        // Each list gets a presence byte so null and empty stay distinct: an empty list writes 1
        // and a size of 0, while a null list writes only 0.
        if (top_media == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(top_media);
        }
        if (photos == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(photos);
        }
        if (top_questions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(top_questions);
        }
        if (more_from_brand == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(more_from_brand);
        }
        if (members_also_liked == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(members_also_liked);
        }
        if (top_cphrases == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(top_cphrases);
        }
        if (additional_images == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(additional_images);
        }
        // Last value written, so it must also stay the last one read.
        dest.writeString(this.test_version);
    }

    /**
     * Reads in exactly the order writeToParcel writes; one skipped or swapped read shifts every
     * later value.
     */
    protected ProductData(Parcel in) {
        super(in);
        this.one_star_count = in.readInt();
        this.two_star_count = in.readInt();
        this.three_star_count = in.readInt();
        this.four_star_count = in.readInt();
        this.five_star_count = in.readInt();
        this.full = in.readByte() != 0;
        byte tmpTwitter_display = in.readByte();
        // Byte 2 restores null; 1 gives true and 0 gives false.
        this.twitter_display = tmpTwitter_display == 2 ? null : tmpTwitter_display != 0;
        // The double is read only when the presence byte is nonzero.
        this.trending_score = in.readByte() == 0 ? null : in.readDouble();
        this.featured_article = (Article) in.readValue(Article.class.getClassLoader());
        this.featured_product_list = (ProductListModuleData) in.readValue(ProductListModuleData.class.getClassLoader());
        this.badge = (BadgeListItem) in.readValue(BadgeListItem.class.getClassLoader());
        // A 1 marker replaces the field initialiser's list with a fresh one and fills it; any
        // other byte sets the field to null, overriding the empty default.
        if (in.readByte() == 1) {
            top_media = new ArrayList<MediaDetail>();
            in.readList(top_media, Photo.class.getClassLoader());
        } else {
            top_media = null;
        }
        if (in.readByte() == 1) {
            photos = new ArrayList<Photo>();
            in.readList(photos, Photo.class.getClassLoader());
        } else {
            photos = null;
        }
        if (in.readByte() == 1) {
            top_questions = new ArrayList<QuestionListItem>();
            in.readList(top_questions, QuestionListItem.class.getClassLoader());
        } else {
            top_questions = null;
        }
        if (in.readByte() == 1) {
            more_from_brand = new ArrayList<ProductData>();
            in.readList(more_from_brand, ProductData.class.getClassLoader());
        } else {
            more_from_brand = null;
        }
        if (in.readByte() == 1) {
            members_also_liked = new ArrayList<ProductData>();
            in.readList(members_also_liked, ProductData.class.getClassLoader());
        } else {
            members_also_liked = null;
        }
        if (in.readByte() == 1) {
            top_cphrases = new ArrayList<HighLightItem>();
            in.readList(top_cphrases, HighLightItem.class.getClassLoader());
        } else {
            top_cphrases = null;
        }
        if (in.readByte() == 1) {
            additional_images = new ArrayList<TopPhotos>();
            in.readList(additional_images, TopPhotos.class.getClassLoader());
        } else {
            additional_images = null;
        }
        this.test_version = in.readString();
    }

    /**
     * Parcel.readValue and readList find this field on ProductData, so nested more_from_brand and
     * members_also_liked entries come back as ProductData rather than ProductListItem.
     */
    public static final Creator<ProductData> CREATOR = new Creator<ProductData>() {
        @Override
        public ProductData createFromParcel(Parcel source) {
            return new ProductData(source);
        }

        @Override
        public ProductData[] newArray(int size) {
            return new ProductData[size];
        }
    };
}

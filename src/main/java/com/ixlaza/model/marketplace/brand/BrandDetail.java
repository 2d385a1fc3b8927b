/*
 * Holds a brand's profile as Gson parses it from JSON: counts, follow state, and short lists of
 * top products, categories, deals, media and articles, with flags for whether more of each exist.
 * It also moves between Android components as a Parcelable. The parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with the
 * same encodings. CREATOR is how the platform reaches that constructor. getMinimizedBrandDetail
 * builds a light copy that keeps only the identity fields and the articles.
 */
package com.ixlaza.model.marketplace.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class BrandDetail implements Parcelable {
    @Expose @SerializedName("id") public int id;
    @Expose @SerializedName("hashtag") public String hashtag;
    @Expose @SerializedName("site") public String site;
    @Expose @SerializedName("name") public String name;
    @Expose @SerializedName("image") public String image;
    @Expose @SerializedName("description") public String description;
    @Expose @SerializedName("product_count") public int productCount;
    @Expose @SerializedName("review_count") public int reviewCount;
    @Expose @SerializedName("question_count") public int questionCount;
    @Expose @SerializedName("answer_count") public int answerCount;
    @Expose @SerializedName("media_count") public int mediaCount;
    @Expose @SerializedName("user_following") public boolean userFollowing;
    @Expose @SerializedName("follower_count") public int followerCount;
    @Expose @SerializedName("new_posts_count") public int newPostsCount;
    /**
     * The top lists start empty, so a new instance, or one Gson built from JSON that omits a list,
     * can be iterated without a null check. The parcel constructor can still set a list to null
     * when the writer found null.
     */
    @Expose @SerializedName("top_products") public List<ProductListItem> topProducts = new ArrayList<>();
    @Expose @SerializedName("top_categories") public List<CategoryListItem> topCategories  = new ArrayList<>();
    @Expose @SerializedName("top_deals") public List<Coupon> topDeals = new ArrayList<>();
    @Expose @SerializedName("show_more_deals") public boolean showMoreDeals;
    @Expose @SerializedName("top_media") public List<MediaDetail> topMedia = new ArrayList<>();
    @Expose @SerializedName("show_more_media") public boolean showMoreMedia;
    @Expose @SerializedName("top_articles") public List<ArticleListItem> topArticles = new ArrayList<>() ;
    @Expose @SerializedName("show_more_articles") public boolean showMoreArticles;

    public ProductListItem product;
    public String slug;

    public BrandDetail() {
    }

    /**
     * Copies id, name and image and hands over the same topArticles list object rather than a
     * copy, so changes to that list through either instance show in both. Every other field keeps
     * its default: counts 0, flags false and the other lists empty.
     */
    public BrandDetail getMinimizedBrandDetail() {
        BrandDetail bd = new BrandDetail();
        bd.id = this.id;
        bd.name = this.name;
        bd.image = this.image;
        bd.topArticles = this.topArticles;
        return bd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. Each write must match a read at the same
        // position in the Parcel constructor, or every later field is read from the wrong bytes.
        dest.writeInt(this.id);
        dest.writeString(this.hashtag);
        dest.writeString(this.site);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.description);
        dest.writeInt(this.productCount);
        dest.writeInt(this.reviewCount);
        dest.writeInt(this.questionCount);
        dest.writeInt(this.answerCount);
        dest.writeInt(this.mediaCount);
        // A boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.userFollowing ? (byte) 1 : (byte) 0);
        // Each list is preceded by a presence byte, 0 for null and 1 for present, so null comes
        // back as null rather than as an empty list. For example, a null topDeals writes only 0,
        // and the reader then skips readList for it.
        if (this.topProducts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.topProducts);
        }
        if (this.topCategories == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.topCategories);
        }
        if (this.topDeals == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.topDeals);
        }
        if (this.topMedia == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.topMedia);
        }
        if (this.topArticles == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.topArticles);
        }
        dest.writeInt(this.followerCount);
        dest.writeByte(this.showMoreDeals ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMoreArticles ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMoreMedia ? (byte) 1 : (byte) 0);
        // writeValue stores a type marker with the value and accepts null, so a missing product
        // comes back as null.
        dest.writeValue(this.product);
        dest.writeInt(this.newPostsCount);
    }

    /**
     * Reads in the writer's exact order. Each list gets its element class's loader so the stored
     * items can be rebuilt.
     */
    protected BrandDetail(Parcel in) {
        this.id = in.readInt();
        this.hashtag = in.readString();
        this.site = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.description = in.readString();
        this.productCount = in.readInt();
        this.reviewCount = in.readInt();
        this.questionCount = in.readInt();
        this.answerCount = in.readInt();
        this.mediaCount = in.readInt();
        this.userFollowing = in.readByte() != 0;
        // Only a flag of exactly 1 restores a list. Any other byte leaves the field null, which
        // replaces the empty default from the initializer.
        if (in.readByte() == 1) {
            this.topProducts = new ArrayList();
            in.readList(this.topProducts, ProductListItem.class.getClassLoader());
        } else {
            this.topProducts = null;
        }

        if (in.readByte() == 1) {
            this.topCategories = new ArrayList();
            in.readList(this.topCategories, CategoryListItem.class.getClassLoader());
        } else {
            this.topCategories = null;
        }

        if (in.readByte() == 1) {
            this.topDeals = new ArrayList();
            in.readList(this.topDeals, Coupon.class.getClassLoader());
        } else {
            this.topDeals = null;
        }

        if (in.readByte() == 1) {
            this.topMedia = new ArrayList();
            in.readList(this.topMedia, MediaDetail.class.getClassLoader());
        } else {
            this.topMedia = null;
        }

        if (in.readByte() == 1) {
            this.topArticles = new ArrayList();
            in.readList(this.topArticles, ArticleListItem.class.getClassLoader());
        } else {
            this.topArticles = null;
        }

        this.followerCount = in.readInt();
        this.showMoreDeals = in.readByte() != 0;
        this.showMoreArticles = in.readByte() != 0;
        this.showMoreMedia = in.readByte() != 0;
        this.product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        this.newPostsCount = in.readInt();
    }

    public static final Parcelable.Creator<BrandDetail> CREATOR = new Parcelable.Creator<BrandDetail>() {
        public BrandDetail createFromParcel(Parcel source) {
            return new BrandDetail(source);
        }

        public BrandDetail[] newArray(int size) {
            return new BrandDetail[size];
        }
    };
}

/*
 * Maps one article hit from a search response and turns it into the ArticleListItem the
 * marketplace screens use. convertToMarketplaceArticle takes the title from the highlighted
 * result, scales the timestamp to milliseconds and derives a numeric id from objectID.
 * writeToParcel and the protected constructor move fields through a Parcel in one fixed order,
 * with a presence byte before each list so null lists come back as null.
 */
package com.ixlaza.model.algolia.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaArticle implements Parcelable {

    @Expose
    @SerializedName("product_names")
    public List<String> productNames = null;
    @Expose
    @SerializedName("category_names")
    public List<Object> categoryNames = null;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("brand_names")
    public List<String> brandNames = null;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives, and it is parceled
     * with writeValue, which writes a type tag ahead of the value.
     */
    @Expose
    @SerializedName("master_tag")
    public Object masterTag;
    @Expose
    @SerializedName("author_name")
    public String authorName;
    @Expose
    @SerializedName("square_image_medium_thumbnail_url")
    public String image;
    @Expose
    @SerializedName("publish_date")
    public long publishDate;
    @Expose
    @SerializedName("type_id")
    public int typeId;
    @Expose
    @SerializedName("comment_count")
    public int commentCount;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("like_count")
    public int likeCount;
    @Expose
    @SerializedName("objectID")
    public String objectID;
    @Expose
    @SerializedName("_highlightResult")
    public ArticleHighlightedResults articleHighlightedResults;
    @Expose
    @SerializedName("country_code")
    public String countryCode;


    /**
     * Returns a new ArticleListItem each call.
     */
    public ArticleListItem convertToMarketplaceArticle() {
        ArticleListItem item = new ArticleListItem();
        // The title shown is the highlighted one, not the plain title field.
        item.title = articleHighlightedResults.articleHighlightedTitle.value;
        item.authorName = authorName;
        item.image = image;
        // publishDate is in seconds; for example 1500000000 becomes 1500000000000 ms before
        // conversion.
        item.published = AppUtils.toTimestamp(publishDate * 1000);
        item.like_count = (long) likeCount;
        item.comment_count = (long) commentCount;
        // Strips the prefix and parses the rest as the id, so "hub_post_42" gives 42; an objectID
        // with other non-digit text makes Long.valueOf throw NumberFormatException.
        item.id = Long.valueOf(objectID.replace("hub_post_", ""));
        item.country_code = countryCode;
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor must read in the same sequence;
     * each list is preceded by a presence byte, 0 for null or 1 for present.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (productNames == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(productNames);
        }
        if (categoryNames == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(categoryNames);
        }
        dest.writeString(this.content);
        if (brandNames == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(brandNames);
        }
        dest.writeValue(this.masterTag);
        dest.writeString(this.authorName);
        dest.writeString(this.image);
        dest.writeLong(this.publishDate);
        dest.writeInt(this.typeId);
        dest.writeInt(this.commentCount);
        dest.writeString(this.title);
        dest.writeInt(this.likeCount);
        dest.writeString(this.objectID);
        dest.writeString(this.countryCode);
    }

    /**
     * Mirrors the write order exactly; a shifted read would misalign every later field.
     */
    protected AlgoliaArticle(Parcel in) {
        if (in.readByte() == 1) {
            this.productNames = new ArrayList<>();
            in.readList(productNames, String.class.getClassLoader());
        } else {
            this.productNames = null;
        }
        if (in.readByte() == 1) {
            this.categoryNames = new ArrayList<>();
            in.readList(categoryNames, Object.class.getClassLoader());
        } else {
            this.categoryNames = null;
        }
        this.content = in.readString();
        if (in.readByte() == 1) {
            this.brandNames = new ArrayList<>();
            in.readList(brandNames, String.class.getClassLoader());
        } else {
            this.brandNames = null;
        }
        // readValue reads the type tag that writeValue stored, so masterTag comes back as the same
        // kind of value.
        this.masterTag = in.readValue(Object.class.getClassLoader());
        this.authorName = in.readString();
        this.image = in.readString();
        this.publishDate = in.readLong();
        this.typeId = in.readInt();
        this.commentCount = in.readInt();
        this.title = in.readString();
        this.likeCount = in.readInt();
        this.objectID = in.readString();
        this.countryCode = in.readString();
    }

    public static final Creator<AlgoliaArticle> CREATOR = new Creator<AlgoliaArticle>() {
        @Override
        public AlgoliaArticle createFromParcel(Parcel source) {
            return new AlgoliaArticle(source);
        }

        @Override
        public AlgoliaArticle[] newArray(int size) {
            return new AlgoliaArticle[size];
        }
    };
}

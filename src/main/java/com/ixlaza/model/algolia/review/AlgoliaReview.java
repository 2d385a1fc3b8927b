/*
 * Models a review search hit as Gson reads it, and converts it into the app's ReviewListItem with
 * a stub Author and a stub ProductListItem built from the flat hit fields. The author's profile
 * answers arrive as separate string lists and are gathered into ProfileQuestion entries. The
 * Parcel constructor and writeToParcel handle a fixed subset of fields in one shared order, with a
 * flag byte ahead of each list.
 */
package com.ixlaza.model.algolia.review;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Review search hit. Only some fields go into the parcel. The author name and pictures, photos,
 * profile lists, snippetResult, got_from_ixlaza and star_rating are not written, so they come
 * back at their defaults.
 */
public class AlgoliaReview implements Parcelable {

    @SerializedName("type_id")
    @Expose
    public int typeId;
    @SerializedName("author_picture_url")
    @Expose
    public String authorPictureUrl;
    @SerializedName("photo_thumbnail_urls")
    @Expose
    public List<String> photoThumbnailUrls = null;
    @SerializedName("author_country_id")
    @Expose
    public int authorCountryId;
    @SerializedName("brand_name")
    @Expose
    public String brandName;
    /**
     * Raw score from the index. convertToListItem divides it down in place, so this field holds a
     * different value after that call.
     */
    @SerializedName("ranking_score")
    @Expose
    public int rankingScore;
    @SerializedName("author_country_name")
    @Expose
    public String authorCountryName;
    @SerializedName("category_ids")
    @Expose
    public List<Integer> categoryIds = null;
    @SerializedName("product_name")
    @Expose
    public String productName;
    @SerializedName("text")
    @Expose
    public String text;
    /**
     * Defaults to an empty SnippetResult with an empty text, so chained reads don't hit null
     * unless the JSON sets the key to null.
     */
    @SerializedName("_snippetResult")
    @Expose
    public SnippetResult snippetResult = new SnippetResult();
    @SerializedName("author_name")
    @Expose
    public String authorName;
    @SerializedName("brand_id")
    @Expose
    public int brandId;
    @SerializedName("photo_urls")
    @Expose
    public List<String> photoUrls = null;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("product_id")
    @Expose
    public int productId;
    @SerializedName("category_names")
    @Expose
    public List<String> categoryNames = null;
    @SerializedName("timestamp")
    @Expose
    public long timestamp;
    @SerializedName("like_count")
    @Expose
    public int likeCount;
    @SerializedName("objectID")
    @Expose
    public String objectID;
    @SerializedName("author_id")
    @Expose
    public int authorId;
    @SerializedName("author_picture_thumbnail_url")
    @Expose
    public String authorPictureThumbnailUrl;
    /**
     * These six profile lists stay null when the JSON lacks them, and convertToListItem skips each
     * one that is null.
     */
    @SerializedName("eyes")
    @Expose
    public List<String> eyes;
    @SerializedName("hair_type")
    @Expose
    public List<String> hairType;
    @SerializedName("natural_hair_color")
    @Expose
    public List<String> naturalHairColor;
    @SerializedName("skin_concerns")
    @Expose
    public List<String> skinConcerns;
    @SerializedName("skin_tone")
    @Expose
    public List<String> skinTone;
    @SerializedName("skin_type")
    @Expose
    public List<String> skinType;
    /**
     * Neither this field nor star_rating carries Gson annotations, and convertToListItem copies
     * both into the list item.
     */
    public boolean got_from_ixlaza;
    public int star_rating;
    public final static Creator<AlgoliaReview> CREATOR = new Creator<AlgoliaReview>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AlgoliaReview createFromParcel(Parcel in) {
            return new AlgoliaReview(in);
        }

        public AlgoliaReview[] newArray(int size) {
            return (new AlgoliaReview[size]);
        }

    };

    /**
     * Reads in the same order writeToParcel writes. A 0x01 flag byte means a list follows, and any
     * other value leaves that list null.
     */
    protected AlgoliaReview(Parcel in) {
        this.typeId = in.readInt();
        this.authorCountryId = in.readInt();
        this.brandName = in.readString();
        this.rankingScore = in.readInt();
        this.authorCountryName = in.readString();
        if (in.readByte() == 0x01) {
            this.categoryIds = new ArrayList<Integer>();
            in.readList(this.categoryIds, (java.lang.Integer.class.getClassLoader()));
        } else {
            this.categoryIds = null;
        }
        this.productName = in.readString();
        this.text = in.readString();
        this.brandId = in.readInt();
        this.id = in.readInt();
        this.productId = in.readInt();
        if (in.readByte() == 0x01) {
            this.categoryNames = new ArrayList<String>();
            in.readList(this.categoryNames, (java.lang.String.class.getClassLoader()));
        } else {
            this.categoryNames = null;
        }
        this.timestamp = in.readLong();
        this.likeCount = in.readInt();
        this.objectID = in.readString();
    }

    /**
     * Builds a fresh ReviewListItem with the review text, id, likes, timestamp and photos. It also
     * adds an Author holding the name, thumbnail picture, id and profile answers, and a
     * ProductListItem holding only the product name and id.
     */
    public ReviewListItem convertToListItem() {
        ReviewListItem listItem = new ReviewListItem();
        listItem.text = text;
        listItem.got_from_ixlaza = got_from_ixlaza;
        // The int ids widen to long for the list item, so no range is lost.
        listItem.id = (long) id;
        Author author = new Author();
        author.get_short_name = authorName;
        author.setPictureUrl(authorPictureThumbnailUrl);
        author.id = (long) authorId;
        // A new list is made on each call, so the profile holds only this hit's answers, in the
        // fixed order below. An empty list from JSON still yields a question, since only null is
        // skipped.
        author.user_profile = new ArrayList<>();
        if (eyes != null)
            author.user_profile.add(new ProfileQuestion("Eyes", eyes));
        if (hairType != null)
            author.user_profile.add(new ProfileQuestion("Hair Type", hairType));
        if (naturalHairColor != null)
            author.user_profile.add(new ProfileQuestion("Hair Color", naturalHairColor));
        if (skinConcerns != null)
            author.user_profile.add(new ProfileQuestion("Skin Concerns", skinConcerns));
        if (skinTone != null)
            author.user_profile.add(new ProfileQuestion("Skin Tone", skinTone));
        if (skinType != null)
            author.user_profile.add(new ProfileQuestion("Skin Type", skinType));
        listItem.author = author;
        // Scale the ranking score down toward a single-digit value
        if (rankingScore > 10000)
            rankingScore = rankingScore / 10000;
        else if (rankingScore > 1000)
            rankingScore = rankingScore / 1000;
        else if (rankingScore > 100)
            rankingScore = rankingScore / 100;
        else if (rankingScore > 10)
            rankingScore = rankingScore / 10;
        // Worked values for the scaling above: 25000 gives 2, exactly 10000 gives 10, 5500 gives
        // 5, 350 gives 3 and 50 gives 5, while 10 or less stays as it is.
        listItem.stars = rankingScore;
        // media is created only when there is at least one photo; otherwise it keeps the
        // ReviewListItem default. Each URL becomes one MediaDetail, in the same order.
        if (photoUrls != null && photoUrls.size() > 0) {
            listItem.media = new ArrayList<>();
            for (String url : photoUrls)
                listItem.media.add(new MediaDetail(url));
        }
        // Multiplied by 1000 as a long before conversion, which treats the stored timestamp as
        // seconds.
        listItem.timestamp = AppUtils.toTimestamp(timestamp*1000L);
        ProductListItem product = new ProductListItem();
        product.name = productName;
        product.id = (long) productId;
        listItem.product = product;
        listItem.like_count = likeCount;
        listItem.stars = star_rating;
        return listItem;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the parcelled subset, in the order the Parcel constructor reads it. Adding a
     * field needs matching changes on both sides, at the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeId);
        dest.writeInt(authorCountryId);
        dest.writeString(brandName);
        dest.writeInt(rankingScore);
        dest.writeString(authorCountryName);
        if (categoryIds == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categoryIds);
        }
        dest.writeString(productName);
        dest.writeString(text);
        dest.writeInt(brandId);
        dest.writeInt(id);
        dest.writeInt(productId);
        if (categoryNames == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categoryNames);
        }
        dest.writeLong(timestamp);
        dest.writeInt(likeCount);
        dest.writeString(objectID);
    }
}

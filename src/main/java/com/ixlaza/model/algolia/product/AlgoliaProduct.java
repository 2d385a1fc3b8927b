/*
 * Holds one product hit from a search response: Gson fills the fields from the JSON keys named in
 * @SerializedName, and the class is copied across Android Parcels field by field. The Parcel
 * constructor reads in exactly the order writeToParcel writes, so the two must be edited together.
 * Each list is preceded by a presence byte (1 means a list follows, 0 means null), and each
 * nullable Boolean is one byte with three states (0 false, 1 true, 2 null). convertToListItem maps
 * a subset of the fields into a ProductListItem.
 */
package com.ixlaza.model.algolia.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaProduct implements Parcelable {
    @SerializedName("conversation_likes")
    @Expose
    public int conversationLikes;
    @SerializedName("brand_name")
    @Expose
    public String brandName;
    @SerializedName("category_name")
    @Expose
    public String categoryName;
    @SerializedName("lowest_price")
    @Expose
    public double lowestPrice;
    @SerializedName("four_star_count")
    @Expose
    public int fourStarCount;
    @SerializedName("question_likes")
    @Expose
    public int questionLikes;
    @SerializedName("highest_price")
    @Expose
    public double highestPrice;
    @SerializedName("variety_names")
    @Expose
    public List<String> varietyNames = new ArrayList<>();
    @SerializedName("answer_count")
    @Expose
    public int answerCount;
    @SerializedName("question_count")
    @Expose
    public int questionCount;
    @SerializedName("review_likes")
    @Expose
    public int reviewLikes;
    @SerializedName("five_star_count")
    @Expose
    public int fiveStarCount;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("average_stars")
    @Expose
    public float averageStars;
    @SerializedName("answer_likes")
    @Expose
    public int answerLikes;
    @SerializedName("follower_count")
    @Expose
    public int followerCount;
    @SerializedName("brand_review_count")
    @Expose
    public int brandReviewCount;
    @SerializedName("category_ids_with_parents")
    @Expose
    public List<Integer> categoryIdsWithParents = null;
    @SerializedName("conversation_count")
    @Expose
    public int conversationCount;
    @SerializedName("category_review_count")
    @Expose
    public int categoryReviewCount;
    @SerializedName("product_list_count")
    @Expose
    public int productListCount;
    /**
     * Boxed so it can be absent; writeToParcel writes null as byte 2 so that it comes back as null
     * rather than false.
     */
    @SerializedName("discontinued")
    @Expose
    public Boolean discontinued;
    @SerializedName("award_winner")
    @Expose
    public Boolean awardWinner;
    @SerializedName("brand_product_count")
    @Expose
    public int brandProductCount;
    @SerializedName("type_id")
    @Expose
    public int typeId;
    @SerializedName("created_at")
    @Expose
    public int createdAt;
    @SerializedName("category_id")
    @Expose
    public int categoryId;
    @SerializedName("category_product_count")
    @Expose
    public int categoryProductCount;
    @SerializedName("brand_id")
    @Expose
    public int brandId;
    @SerializedName("cphrases")
    @Expose
    public List<String> cphrases = null;
    @SerializedName("review_count")
    @Expose
    public int reviewCount;
    /**
     * Kept as a nullable list; it is parceled with the same presence byte as the other lists.
     */
    @SerializedName("merchants")
    @Expose
    public List<Integer> merchants = null;
    @SerializedName("category_names_with_parents")
    @Expose
    public List<String> categoryNamesWithParents = null;
    @SerializedName("source_type")
    @Expose
    public int sourceType;
    @SerializedName("badge_id")
    @Expose
    public int badgeId;
    @SerializedName("coupon_count")
    @Expose
    public int couponCount;
    @SerializedName("award_image")
    @Expose
    public String awardImage;
    @SerializedName("award_year")
    @Expose
    public int awardYear;
    @SerializedName("category_ranking")
    @Expose
    public int categoryRanking;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("url_path")
    @Expose
    public String urlPath;
    /**
     * convertToListItem expects this to be "marketplace_product_" followed by a number and parses
     * that number into the item id.
     */
    @SerializedName("objectID")
    @Expose
    public String objectID;
    /**
     * Nested highlight data, parceled as a single value through writeValue and readValue rather
     * than field by field.
     */
    @SerializedName("_highlightResult")
    @Expose
    public HighlightResult highlightResult;
    @SerializedName("image_small_thumbnail_url")
    @Expose
    public String imageUrl;

    /**
     * Reads every field in exactly the order writeToParcel writes it, which is not the order the
     * fields are declared in; if a field is added, dropped or moved on only one side, every later
     * read picks up the wrong bytes.
     */
    protected AlgoliaProduct(Parcel in) {
        conversationLikes = in.readInt();
        brandName = in.readString();
        categoryName = in.readString();
        fourStarCount = in.readInt();
        questionLikes = in.readInt();
        lowestPrice = in.readDouble();
        highestPrice = in.readDouble();
        // Only the byte 1 means a list follows; any other byte, including the 0 written for null,
        // leaves the field null and reads no list data.
        if (in.readByte() == 0x01) {
            varietyNames = new ArrayList<String>();
            in.readList(varietyNames, String.class.getClassLoader());
        } else {
            varietyNames = null;
        }
        answerCount = in.readInt();
        questionCount = in.readInt();
        reviewLikes = in.readInt();
        fiveStarCount = in.readInt();
        description = in.readString();
        averageStars = in.readFloat();
        answerLikes = in.readInt();
        followerCount = in.readInt();
        brandReviewCount = in.readInt();
        if (in.readByte() == 0x01) {
            categoryIdsWithParents = new ArrayList<Integer>();
            in.readList(categoryIdsWithParents, Integer.class.getClassLoader());
        } else {
            categoryIdsWithParents = null;
        }
        conversationCount = in.readInt();
        categoryReviewCount = in.readInt();
        productListCount = in.readInt();
        byte discontinuedVal = in.readByte();
        // Decodes three states: 2 gives null, 0 gives false, and any other byte gives true; for
        // example, a true value written as 1 reads back as true.
        discontinued = discontinuedVal == 0x02 ? null : discontinuedVal != 0x00;
        byte awardWinnerVal = in.readByte();
        awardWinner = awardWinnerVal == 0x02 ? null : awardWinnerVal != 0x00;
        brandProductCount = in.readInt();
        typeId = in.readInt();
        createdAt = in.readInt();
        categoryId = in.readInt();
        categoryProductCount = in.readInt();
        brandId = in.readInt();
        if (in.readByte() == 0x01) {
            cphrases = new ArrayList<String>();
            in.readList(cphrases, String.class.getClassLoader());
        } else {
            cphrases = null;
        }
        reviewCount = in.readInt();
        if (in.readByte() == 0x01) {
            merchants = new ArrayList<Integer>();
            in.readList(merchants, Integer.class.getClassLoader());
        } else {
            merchants = null;
        }
        if (in.readByte() == 0x01) {
            categoryNamesWithParents = new ArrayList<String>();
            in.readList(categoryNamesWithParents, String.class.getClassLoader());
        } else {
            categoryNamesWithParents = null;
        }
        sourceType = in.readInt();
        badgeId = in.readInt();
        couponCount = in.readInt();
        awardImage = in.readString();
        awardYear = in.readInt();
        categoryRanking = in.readInt();
        name = in.readString();
        urlPath = in.readString();
        objectID = in.readString();
        // readValue rebuilds whatever writeValue stored, including null, and finds the class
        // through HighlightResult's class loader.
        highlightResult = (HighlightResult) in.readValue(HighlightResult.class.getClassLoader());
        imageUrl = in.readString();
    }

    /**
     * Copies the fields that ProductListItem carries, converting types along the way. Throws
     * NullPointerException if objectID is null and NumberFormatException if its text is not a
     * number once the prefix is removed.
     */
    public ProductListItem convertToListItem() {
        ProductListItem productListItem = new ProductListItem();

        productListItem.name = this.name;
        productListItem.image = this.imageUrl;
        // replace removes every occurrence of the text, not only a leading one; for example,
        // "marketplace_product_123" becomes "123" and then 123L.
        productListItem.id = Long.valueOf(this.objectID.replace("marketplace_product_", ""));
        productListItem.long_description = this.description;
        productListItem.question_count = (long) this.questionCount;
        productListItem.review_count = (long) this.reviewCount;
        // Brand and category are rebuilt from their names alone; brandId and categoryId are not
        // copied over.
        productListItem.brand = new Brand(this.brandName);
        productListItem.average_stars = this.averageStars;
        productListItem.category_ranking = (long) this.categoryRanking;

        productListItem.product_list_count = this.productListCount;

        // A null or empty urlPath leaves slug unset; otherwise every "/reviews/" is removed, so
        // "/reviews/foo-bar" becomes "foo-bar".
        if (!TextUtils.isEmpty(this.urlPath)) {
            productListItem.slug = this.urlPath.replace("/reviews/", "");
        }

        // A null awardWinner counts as false, which avoids unboxing a null Boolean.
        productListItem.award_winner = this.awardWinner == null ? false : this.awardWinner;
        productListItem.award_year = this.awardYear;
        productListItem.award_image = this.awardImage;

        productListItem.variety_count = this.varietyNames != null ? this.varietyNames.size() : 0;
        productListItem.category = new CategoryListItem(this.categoryName);

        // The prices are narrowed from double to float, so very precise values may be rounded.
        productListItem.highest_price = (float) this.highestPrice;
        productListItem.lowest_price = (float) this.lowestPrice;

        productListItem.couponCount = this.couponCount;

        return productListItem;
    }

    /**
     * Writes in the same order the Parcel constructor reads; the two methods share this layout and
     * must match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversationLikes);
        dest.writeString(brandName);
        dest.writeString(categoryName);
        dest.writeInt(fourStarCount);
        dest.writeInt(questionLikes);
        dest.writeDouble(lowestPrice);
        dest.writeDouble(highestPrice);
        // For a null list only the 0 byte is written and no list data follows; the reader relies
        // on this to skip straight to the next field.
        if (varietyNames == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(varietyNames);
        }
        dest.writeInt(answerCount);
        dest.writeInt(questionCount);
        dest.writeInt(reviewLikes);
        dest.writeInt(fiveStarCount);
        dest.writeString(description);
        dest.writeFloat(averageStars);
        dest.writeInt(answerLikes);
        dest.writeInt(followerCount);
        dest.writeInt(brandReviewCount);
        if (categoryIdsWithParents == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categoryIdsWithParents);
        }
        dest.writeInt(conversationCount);
        dest.writeInt(categoryReviewCount);
        dest.writeInt(productListCount);
        // Byte 2 marks null so the reader can tell a missing value apart from false (0) and true
        // (1).
        if (discontinued == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (discontinued ? 0x01 : 0x00));
        }
        if (awardWinner == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (awardWinner ? 0x01 : 0x00));
        }
        dest.writeInt(brandProductCount);
        dest.writeInt(typeId);
        dest.writeInt(createdAt);
        dest.writeInt(categoryId);
        dest.writeInt(categoryProductCount);
        dest.writeInt(brandId);
        if (cphrases == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(cphrases);
        }
        dest.writeInt(reviewCount);
        if (merchants == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(merchants);
        }
        if (categoryNamesWithParents == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categoryNamesWithParents);
        }
        dest.writeInt(sourceType);
        dest.writeInt(badgeId);
        dest.writeInt(couponCount);
        dest.writeString(awardImage);
        dest.writeInt(awardYear);
        dest.writeInt(categoryRanking);
        dest.writeString(name);
        dest.writeString(urlPath);
        dest.writeString(objectID);
        // writeValue tags the type ahead of the data, so readValue in the constructor can rebuild
        // a HighlightResult, or null.
        dest.writeValue(highlightResult);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray lets it build typed
     * arrays of them.
     */
    public static final Creator<AlgoliaProduct> CREATOR = new Creator<AlgoliaProduct>() {
        @Override
        public AlgoliaProduct createFromParcel(Parcel in) {
            return new AlgoliaProduct(in);
        }

        @Override
        public AlgoliaProduct[] newArray(int size) {
            return new AlgoliaProduct[size];
        }
    };
}

/*
 * Models a product-list search hit as Gson reads it, including a highlighted title, and turns it
 * into the app's UserProductListItem for display. The hit can also travel through a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, with a
 * 0x01 or 0x00 flag byte ahead of each list so that null survives the trip.
 * listsHighlightedResults is not parcelled, so it is null on a rebuilt instance.
 */
package com.ixlaza.model.algolia.productlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.productlist.UserProductListItem;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AlgoliaProductList implements Parcelable {

    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("like_count")
    @Expose
    public int likeCount;
    @SerializedName("product_names")
    @Expose
    public List<String> productNames = null;
    /**
     * Typed as Object, so its elements are read back from the parcel with Object's class loader.
     */
    @SerializedName("cphrases")
    @Expose
    public List<Object> cphrases = null;
    @SerializedName("comment_count")
    @Expose
    public int commentCount;
    @SerializedName("timestamp")
    @Expose
    public long timestamp;
    @SerializedName("cover_images")
    @Expose
    public List<String> coverImages = null;
    /**
     * Not written to the parcel. convertToListItem reads the title inside it, so it must be set
     * from JSON before that call.
     */
    @SerializedName("_highlightResult")
    @Expose
    public ListsHighlightedResults listsHighlightedResults;
    @SerializedName("author_shortname")
    @Expose
    public String authorShortname;
    @SerializedName("type_id")
    @Expose
    public int typeId;
    @SerializedName("category_names")
    @Expose
    public List<String> categoryNames = null;
    /**
     * Expected as a fixed prefix followed by the numeric list id, which convertToListItem
     * extracts.
     */
    @SerializedName("objectID")
    @Expose
    public String objectID;
    public final static Creator<AlgoliaProductList> CREATOR = new Creator<AlgoliaProductList>() {


        @SuppressWarnings({
                "unchecked"
        })
        public AlgoliaProductList createFromParcel(Parcel in) {
            return new AlgoliaProductList(in);
        }

        public AlgoliaProductList[] newArray(int size) {
            return (new AlgoliaProductList[size]);
        }

    };

    /**
     * Mirrors writeToParcel field for field. Changing one side without the other shifts every
     * later read.
     */
    protected AlgoliaProductList(Parcel in) {
        this.description = in.readString();
        this.title = in.readString();
        this.likeCount = in.readInt();
        if (in.readByte() == 0x01) {
            this.productNames = new ArrayList<String>();
            in.readList(this.productNames, (java.lang.String.class.getClassLoader()));
        } else {
            this.productNames = null;
        }
        if (in.readByte() == 0x01) {
            this.cphrases = new ArrayList<Object>();
            in.readList(this.cphrases, (java.lang.Object.class.getClassLoader()));
        } else {
            this.cphrases = null;
        }
        this.commentCount = in.readInt();
        this.timestamp = in.readLong();
        if (in.readByte() == 0x01) {
            this.coverImages = new ArrayList<String>();
            in.readList(this.coverImages, (java.lang.String.class.getClassLoader()));
        } else {
            this.coverImages = null;
        }
        this.authorShortname = in.readString();
        this.typeId = in.readInt();
        if (in.readByte() == 0x01) {
            this.categoryNames = new ArrayList<String>();
            in.readList(this.categoryNames, (java.lang.String.class.getClassLoader()));
        } else {
            this.categoryNames = null;
        }
        this.objectID = in.readString();
    }

    /**
     * Copies the display fields into a new UserProductListItem. The author gets only its short
     * name, and cover_images shares this object's list rather than a copy. Throws
     * NullPointerException when the highlight result or its title is missing.
     */
    public UserProductListItem convertToListItem() {
        UserProductListItem listItem = new UserProductListItem();
        // Uses the highlighted title value, not the plain title field.
        listItem.title = listsHighlightedResults.listsHighlightedTitle.value;
        Author author = new Author();
        author.get_short_name = authorShortname;
        listItem.author = author;
        // The stored timestamp is multiplied by 1000 as a long before conversion, so it is treated
        // as seconds; for example 1500000000 becomes 1500000000000.
        listItem.published = AppUtils.toTimestamp(timestamp * 1000L);
        listItem.like_count = likeCount;
        listItem.comment_count = commentCount;
        listItem.cover_images = coverImages;
        // Strips the prefix and parses the rest, so marketplace_productlist_42 gives 42.
        // Non-numeric text after the prefix makes Long.valueOf throw NumberFormatException, and a
        // null objectID throws NullPointerException.
        listItem.id = Long.valueOf(objectID.replace("marketplace_productlist_",""));
        return listItem;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(title);
        dest.writeInt(likeCount);
        // The flag byte is 0x00 for a null list, or 0x01 followed by the list contents.
        if (productNames == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(productNames);
        }
        if (cphrases == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(cphrases);
        }
        dest.writeInt(commentCount);
        dest.writeLong(timestamp);
        if (coverImages == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(coverImages);
        }
        dest.writeString(authorShortname);
        dest.writeInt(typeId);
        if (categoryNames == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categoryNames);
        }
        dest.writeString(objectID);
    }

}

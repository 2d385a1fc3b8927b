/*
 * Maps one advice hit from a search response and turns it into the list item the marketplace
 * screens use. convertToListItem copies product, author and answer data into a new
 * QuestionListItem, taking the text from the highlighted result and building a category list by
 * pairing names with ids by position. writeToParcel and the protected constructor move a subset of
 * the fields through a Parcel in one fixed order, with a presence byte before each nullable value.
 */
package com.ixlaza.model.algolia.advice;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.question.QuestionListItem;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AlgoliaAdvice implements Parcelable {

    @Expose
    @SerializedName("product_name")
    public String productName;
    @Expose
    @SerializedName("product_id")
    public Long productId;
    @Expose
    @SerializedName("like_count")
    public int likeCount;
    @Expose
    @SerializedName("type_id")
    public int typeId;
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("text")
    public String text;
    @Expose
    @SerializedName("author_name")
    public String authorName;
    @Expose
    @SerializedName("author_picture_url")
    public String authorPictureUrl;
    @Expose
    @SerializedName("author_id")
    public Long authorId;
    @Expose
    @SerializedName("answer_count")
    public int answerCount;
    @Expose
    @SerializedName("category_names")
    public List<String> categoryNames = null;
    @Expose
    @SerializedName("category_ids")
    public List<Long> categoryIds = null;
    @Expose
    @SerializedName("_highlightResult")
    public HighlightResult highlightResult;
    @Expose
    @SerializedName("timestamp")
    public long publishDate;
    @Expose
    @SerializedName("objectID")
    public String objectID;

    /**
     * Builds a fresh QuestionListItem each call; the product and author objects are new too, so
     * later edits to them do not touch this hit.
     */
    public QuestionListItem convertToListItem() {
        QuestionListItem listItem = new QuestionListItem();
        listItem.product = new ProductListItem();
        listItem.product.id = productId;
        listItem.product.name = productName;
        // Uses the highlighted value of the text, not the plain text field, so the list item shows
        // the search highlighting.
        listItem.text = highlightResult.text.value;
        // Boxes the int count into the Long the list item expects.
        listItem.answer_count = Long.valueOf(answerCount);
        listItem.categories = new ArrayList<>();
        listItem.author = new Author();
        // An empty or null author name becomes "", so the short name is never null.
        listItem.author.get_short_name = TextUtils.isEmpty(authorName) ? "" : authorName;
        listItem.author.setPictureUrl(authorPictureUrl);
        listItem.author.id = authorId;

        // A zero timestamp is left unset rather than shown as the epoch start.
        if (publishDate != 0) {
            // The timestamp is in seconds and is scaled to milliseconds first; for example
            // 1500000000 becomes 1500000000000. It is a long, so the product does not overflow.
            listItem.timestamp = AppUtils.toTimestamp(publishDate * 1000);
        }

        if (categoryNames != null) {
            // LinkedHashSet drops repeated names but keeps the order of first appearance; with
            // names [A, B, A] and ids [1, 2, 3], A gets id 1 and B gets id 2, and id 3 is never
            // used.
            Set<String> uniqueCategoryNames = new LinkedHashSet<>(categoryNames);
            for (String categoryName : uniqueCategoryNames) {
                // Each name takes the id at its first position in categoryNames. A missing id
                // skips that category instead of failing: either categoryIds is null or the index
                // runs past its end.
                try {
                    listItem.categories.add(new CategoryListItem(categoryIds.get(categoryNames.indexOf(categoryName)), categoryName));
                } catch (Exception ignored) {
                }
            }
        }
        listItem.id = id;

        return listItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable Long is written as a presence byte, 0 for null or 1 followed by the value,
     * because Parcel has no null-aware long write; the list uses the same scheme.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productName);
        if (productId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(productId);
        }
        dest.writeInt(this.likeCount);
        dest.writeInt(this.typeId);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(this.text);
        dest.writeString(this.authorName);
        dest.writeString(this.authorPictureUrl);
        if (authorId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(authorId);
        }
        dest.writeInt(this.answerCount);
        if (categoryNames == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(categoryNames);
        }
        dest.writeString(this.objectID);
    }

    /**
     * Reads every field in exactly the order writeToParcel wrote them, checking each presence byte
     * before reading a Long or the list.
     */
    protected AlgoliaAdvice(Parcel in) {
        this.productName = in.readString();
        if (in.readByte() == 0) {
            this.productId = null;
        } else {
            this.productId = in.readLong();
        }
        this.likeCount = in.readInt();
        this.typeId = in.readInt();
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.text = in.readString();
        this.authorName = in.readString();
        this.authorPictureUrl = in.readString();
        if (in.readByte() == 0) {
            this.authorId = null;
        } else {
            this.authorId = in.readLong();
        }
        this.answerCount = in.readInt();
        // Only a byte of 1 creates the list; otherwise categoryNames stays null, so null and empty
        // lists round-trip distinctly.
        if (in.readByte() == 1) {
            this.categoryNames = new ArrayList<>();
            // readList fills the list created just above, using the String class loader for its
            // elements.
            in.readList(categoryNames, String.class.getClassLoader());
        } else {
            this.categoryNames = null;
        }
        this.objectID = in.readString();
    }

    public static final Creator<AlgoliaAdvice> CREATOR = new Creator<AlgoliaAdvice>() {
        @Override
        public AlgoliaAdvice createFromParcel(Parcel source) {
            return new AlgoliaAdvice(source);
        }

        @Override
        public AlgoliaAdvice[] newArray(int size) {
            return new AlgoliaAdvice[size];
        }
    };
}

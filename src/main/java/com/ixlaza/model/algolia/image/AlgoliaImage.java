/*
 * Represents one media hit filled by Gson, with a Parcelable form and a converter to the app's
 * MediaDetail model. The parcel carries only seven fields: id, caption, typeId, duration,
 * imageUrl, file and objectID. After a round trip the counts read back as 0, and the author fields
 * and thumbnail read back as null. convertToListItem reads those fields, so it fills them fully
 * only on an instance Gson populated.
 */
package com.ixlaza.model.algolia.image;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.product.MediaDetail;

public class AlgoliaImage implements Parcelable {

    @Expose
    @SerializedName("image_url")
    public String imageUrl;
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("comment_count")
    public int commentCount;
    @Expose
    @SerializedName("file")
    public String file;
    @Expose
    @SerializedName("duration")
    public int duration;
    @Expose
    @SerializedName("author_name")
    public String authorName;
    @Expose
    @SerializedName("objectID")
    public String objectID;
    @Expose
    @SerializedName("caption")
    public String caption;
    @Expose
    @SerializedName("tag_count")
    public int tagCount;
    @Expose
    @SerializedName("image_small_thumbnail_url")
    public String thumbnailUrl;
    @Expose
    @SerializedName("like_count")
    public int likeCount;
    @Expose
    @SerializedName("author_url")
    public String authorUrl;
    @Expose
    @SerializedName("author_id")
    public Long authorId;
    @Expose
    @SerializedName("type_id")
    public int typeId;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value.
     */
    protected AlgoliaImage(Parcel in) {
        id = in.readInt();
        caption = in.readString();
        typeId = in.readInt();
        duration = in.readInt();
        imageUrl = in.readString();
        file = in.readString();
        objectID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(caption);
        dest.writeInt(typeId);
        dest.writeInt(duration);
        dest.writeString(imageUrl);
        dest.writeString(file);
        dest.writeString(objectID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AlgoliaImage> CREATOR = new Parcelable.Creator<AlgoliaImage>() {
        @Override
        public AlgoliaImage createFromParcel(Parcel in) {
            return new AlgoliaImage(in);
        }

        @Override
        public AlgoliaImage[] newArray(int size) {
            return new AlgoliaImage[size];
        }
    };

    public MediaDetail convertToListItem() {
        // The media source is file when it is non-empty, otherwise imageUrl; an empty or null file
        // falls back to the image URL.
        MediaDetail mediaDetail = new MediaDetail(!TextUtils.isEmpty(file) ? file : imageUrl);
        mediaDetail.image = imageUrl;
        mediaDetail.id = (long) id;
        mediaDetail.length = duration;
        // authorId is a boxed Long and may be null; it is passed to Author as it is.
        Author author = new Author(authorId);
        author.get_short_name = authorName;
        if (authorUrl != null) {
            // Every slash is removed, so an authorUrl of "/abc/" yields the username "abc". A null
            // authorUrl leaves username unset.
            author.username = authorUrl.replace("/", "");
        }
        mediaDetail.author = author;
        mediaDetail.thumbnail = thumbnailUrl;
        mediaDetail.likeCount = likeCount;
        mediaDetail.tagCount = tagCount;
        mediaDetail.comment_count = commentCount;
        return mediaDetail;
    }
}

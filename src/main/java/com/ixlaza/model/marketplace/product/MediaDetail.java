/*
 * Models a photo or video media item with its author, product, review, tags, counts and links; it
 * extends MarketPlaceListItem and can be parcelled. The two path constructors choose between photo
 * and video, storing the path in either path or file and setting type to "Photo" or "Video".
 * writeToParcel first lets the superclass write its fields and then writes these fields in a fixed
 * order. The Parcel constructor reads them back in that same order after super(in), so both sides
 * must change together. getNiceTimestamp and newCommentAdded support display and local comment
 * counting.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.account.authorbadge.AuthorBadgeLevel;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.model.marketplace.video.VideoTopic;
import com.ixlaza.model.marketplace.video.VideoTopicQuestion;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

public class MediaDetail extends MarketPlaceListItem implements Parcelable {
    public String timestamp;
    public String path;
    public String image;
    public int length;
    public ProductListItem product;
    public Author author;
    public ReviewListItem review;
    public String text;
    public String file;
    /**
     * Starts as an empty list so a new item has no tags rather than null. After unparcelling it
     * can still be null if null was written.
     */
    public ArrayList<PhotoTag> tags = new ArrayList<>();
    public String type;
    public String thumbnail;
    public String manifest_file;
    public Module contest;
    public VideoTopic video_topic;
    public VideoTopicQuestion video_question;
    public AuthorBadgeLevel author_badge_level;

    /**
     * SerializedName maps snake_case JSON keys onto these camelCase fields. Expose only matters to
     * a Gson instance configured to require it.
     */
    @SerializedName("small_image")
    @Expose
    public String smallImage;

    @SerializedName("original_full_path")
    @Expose
    public String originalFullPath;

    @SerializedName("like_count")
    @Expose
    public long likeCount;

    @SerializedName("tag_count")
    @Expose
    public long tagCount;

    @SerializedName("share_link")
    @Expose
    public String shareLink;

    public int comment_count;
    public CategoryListItem  main_category;

    /**
     * Decides by content: a path containing "mp4" anywhere, such as "clip.mp4" or "/mp4dir/a.jpg",
     * is treated as video and stored in file. Any other path is stored in path as a photo. A null
     * path becomes "", which gives a Photo with an empty path.
     */
    public MediaDetail(String path) {
        path = (path == null ? "" : path);
        if (path.contains("mp4")) {
            file = path;
            this.type = "Video";
        } else {
            this.path = path;
            this.type = "Photo";
        }
    }

    /**
     * Works like the one-argument constructor, except the caller's flag, not the path text, picks
     * video or photo.
     */
    public MediaDetail(String path, boolean video) {
        path = (path == null ? "" : path);
        if (video) {
            file = path;
            this.type = "Video";
        } else {
            this.path = path;
            this.type = "Photo";
        }
    }

    /**
     * Returns timestamp formatted by AppUtils.formatTimestamp, or the app's just_now string when
     * timestamp is null.
     */
    public String getNiceTimestamp() {
        if (timestamp != null) {
            return AppUtils.formatTimestamp(timestamp);
        } else {
            return Application.getAppContext().getString(R.string.just_now);
        }
    }

    /**
     * Increments comment_count in memory only.
     */
    public void newCommentAdded() {
        comment_count++;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first to match super(in) in the Parcel constructor. Reordering
        // either side breaks reading.
        super.writeToParcel(dest, flags);
        dest.writeString(this.timestamp);
        dest.writeString(this.path);
        dest.writeString(this.image);
        dest.writeInt(this.length);
        dest.writeValue(this.product);
        dest.writeValue(this.author);
        dest.writeValue(this.review);
        dest.writeString(this.text);
        dest.writeString(this.file);
        // The presence byte lets a null tags list come back as null instead of an empty list.
        if (tags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(tags);
        }
        dest.writeString(this.type);
        dest.writeString(this.thumbnail);
        dest.writeString(this.manifest_file);
        dest.writeValue(this.contest);
        dest.writeValue(this.video_topic);
        dest.writeValue(this.video_question);
        dest.writeValue(this.author_badge_level);
        dest.writeString(this.smallImage);
        dest.writeString(this.originalFullPath);
        dest.writeLong(this.likeCount);
        dest.writeLong(this.tagCount);
        dest.writeString(this.shareLink);
        dest.writeInt(this.comment_count);
        dest.writeValue(this.main_category);
    }

    protected MediaDetail(Parcel in) {
        super(in);
        this.timestamp = in.readString();
        this.path = in.readString();
        this.image = in.readString();
        this.length = in.readInt();
        this.product = (ProductListItem) in.readValue(ProductListItem.class.getClassLoader());
        this.author = (Author) in.readValue(Author.class.getClassLoader());
        this.review = (ReviewListItem) in.readValue(ReviewListItem.class.getClassLoader());
        this.text = in.readString();
        this.file = in.readString();
        // Any byte other than 0x01 gives null tags, mirroring the writer's 0x00.
        if (in.readByte() == 0x01) {
            tags = new ArrayList<PhotoTag>();
            in.readList(tags, PhotoTag.class.getClassLoader());
        } else {
            tags = null;
        }
        this.type = in.readString();
        this.thumbnail = in.readString();
        this.manifest_file = in.readString();
        this.contest = (Module) in.readValue(Module.class.getClassLoader());
        this.video_topic = (VideoTopic) in.readValue(VideoTopic.class.getClassLoader());
        this.video_question = (VideoTopicQuestion) in.readValue(VideoTopicQuestion.class.getClassLoader());
        this.author_badge_level = (AuthorBadgeLevel) in.readValue(AuthorBadgeLevel.class.getClassLoader());
        this.smallImage = in.readString();
        this.originalFullPath = in.readString();
        this.likeCount = in.readLong();
        this.tagCount = in.readLong();
        this.shareLink = in.readString();
        this.comment_count = in.readInt();
        // The last field read must be the last one written, so new fields belong at the end of
        // both methods.
        this.main_category = (CategoryListItem) in.readValue(CategoryListItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MediaDetail> CREATOR = new Parcelable.Creator<MediaDetail>() {
        @Override
        public MediaDetail createFromParcel(Parcel source) {
            return new MediaDetail(source);
        }

        @Override
        public MediaDetail[] newArray(int size) {
            return new MediaDetail[size];
        }
    };
}

/*
 * Payload of a post module: image and media URLs, title, id, categories, a master tag and a tag
 * list. It has no superclass state, so its parcel starts directly with the three strings. The
 * nullable id and both lists sit behind presence bytes. master_tag goes through writeValue, which
 * encodes null by itself.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.article.ArticleTag;
import com.ixlaza.model.marketplace.category.CategoryListItem;

import java.util.ArrayList;
import java.util.List;

public class PostModuleData implements Parcelable {

    public String image;

    public String media_url;

    public String title;

    public Long id;

    public List<CategoryListItem> categories;

    public ArticleTag master_tag;

    public ArrayList<ArticleTag> tags;

    /**
     * Read order must mirror writeToParcel: three strings, then id and categories each behind a
     * presence byte, then master_tag, then tags behind a presence byte.
     */
    protected PostModuleData(Parcel in) {
        this.image = in.readString();
        this.media_url = in.readString();
        this.title = in.readString();
        this.id = in.readByte() == 0 ? null : in.readLong();
        // A 1 byte means a list was written. The list is created here because readList fills an
        // existing list rather than returning one, and categories stays null otherwise.
        if (in.readByte() == 1) {
            this.categories = new ArrayList<CategoryListItem>();
            in.readList(this.categories, CategoryListItem.class.getClassLoader());
        } else { this.categories = null; }
        this.master_tag = (ArticleTag) in.readValue(ArticleTag.class.getClassLoader());
        // Same as categories: tags is allocated only when its presence byte is 1.
        if (in.readByte() == 1) {
            this.tags = new ArrayList<ArticleTag>();
            in.readList(this.tags, ArticleTag.class.getClassLoader());
        } else { this.tags = null; }
    }

    public static final Parcelable.Creator<PostModuleData> CREATOR = new Parcelable.Creator<PostModuleData>() {
        @Override
        public PostModuleData createFromParcel(Parcel source) {
            return new PostModuleData(source);
        }

        @Override
        public PostModuleData[] newArray(int size) {
            return new PostModuleData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.media_url);
        dest.writeString(this.title);
        // Presence byte for id: an id of 7 writes 1 then 7, and null writes only 0.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        if (this.categories == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.categories);
        }
        // writeValue tags the value with its type, so master_tag needs no separate null flag.
        dest.writeValue(this.master_tag);
        if (this.tags == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.tags);
        }
    }
}

/*
 * Holds a post's image, media_url, title, id, categories, master tag and further tags, and
 * converts them to and from a Parcel. The write and read methods must list the fields in the same
 * order. Each nullable id or list is preceded by a presence byte so the reader knows whether a
 * value follows. CREATOR is what Android calls to rebuild instances.
 */
package com.ixlaza.model.marketplace.discover;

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

    protected PostModuleData(Parcel in) {
        image = in.readString();
        media_url = in.readString();
        title = in.readString();
        // A zero byte means id was null and no long follows; any other byte means a long comes
        // next. For example, id 42 is written as byte 1 and then 42.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        // Lists use the same scheme, but the reader checks for exactly 0x01. An empty list comes
        // back as an empty list, while null stays null.
        if (in.readByte() == 0x01) {
            categories = new ArrayList<CategoryListItem>();
            in.readList(categories, CategoryListItem.class.getClassLoader());
        } else {
            categories = null;
        }
        master_tag = (ArticleTag) in.readValue(ArticleTag.class.getClassLoader());
        if (in.readByte() == 0x01) {
            tags = new ArrayList<ArticleTag>();
            in.readList(tags, ArticleTag.class.getClassLoader());
        } else {
            tags = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(media_url);
        dest.writeString(title);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(id);
        }
        if (categories == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(categories);
        }
        // master_tag uses writeValue instead of a presence byte, because writeValue records null
        // itself.
        dest.writeValue(master_tag);
        if (tags == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(tags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostModuleData> CREATOR = new Creator<PostModuleData>() {
        @Override
        public PostModuleData createFromParcel(Parcel in) {
            return new PostModuleData(in);
        }

        @Override
        public PostModuleData[] newArray(int size) {
            return new PostModuleData[size];
        }
    };
}

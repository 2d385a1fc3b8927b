/*
 * One trending-search entry that Gson reads from JSON: id, title, link, type, location, item type
 * and id, and the published and expired strings. It also has a categoryName that carries no Gson
 * annotations. It passes between Android components as a Parcelable, and the Parcel constructor
 * reads all ten fields in the order writeToParcel writes them.
 */
package com.ixlaza.model.marketplace.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrendingSearch implements Parcelable {

    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("link")
    public String link;
    @Expose
    @SerializedName("type")
    public long type;
    @Expose
    @SerializedName("location")
    public long location;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value, such as Double for a
     * number, String for text or a map for an object.
     */
    @Expose
    @SerializedName("item_type")
    public Object itemType;
    @Expose
    @SerializedName("item_id")
    public Object itemId;
    @Expose
    @SerializedName("published")
    public String published;
    @Expose
    @SerializedName("expired")
    public String expired;
    public String categoryName;

    public TrendingSearch() {
    }

    protected TrendingSearch(Parcel in) {
        id = in.readLong();
        title = in.readString();
        link = in.readString();
        type = in.readLong();
        location = in.readLong();
        itemType = in.readValue(Object.class.getClassLoader());
        itemId = in.readValue(Object.class.getClassLoader());
        published = in.readString();
        expired = in.readString();
        categoryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeLong(type);
        dest.writeLong(location);
        // writeValue records the runtime type so that readValue rebuilds the same kind of value;
        // writeValue throws for a value that Parcel cannot write.
        dest.writeValue(itemType);
        dest.writeValue(itemId);
        dest.writeString(published);
        dest.writeString(expired);
        dest.writeString(categoryName);
    }

    public static final Creator<TrendingSearch> CREATOR = new Creator<TrendingSearch>() {
        @Override
        public TrendingSearch createFromParcel(Parcel in) {
            return new TrendingSearch(in);
        }

        @Override
        public TrendingSearch[] newArray(int size) {
            return new TrendingSearch[size];
        }
    };
}

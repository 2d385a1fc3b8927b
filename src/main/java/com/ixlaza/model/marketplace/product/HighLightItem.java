/*
 * Describes a highlighted review phrase with its frequency and a sample review entry, and passes
 * through a Parcel field by field. The constructor and writeToParcel handle id, phrase, samplec,
 * slug, freq and then sample_entry, and must keep that order.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.review.ReviewListItem;

public class HighLightItem implements Parcelable {

    public long id;
    public String phrase;
    public String samplec;
    public String slug;
    public int freq;
    public ReviewListItem sample_entry;

    /**
     * The only declared constructor reads a Parcel. sample_entry comes back null when null was
     * written.
     */
    protected HighLightItem(Parcel in) {
        id = in.readLong();
        phrase = in.readString();
        samplec = in.readString();
        slug = in.readString();
        freq = in.readInt();
        sample_entry = (ReviewListItem) in.readValue(ReviewListItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(phrase);
        dest.writeString(samplec);
        dest.writeString(slug);
        dest.writeInt(freq);
        // writeValue tags the value's type so readValue can rebuild a ReviewListItem, or null.
        dest.writeValue(sample_entry);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HighLightItem> CREATOR = new Creator<HighLightItem>() {
        @Override
        public HighLightItem createFromParcel(Parcel in) {
            return new HighLightItem(in);
        }

        @Override
        public HighLightItem[] newArray(int size) {
            return new HighLightItem[size];
        }
    };
}

/*
 * Carries the settings of a review activity through Android Parcels. The constructor reads back
 * exactly what writeToParcel wrote.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityReviewData implements Parcelable {
    public String review;
    public Long product_id;
    public String url;
    public String next_label;
    public String badge_id;
    public String product_pk;
    public boolean save_video;
    public boolean photo_required;
    public boolean use_external_browser;

    /**
     * Reads values in the write order, which differs from the field declaration order: review,
     * optional product_id, badge_id, product_pk, url, next_label, then three flag bytes. A change
     * to one side must be mirrored on the other.
     */
    protected ActivityReviewData(Parcel in) {
        review = in.readString();
        // A zero marker byte means product_id was null, so no long follows; otherwise a long comes
        // next.
        if (in.readByte() == 0) {
            product_id = null;
        } else {
            product_id = in.readLong();
        }
        badge_id = in.readString();
        product_pk = in.readString();
        url = in.readString();
        next_label = in.readString();
        save_video = in.readByte() != 0;
        photo_required = in.readByte() != 0;
        use_external_browser = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(review);
        // Writes a presence byte before the long so that a null Long survives the round trip. For
        // example, null becomes the single byte 0, and 42 becomes 1 followed by 42.
        if (product_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(product_id);
        }
        dest.writeString(badge_id);
        dest.writeString(product_pk);
        dest.writeString(url);
        dest.writeString(next_label);
        dest.writeByte((byte) (save_video ? 1 : 0));
        dest.writeByte((byte) (photo_required ? 1 : 0));
        dest.writeByte((byte) (use_external_browser ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityReviewData> CREATOR = new Creator<ActivityReviewData>() {
        @Override
        public ActivityReviewData createFromParcel(Parcel in) {
            return new ActivityReviewData(in);
        }

        @Override
        public ActivityReviewData[] newArray(int size) {
            return new ActivityReviewData[size];
        }
    };
}

/*
 * Parcelable payload of four strings and a nullable product id. The constructor and writeToParcel
 * must keep the same field order, which is review, product_id, badge_id, product_pk, url rather
 * than declaration order.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityAskQuestionData implements Parcelable {
    public Long product_id;
    public String badge_id;
    public String product_pk;
    public String review;
    public String url;

    protected ActivityAskQuestionData(Parcel in) {
        this.review = in.readString();
        // A 0 flag byte marks a null product_id and no long follows; any other byte means a long
        // comes next.
        if (in.readByte() == 0) {
            this.product_id = null;
        } else {
            this.product_id = in.readLong();
        }
        this.badge_id = in.readString();
        this.product_pk = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.review);
        // A Parcel cannot hold a nullable long, so a presence byte goes first: null writes only 0,
        // while 42 writes 1 and then 42.
        if (this.product_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.product_id);
        }
        dest.writeString(this.badge_id);
        dest.writeString(this.product_pk);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityAskQuestionData> CREATOR = new Parcelable.Creator<ActivityAskQuestionData>() {
        @Override
        public ActivityAskQuestionData createFromParcel(Parcel in) {
            return new ActivityAskQuestionData(in);
        }

        @Override
        public ActivityAskQuestionData[] newArray(int size) {
            return new ActivityAskQuestionData[size];
        }
    };
}

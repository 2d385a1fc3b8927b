/*
 * Parcelable wrapper around a list of CashbackProduct that keeps a null list distinct from an
 * empty one by writing a marker byte before the list.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ActivityCashbackScreenshotData implements Parcelable {
    public ArrayList<CashbackProduct> cashback_products;

    protected ActivityCashbackScreenshotData(Parcel in) {
        // Only 0x01 means a list follows; any other byte leaves the field null. readList fills an
        // existing list, so a fresh ArrayList is created first.
        if (in.readByte() == 0x01) {
            cashback_products = new ArrayList<>();
            in.readList(cashback_products, CashbackProduct.class.getClassLoader());
        } else {
            cashback_products = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An empty list writes 0x01 and a zero-length list, and reads back empty. Null writes only
        // 0x00 and reads back null.
        if (cashback_products == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(cashback_products);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ActivityCashbackScreenshotData> CREATOR = new Parcelable.Creator<ActivityCashbackScreenshotData>() {
        @Override
        public ActivityCashbackScreenshotData createFromParcel(Parcel in) {
            return new ActivityCashbackScreenshotData(in);
        }

        @Override
        public ActivityCashbackScreenshotData[] newArray(int size) {
            return new ActivityCashbackScreenshotData[size];
        }
    };
}

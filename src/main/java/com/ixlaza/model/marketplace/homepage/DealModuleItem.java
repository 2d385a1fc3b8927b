/*
 * Wraps one Coupon as a ModuleItem so deals can appear in module lists and cross a Parcel.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.coupon.Coupon;

public class DealModuleItem extends ModuleItem implements Parcelable {

    public Coupon item;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.item);
    }

    public DealModuleItem() {
    }

    protected DealModuleItem(Parcel in) {
        super(in);
        // The cast holds because writeToParcel stored a Coupon or null at this position.
        this.item = (Coupon) in.readValue(Coupon.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DealModuleItem> CREATOR = new Parcelable.Creator<DealModuleItem>() {
        @Override
        public DealModuleItem createFromParcel(Parcel source) {
            return new DealModuleItem(source);
        }

        @Override
        public DealModuleItem[] newArray(int size) {
            return new DealModuleItem[size];
        }
    };
}

/*
 * Parcelable module item wrapping one Coupon. The base ModuleItem fields are parceled first and
 * the coupon follows as a tagged value, read back in the same order by the Parcel constructor.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.coupon.Coupon;

public class DealModuleItem extends ModuleItem implements Parcelable {

    public Coupon item;

    public DealModuleItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue records the value's type along with it and accepts null, which lets the
        // constructor cast whatever readValue returns straight to Coupon.
        dest.writeValue(this.item);
    }

    protected DealModuleItem(Parcel in) {
        super(in);
        this.item = (Coupon) in.readValue(Coupon.class.getClassLoader());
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

    @Override
    public int describeContents() {
        return 0;
    }
}

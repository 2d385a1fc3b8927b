/*
 * NewModuleItem subclass carrying a Coupon as its item, chosen by NewModuleItemDeserializer for
 * type "Coupon". Parcelling appends the coupon after the inherited type string.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.coupon.Coupon;

public class NewDealModuleItem extends NewModuleItem implements Parcelable {
  public Coupon item;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(this.item);
  }

  public NewDealModuleItem() {
  }

  /**
   * Reads in write order: the type via the superclass, then the coupon, cast from readValue using
   * Coupon's class loader.
   */
  protected NewDealModuleItem(Parcel in) {
    super(in);
    this.item = (Coupon) in.readValue(Coupon.class.getClassLoader());
  }

  public static final Creator<NewDealModuleItem> CREATOR = new Creator<NewDealModuleItem>() {
    @Override public NewDealModuleItem createFromParcel(Parcel source) {
      return new NewDealModuleItem(source);
    }

    @Override public NewDealModuleItem[] newArray(int size) {
      return new NewDealModuleItem[size];
    }
  };
}

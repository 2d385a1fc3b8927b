/*
 * NewModuleItem subclass for type "ModuleItem", wrapping a ModuleModuleData. The parcel holds the
 * inherited type string followed by that nested data, written with writeValue.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Modules that hold another module as their item
 */

public class NewModuleModuleItem extends NewModuleItem implements Parcelable {
  public ModuleModuleData item;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(this.item);
  }

  /**
   * Calls the superclass first so the type string is consumed before the item, matching the write
   * order in writeToParcel.
   */
  protected NewModuleModuleItem(Parcel in) {
    super(in);
    this.item = (ModuleModuleData) in.readValue(ModuleModuleData.class.getClassLoader());
  }

  public static final Creator<NewModuleModuleItem> CREATOR = new Creator<NewModuleModuleItem>() {
    @Override public NewModuleModuleItem createFromParcel(Parcel source) {
      return new NewModuleModuleItem(source);
    }

    @Override public NewModuleModuleItem[] newArray(int size) {
      return new NewModuleModuleItem[size];
    }
  };
}

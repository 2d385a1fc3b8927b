/*
 * ModuleItem subclass whose item is a ModuleModuleData. Its parcel form is the base type string
 * followed by that item.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Modules that hold another module as their item
 */

public class ModuleModuleItem extends ModuleItem implements Parcelable {
  public ModuleModuleData item;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(this.item);
  }

  /**
   * The base constructor must run first because the superclass wrote the type string ahead of the
   * item. readValue yields null when a null item was written.
   */
  protected ModuleModuleItem(Parcel in) {
    super(in);
    this.item = (ModuleModuleData) in.readValue(ModuleModuleData.class.getClassLoader());
  }

  public static final Creator<ModuleModuleItem> CREATOR = new Creator<ModuleModuleItem>() {
    @Override public ModuleModuleItem createFromParcel(Parcel source) {
      return new ModuleModuleItem(source);
    }

    @Override public ModuleModuleItem[] newArray(int size) {
      return new ModuleModuleItem[size];
    }
  };
}

/*
 * Base for discover module items, carrying only the type string. It round-trips through an Android
 * Parcel as that single string, and subclasses extend the parcel by writing their own fields after
 * it.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleItem implements Parcelable {

  public String type;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.type);
  }

  public ModuleItem() {
  }

  protected ModuleItem(Parcel in) {
    this.type = in.readString();
  }

  public static final Creator<ModuleItem> CREATOR = new Creator<ModuleItem>() {
    @Override public ModuleItem createFromParcel(Parcel source) {
      return new ModuleItem(source);
    }

    @Override public ModuleItem[] newArray(int size) {
      return new ModuleItem[size];
    }
  };
}

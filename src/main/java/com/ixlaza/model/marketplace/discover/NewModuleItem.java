/*
 * Base for new module items, holding only the type string that NewModuleItemDeserializer
 * dispatches on. Unknown types arrive as plain instances of this class, and subclasses write their
 * fields after the type in the parcel.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class NewModuleItem implements Parcelable {

  public String type;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.type);
  }

  public NewModuleItem() {
  }

  protected NewModuleItem(Parcel in) {
    this.type = in.readString();
  }

  public static final Creator<NewModuleItem> CREATOR = new Creator<NewModuleItem>() {
    @Override public NewModuleItem createFromParcel(Parcel source) {
      return new NewModuleItem(source);
    }

    @Override public NewModuleItem[] newArray(int size) {
      return new NewModuleItem[size];
    }
  };
}

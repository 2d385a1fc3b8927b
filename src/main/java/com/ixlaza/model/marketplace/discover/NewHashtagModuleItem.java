/*
 * NewModuleItem subclass for type "Hashtag", holding a Hashtag item. Its parcel form is the
 * inherited type string followed by the item written with writeValue.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class NewHashtagModuleItem extends NewModuleItem implements Parcelable {
  public Hashtag item;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(this.item);
  }

  public NewHashtagModuleItem() {
  }

  /**
   * The superclass read comes first to consume the type string. The hashtag is then read with
   * Hashtag's class loader so its class can be resolved.
   */
  protected NewHashtagModuleItem(Parcel in) {
    super(in);
    this.item = (Hashtag) in.readValue(Hashtag.class.getClassLoader());
  }

  public static final Creator<NewHashtagModuleItem> CREATOR =
      new Creator<NewHashtagModuleItem>() {
        @Override public NewHashtagModuleItem createFromParcel(Parcel source) {
          return new NewHashtagModuleItem(source);
        }

        @Override public NewHashtagModuleItem[] newArray(int size) {
          return new NewHashtagModuleItem[size];
        }
      };
}

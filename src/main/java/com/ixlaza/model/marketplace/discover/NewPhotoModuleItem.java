/*
 * NewModuleItem subclass for type "Photo", holding a MediaDetail. Its parcel form is the inherited
 * type string followed by the media detail, written with writeValue.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.MediaDetail;

public class NewPhotoModuleItem extends NewModuleItem implements Parcelable {
  public MediaDetail item;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(this.item);
  }

  /**
   * Reads the type through the superclass before the media detail, mirroring writeToParcel's
   * order. The detail is resolved with MediaDetail's class loader and may come back null.
   */
  protected NewPhotoModuleItem(Parcel in) {
    super(in);
    this.item = (MediaDetail) in.readValue(MediaDetail.class.getClassLoader());
  }

  public static final Creator<NewPhotoModuleItem> CREATOR = new Creator<NewPhotoModuleItem>() {
    @Override public NewPhotoModuleItem createFromParcel(Parcel source) {
      return new NewPhotoModuleItem(source);
    }

    @Override public NewPhotoModuleItem[] newArray(int size) {
      return new NewPhotoModuleItem[size];
    }
  };
}

/*
 * NewModuleItem subclass for type "Post", holding a PostModuleData. The parcel carries the type
 * string and then the post item, and the protected constructor reads them back in the same order.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class NewPostModuleItem extends NewModuleItem implements Parcelable {
  public PostModuleData item;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(this.item);
  }

  /**
   * readValue returns null if a null item was written, so item may be null after unparcelling.
   */
  protected NewPostModuleItem(Parcel in) {
    super(in);
    this.item = (PostModuleData) in.readValue(PostModuleData.class.getClassLoader());
  }

  public static final Creator<NewPostModuleItem> CREATOR = new Creator<NewPostModuleItem>() {
    @Override public NewPostModuleItem createFromParcel(Parcel source) {
      return new NewPostModuleItem(source);
    }

    @Override public NewPostModuleItem[] newArray(int size) {
      return new NewPostModuleItem[size];
    }
  };
}

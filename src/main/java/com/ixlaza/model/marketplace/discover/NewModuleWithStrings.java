/*
 * Module whose items are plain strings, chosen by NewModuleDeserializer when the generator is
 * "hero_text". The parcel carries the NewModule fields first, then a flag byte and the string
 * list.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewModuleWithStrings extends NewModule implements Parcelable {

  public List<String> items = new ArrayList<>();

  public NewModuleWithStrings() {}

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    if (this.items == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeList(this.items);
    }
  }

  /**
   * After the inherited fields, a flag byte of 1 restores the strings. If items was null, the
   * writer emitted 0 and items comes back null, not empty.
   */
  protected NewModuleWithStrings(Parcel in) {
    super(in);
    if (in.readByte() == 0x01) {
      this.items = new ArrayList<>();
      in.readList(this.items, String.class.getClassLoader());
    } else {
      this.items = null;
    }
  }

  public static final Parcelable.Creator<NewModuleWithStrings> CREATOR = new Parcelable.Creator<NewModuleWithStrings>() {
    @Override public NewModuleWithStrings createFromParcel(Parcel source) {return new NewModuleWithStrings(source);}

    @Override public NewModuleWithStrings[] newArray(int size) {return new NewModuleWithStrings[size];}
  };
}

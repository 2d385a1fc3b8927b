/*
 * Nested payload of a module-in-module item: a PostModuleData plus text, type, url and image
 * strings. It is parcelled in declaration order, and the post is written through writeValue so a
 * null item survives the round trip.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Inner module in ModuleModuleItems holding the actual PostModuleData.
 */
public class ModuleModuleData implements Parcelable {

  public PostModuleData item;
  public String text;
  public String type;
  public String url;
  public String image;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.item);
    dest.writeString(this.text);
    dest.writeString(this.type);
    dest.writeString(this.url);
    dest.writeString(this.image);
  }

  /**
   * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side shifts
   * every later string into the wrong field.
   */
  protected ModuleModuleData(Parcel in) {
    this.item = (PostModuleData) in.readValue(PostModuleData.class.getClassLoader());
    this.text = in.readString();
    this.type = in.readString();
    this.url = in.readString();
    this.image = in.readString();
  }

  public static final Creator<ModuleModuleData> CREATOR = new Creator<ModuleModuleData>() {
    @Override public ModuleModuleData createFromParcel(Parcel source) {
      return new ModuleModuleData(source);
    }

    @Override public ModuleModuleData[] newArray(int size) {
      return new ModuleModuleData[size];
    }
  };
}

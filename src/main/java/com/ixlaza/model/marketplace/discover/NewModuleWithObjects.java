/*
 * Module whose items are NewModuleItem objects, chosen for every generator except "hero_text". Its
 * parcel is the full NewModule layout followed by a flag byte and the items list.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewModuleWithObjects extends NewModule implements Parcelable {

	public List<NewModuleItem> items = new ArrayList<>();

	public NewModuleWithObjects() {}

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
	 * super(in) must consume the inherited fields first. After that, byte 1 restores items and any
	 * other value leaves it null, even though the field starts as an empty list.
	 */
	protected NewModuleWithObjects(Parcel in) {
		super(in);
		if (in.readByte() == 0x01) {
			this.items = new ArrayList<>();
			in.readList(this.items, NewModuleItem.class.getClassLoader());
		} else {
			this.items = null;
		}
	}

	public static final Creator<NewModuleWithObjects> CREATOR = new Creator<NewModuleWithObjects>() {
		@Override public NewModuleWithObjects createFromParcel(Parcel source) {return new NewModuleWithObjects(source);}

		@Override public NewModuleWithObjects[] newArray(int size) {return new NewModuleWithObjects[size];}
	};
}

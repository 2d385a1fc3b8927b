/*
 * Top-level discover page: a next string, a list of modules and a list of footer categories. Each
 * list is parcelled behind a flag byte, 0 for null and 1 for present, so null and empty lists stay
 * distinct after unparcelling.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.category.CategoryListItem;

import java.util.ArrayList;
import java.util.List;

public class NewDiscover implements Parcelable {

	public String next;
	public List<NewModule> results;
	public List<CategoryListItem> footer_categories;

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.next);
		if (this.results == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(this.results);
		}
		if (this.footer_categories == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(this.footer_categories);
		}
	}

	protected NewDiscover(Parcel in) {
		this.next = in.readString();
		// Only the byte 1 restores a list; any other value leaves the field null. For example,
		// results=null with two footer categories writes 0, then 1 and the list.
		if (in.readByte() == 0x01) {
			this.results = new ArrayList<>();
			in.readList(this.results, NewModuleWithObjects.class.getClassLoader());
		} else {
			this.results = null;
		}
		if (in.readByte() == 0x01) {
			this.footer_categories = new ArrayList<>();
			in.readList(this.footer_categories, CategoryListItem.class.getClassLoader());
		} else {
			this.footer_categories = null;
		}
	}

	public static final Creator<NewDiscover> CREATOR = new Creator<NewDiscover>() {
		@Override public NewDiscover createFromParcel(Parcel source) {return new NewDiscover(source);}

		@Override public NewDiscover[] newArray(int size) {return new NewDiscover[size];}
	};
}

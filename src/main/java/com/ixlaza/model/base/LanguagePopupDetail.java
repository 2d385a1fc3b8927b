/*
 * Holds a popup's title, body and list of LanguageButton objects. Gson parses it from JSON, and it
 * is parceled with a flag byte in front of the list.
 */
package com.ixlaza.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LanguagePopupDetail implements Parcelable {

	@Expose
	@SerializedName("title")
	public String title;
	@Expose
	@SerializedName("body")
	public String body;
	/**
	 * Starts empty, but can be null after unparceling or if assigned null. The parcel keeps a null
	 * list apart from an empty one.
	 */
	@Expose
	@SerializedName("buttons")
	public List<LanguageButton> buttons = new ArrayList<LanguageButton>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.body);
		// Writes 0 for a null list, or else 1 followed by the list. Each LanguageButton in it is
		// written as a Parcelable.
		if (this.buttons == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(this.buttons);
		}
	}

	public LanguagePopupDetail() {
	}

	protected LanguagePopupDetail(Parcel in) {
		this.title = in.readString();
		this.body = in.readString();
		if (in.readByte() == 1) {
			this.buttons = new ArrayList<LanguageButton>();
			// The LanguageButton class loader lets readList rebuild each item through its CREATOR.
			in.readList(this.buttons, LanguageButton.class.getClassLoader());
		} else {
			this.buttons = null;
		}
	}

	public static final Parcelable.Creator<LanguagePopupDetail> CREATOR = new Parcelable.Creator<LanguagePopupDetail>() {
		@Override
		public LanguagePopupDetail createFromParcel(Parcel source) {
			return new LanguagePopupDetail(source);
		}

		@Override
		public LanguagePopupDetail[] newArray(int size) {
			return new LanguagePopupDetail[size];
		}
	};
}

/*
 * Models one button of a language-choice popup. Gson fills it from JSON through the annotated
 * names, and it travels between components as a Parcelable, with three strings and an int written
 * and read in one fixed order.
 */
package com.ixlaza.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageButton implements Parcelable {

	@Expose
	@SerializedName("title")
	public String title;
	@Expose
	@SerializedName("language_code")
	public String languageCode;
	@Expose
	@SerializedName("button_color")
	public String buttonColor;
	/**
	 * Stays 0 when built with the three-argument constructor, which sets no id.
	 */
	@Expose
	@SerializedName("language_id")
	public int languageId;

	public LanguageButton(String title, String languageCode, String buttonColor){
		this.title = title;
		this.languageCode = languageCode;
		this.buttonColor = buttonColor;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.languageCode);
		dest.writeString(this.buttonColor);
		dest.writeInt(this.languageId);
	}

	/**
	 * Must read the fields in the order writeToParcel writes them. Any mismatch shifts every later
	 * value.
	 */
	protected LanguageButton(Parcel in) {
		this.title = in.readString();
		this.languageCode = in.readString();
		this.buttonColor = in.readString();
		this.languageId = in.readInt();
	}

	public static final Parcelable.Creator<LanguageButton> CREATOR = new Parcelable.Creator<LanguageButton>() {
		@Override
		public LanguageButton createFromParcel(Parcel source) {
			return new LanguageButton(source);
		}

		@Override
		public LanguageButton[] newArray(int size) {
			return new LanguageButton[size];
		}
	};
}

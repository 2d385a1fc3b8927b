/*
 * Describes one profile question with its choices, chosen answers and display text, and moves it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor share one
 * field order, with a flag byte ahead of each nullable list and of the id. getHelpText picks a
 * help string and suppresses it when the title already contains it.
 */
package com.ixlaza.model.account.reviewer_profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileQuestions implements Parcelable {

	public String					code;

	public List<String>				answers;

	public List<ChoicesProfile>		answer;
	public String					kind;
	public int						num_categories;
	public String					help_text;
	public String					reviewer_profile_label;
	public boolean					has_swatches;
	public String					title;
	public boolean					required;
	public List<ChoicesProfile>		choices;
	public Long						id;

	/**
	 * Sets only the help text and answers; every other field keeps its default of null, 0 or
	 * false.
	 */
	public ProfileQuestions(	String help_text,
								List<String> answers ) {

		this.help_text = help_text;
		this.answers = answers;
	}

	/**
	 * Prefers help_text, falls back to reviewer_profile_label, and otherwise starts from an empty
	 * string.
	 */
	public String getHelpText() {

		String result = "";

		if (!TextUtils.isEmpty(this.help_text)) {
			result = this.help_text;
		} else if (!TextUtils.isEmpty(this.reviewer_profile_label)) {
			result = this.reviewer_profile_label;
		}
		// Drops the text when the title already contains it, ignoring case: help_text "Size" with
		// title "Your size?" gives "". An empty result always passes contains and stays empty; a
		// null title keeps the chosen text.
		if (this.title != null && this.title.toLowerCase().contains(result.toLowerCase())) {
			result = "";
		}
		return result;
	}

	/**
	 * This write order is the layout the Parcel constructor reads back, so adding or moving a
	 * field means editing both in the same place.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.code);
		if (this.answers == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(this.answers);
		}
		if (this.answer == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(this.answer);
		}
		dest.writeString(this.kind);
		dest.writeInt(this.num_categories);
		dest.writeString(this.help_text);
		dest.writeString(this.reviewer_profile_label);
		dest.writeByte((byte) (this.has_swatches ? 0x01 : 0x00));
		dest.writeString(this.title);
		dest.writeByte((byte) (this.required ? 0x01 : 0x00));
		if (this.choices == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(this.choices);
		}
		if (this.id == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeLong(this.id);
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ProfileQuestions>	CREATOR	= new Parcelable.Creator<ProfileQuestions>() {
																			@Override
																			public ProfileQuestions createFromParcel(Parcel source) {

																				return new ProfileQuestions(source);
																			}

																			@Override
																			public ProfileQuestions[] newArray(int size) {
																				return new ProfileQuestions[size];
																			}
																		};

	/**
	 * Reads fields in the order writeToParcel writes them: code, the two flagged answer lists, the
	 * scalar and text fields, the flagged choices, then the flagged id.
	 */
	protected ProfileQuestions(Parcel in) {

		this.code = in.readString();
		if (in.readByte() == 0x01) {
			this.answers = new ArrayList<String>();
			in.readList(this.answers, String.class.getClassLoader());
		} else {
			this.answers = null;
		}
		if (in.readByte() == 0x01) {
			this.answer = new ArrayList<ChoicesProfile>();
			in.readList(this.answer, ChoicesProfile.class.getClassLoader());
		} else {
			this.answer = null;
		}
		this.kind = in.readString();
		this.num_categories = in.readInt();
		this.help_text = in.readString();
		this.reviewer_profile_label = in.readString();
		// Each boolean was written as one byte; any nonzero value reads as true.
		this.has_swatches = in.readByte() != 0x00;
		this.title = in.readString();
		this.required = in.readByte() != 0x00;
		if (in.readByte() == 0x01) {
			this.choices = new ArrayList<ChoicesProfile>();
			in.readList(this.choices, ChoicesProfile.class.getClassLoader());
		} else {
			this.choices = null;
		}
		// The id is last in the layout; a 0 flag leaves it null and no long is read.
		this.id = in.readByte() == 0x00 ? null : in.readLong();
	}

}

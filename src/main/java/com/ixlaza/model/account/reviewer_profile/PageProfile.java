/*
 * Profile page record that travels between Android components as a Parcelable, holding two lists
 * of ProfileQuestions and a prompt flag. The constructor reads exactly what writeToParcel writes,
 * in the same order; a flag byte precedes the id and each list so that null survives the round
 * trip, and list elements are flattened through the ProfileQuestions Parcelable code.
 */
package com.ixlaza.model.account.reviewer_profile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PageProfile implements Parcelable {

	public Long						id;
	public String					name;
	public String					image;

	public List<ProfileQuestions>	questions;
	public List<ProfileQuestions>	profile_questions;
	public boolean					show_reviewer_profile_displaying_prompt;

	protected PageProfile(Parcel in) {

		// A 0 flag means the id was null and no long follows.
		this.id = in.readByte() == 0x00 ? null : in.readLong();
		this.name = in.readString();
		this.image = in.readString();
		// Flag 1 means a list follows; any other value leaves the field null, so null and empty
		// lists stay distinct. The ProfileQuestions class loader lets readList rebuild each
		// element through its CREATOR.
		if (in.readByte() == 0x01) {
			this.questions = new ArrayList<ProfileQuestions>();
			in.readList(this.questions, ProfileQuestions.class.getClassLoader());
		} else {
			this.questions = null;
		}
		if (in.readByte() == 0x01) {
			this.profile_questions = new ArrayList<ProfileQuestions>();
			in.readList(this.profile_questions, ProfileQuestions.class.getClassLoader());
		} else {
			this.profile_questions = null;
		}
		// The boolean was written as one byte; any nonzero value reads as true.
		this.show_reviewer_profile_displaying_prompt = in.readByte() != 0x00;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		if (this.id == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeLong(this.id);
		}
		dest.writeString(this.name);
		dest.writeString(this.image);
		// A null list is written as a lone 0 byte with no list data, matching the constructor's
		// check.
		if (this.questions == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(this.questions);
		}
		if (this.profile_questions == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(this.profile_questions);
		}
		dest.writeByte((byte) (this.show_reviewer_profile_displaying_prompt ? 0x01 : 0x00));

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<PageProfile>	CREATOR	= new Parcelable.Creator<PageProfile>() {
																		@Override
																		public PageProfile createFromParcel(Parcel in) {
																			return new PageProfile(in);
																		}

																		@Override
																		public PageProfile[] newArray(int size) {
																			return new PageProfile[size];
																		}
																	};
}

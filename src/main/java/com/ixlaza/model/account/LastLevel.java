/*
 * Level record that travels between Android components as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so both must change together or
 * every later field is misread.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LastLevel implements Serializable, Parcelable {

	public Long		id;
	public int		points;
	public String	summary;
	public String	image;
	public int		number;
	public String	color;

	protected LastLevel(Parcel in) {
		// A flag byte comes first: 0 means the id was null and no long follows, any other value
		// means a long comes next.
		this.id = in.readByte() == 0x00 ? null : in.readLong();
		this.points = in.readInt();
		this.summary = in.readString();
		this.image = in.readString();
		this.number = in.readInt();
		this.color = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel has no null Long, so a 0 flag stands in for null and the long is skipped; the
		// constructor depends on this layout.
		if (this.id == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeLong(this.id);
		}
		dest.writeInt(this.points);
		dest.writeString(this.summary);
		dest.writeString(this.image);
		dest.writeInt(this.number);
		dest.writeString(this.color);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<LastLevel>	CREATOR	= new Parcelable.Creator<LastLevel>() {
																	@Override
																	public LastLevel createFromParcel(Parcel in) {
																		return new LastLevel(in);
																	}

																	@Override
																	public LastLevel[] newArray(int size) {
																		return new LastLevel[size];
																	}
																};
}

/*
 * Badge record that travels between Android components as a Parcelable. The constructor and
 * writeToParcel share one field order, with a flag byte ahead of each nullable Long, so a field
 * added to one must be added at the same place in the other.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleBadge implements Parcelable {

	public Long		id;
	public Long		points;
	public String	image;
	public String	locked_image;
	public String	name;
	public String	circle_image;
	public String	summary;
	public String	description;

	protected SingleBadge(Parcel in) {
		// Each nullable Long is read as a flag byte, then a long only when the flag is nonzero; id
		// and points follow this pattern in turn.
		this.id = in.readByte() == 0x00 ? null : in.readLong();
		this.points = in.readByte() == 0x00 ? null : in.readLong();
		this.image = in.readString();
		this.locked_image = in.readString();
		this.name = in.readString();
		this.circle_image = in.readString();
		this.summary = in.readString();
		this.description = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (this.id == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeLong(this.id);
		}
		// Points gets its own flag, independent of id, so either value can be null on its own
		// after unparceling.
		if (this.points == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeLong(this.points);
		}
		dest.writeString(this.image);
		dest.writeString(this.locked_image);
		dest.writeString(this.name);
		dest.writeString(this.circle_image);
		dest.writeString(this.summary);
		dest.writeString(this.description);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SingleBadge>	CREATOR	= new Creator<SingleBadge>() {
															@Override
															public SingleBadge createFromParcel(Parcel in) {
																return new SingleBadge(in);
															}

															@Override
															public SingleBadge[] newArray(int size) {
																return new SingleBadge[size];
															}
														};
}

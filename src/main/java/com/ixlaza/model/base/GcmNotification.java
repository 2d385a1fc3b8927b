/*
 * Holds the fields of a push notification and passes them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and CREATOR rebuilds objects through that constructor.
 */
package com.ixlaza.model.base;

import android.os.Parcel;
import android.os.Parcelable;

public class GcmNotification implements Parcelable {

	public GcmNotification() {}

	public String message;
	public String title;
	public String type;
	public String type_id;
	public Long tracking_id;
	public String tpn_uuid;
	public String tpn_signature;
	public String profile_uri;
	public String image_url;
	/**
	 * Defaults to false and is parceled as one byte, 1 for true.
	 */
	public boolean fromInfServers = false;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.message);
		dest.writeString(this.title);
		dest.writeString(this.type);
		dest.writeString(this.type_id);
		// A parcel cannot hold a null long, so a presence byte goes first: 0 for null, 1 for set.
		// The reader checks this byte at the same position before it reads the value.
		if (this.tracking_id == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(this.tracking_id);
		}
		dest.writeString(this.tpn_uuid);
		dest.writeString(this.tpn_signature);
		dest.writeString(this.profile_uri);
		dest.writeString(this.image_url);
		dest.writeByte((byte) (this.fromInfServers ? 1 : 0));
	}

	public GcmNotification(String type_id) {
		this.type_id = type_id;
	}

	protected GcmNotification(Parcel in) {
		this.message = in.readString();
		this.title = in.readString();
		this.type = in.readString();
		this.type_id = in.readString();
		// Reads the presence byte written above. A 0 leaves tracking_id null; any other value
		// reads the long that follows.
		if (in.readByte() == 0) {
			this.tracking_id = null;
		} else {
			this.tracking_id = in.readLong();
		}
		this.tpn_uuid = in.readString();
		this.tpn_signature = in.readString();
		this.profile_uri = in.readString();
		this.image_url = in.readString();
		this.fromInfServers = in.readByte() != 0;
	}

	public static final Parcelable.Creator<GcmNotification> CREATOR = new Parcelable.Creator<GcmNotification>() {
		@Override
		public GcmNotification createFromParcel(Parcel source) {
			return new GcmNotification(source);
		}

		@Override
		public GcmNotification[] newArray(int size) {
			return new GcmNotification[size];
		}
	};
}

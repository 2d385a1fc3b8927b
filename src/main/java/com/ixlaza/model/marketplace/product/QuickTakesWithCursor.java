/*
 * Carries one page of HighLightItem results plus next and previous cursor strings through a
 * Parcel. The write order (next, previous, presence byte, list) is matched read for read by the
 * Parcel constructor, which is the only constructor declared.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QuickTakesWithCursor implements Parcelable{
	public String next;
	public String previous;
	public ArrayList<HighLightItem> results;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.next);
		dest.writeString(this.previous);
		// Null writes a lone 0; a list, even an empty one, writes 1 before its contents.
		if (this.results == null) {
			dest.writeByte((byte)0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(this.results);
		}
	}

	protected QuickTakesWithCursor(Parcel in) {
		this.next = in.readString();
		this.previous = in.readString();
		// Only a 1 builds a list; any other byte leaves results null.
		if (in.readByte() == 1) {
			this.results = new ArrayList<HighLightItem>();
			in.readList(this.results, HighLightItem.class.getClassLoader());
		} else {
			this.results = null;
		}
	}

	public static final Parcelable.Creator<QuickTakesWithCursor> CREATOR = new Parcelable.Creator<QuickTakesWithCursor>() {
		@Override
		public QuickTakesWithCursor createFromParcel(Parcel source) {
			return new QuickTakesWithCursor(source);
		}

		@Override
		public QuickTakesWithCursor[] newArray(int size) {
			return new QuickTakesWithCursor[size];
		}
	};
}

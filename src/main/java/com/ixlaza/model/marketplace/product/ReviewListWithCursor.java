/*
 * Wraps one page of ReviewListItem results with next and previous cursor strings and parcels them.
 * writeToParcel emits next, previous, a presence byte and the list, and the Parcel constructor,
 * the only one declared, must consume them in that same order.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.review.ReviewListItem;

import java.util.ArrayList;

public class ReviewListWithCursor implements Parcelable {
	public String next;
	public String previous;
	public ArrayList<ReviewListItem> results;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.next);
		dest.writeString(this.previous);
		// The marker byte separates null (0 alone) from a list (1 and then its contents), so an
		// empty list stays empty after the round trip.
		if (this.results == null) {
			dest.writeByte((byte)0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(this.results);
		}
	}

	protected ReviewListWithCursor(Parcel in) {
		this.next = in.readString();
		this.previous = in.readString();
		// A marker of 1 builds a list with ReviewListItem's class loader; anything else leaves
		// results null.
		if (in.readByte() == 1) {
			this.results = new ArrayList<ReviewListItem>();
			in.readList(this.results, ReviewListItem.class.getClassLoader());
		} else {
			this.results = null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ReviewListWithCursor> CREATOR = new Parcelable.Creator<ReviewListWithCursor>() {
		@Override
		public ReviewListWithCursor createFromParcel(Parcel source) {
			return new ReviewListWithCursor(source);
		}

		@Override
		public ReviewListWithCursor[] newArray(int size) {
			return new ReviewListWithCursor[size];
		}
	};
}

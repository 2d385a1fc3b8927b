/*
 * Holds one page of QuestionListItem results with next and previous cursor strings, and moves them
 * through a Parcel. writeToParcel writes next, previous, a presence byte and then the list; the
 * Parcel constructor, the only one declared, reads them back in the same order.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.question.QuestionListItem;

import java.util.ArrayList;

public class QuestionListWithCursor implements Parcelable {
	public String next;
	public String previous;
	public ArrayList<QuestionListItem> results;



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.next);
		dest.writeString(this.previous);
		// The presence byte keeps null and empty apart: null writes only 0, while an empty list
		// writes 1 and a size of 0.
		if (this.results == null) {
			dest.writeByte((byte)0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(this.results);
		}
	}

	protected QuestionListWithCursor(Parcel in) {
		this.next = in.readString();
		this.previous = in.readString();
		// Any byte other than 1 leaves results null.
		if (in.readByte() == 1) {
			this.results = new ArrayList<QuestionListItem>();
			in.readList(this.results, QuestionListItem.class.getClassLoader());
		} else {
			this.results = null;
		}
	}

	public static final Parcelable.Creator<QuestionListWithCursor> CREATOR = new Parcelable.Creator<QuestionListWithCursor>() {
		@Override
		public QuestionListWithCursor createFromParcel(Parcel source) {
			return new QuestionListWithCursor(source);
		}

		@Override
		public QuestionListWithCursor[] newArray(int size) {
			return new QuestionListWithCursor[size];
		}
	};
}

/*
 * Holds three consent flags that map to JSON keys through Gson annotations and can travel between
 * Android components as a Parcelable. Each flag is written as one byte, 1 or 0, and read back in
 * the same order.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountGdprConsentDetails implements Parcelable {
	@Expose
	@SerializedName("syndication_consent")
	public boolean syndicationConsent;
	@Expose
	@SerializedName("voxbox_consent")
	public boolean voxboxConsent;
	@Expose
	@SerializedName("review_ads_consent")
	public boolean reviewAdsConsent;

	public AccountGdprConsentDetails(boolean syndicationConsent, boolean voxboxConsent, boolean reviewAdsConsent) {
		this.syndicationConsent = syndicationConsent;
		this.voxboxConsent = voxboxConsent;
		this.reviewAdsConsent = reviewAdsConsent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor: syndication, voxbox, then review ads.
		// Swapping either side would mix up the flags without any error.
		dest.writeByte((byte) (syndicationConsent ? 1 : 0));
		dest.writeByte((byte) (voxboxConsent ? 1 : 0));
		dest.writeByte((byte) (reviewAdsConsent ? 1 : 0));
	}

	protected AccountGdprConsentDetails(Parcel in) {
		// Any nonzero byte reads as true, so only 0 means false.
		syndicationConsent = in.readByte() != 0;
		voxboxConsent = in.readByte() != 0;
		reviewAdsConsent = in.readByte() != 0;
	}

	/**
	 * Android calls CREATOR to rebuild instances from a Parcel and to allocate typed arrays.
	 */
	public static final Creator<AccountGdprConsentDetails> CREATOR = new Creator<AccountGdprConsentDetails>() {
		@Override
		public AccountGdprConsentDetails createFromParcel(Parcel in) {
			return new AccountGdprConsentDetails(in);
		}

		@Override
		public AccountGdprConsentDetails[] newArray(int size) {
			return new AccountGdprConsentDetails[size];
		}
	};
}

/*
 * Holds one featured offer parsed from JSON by Gson and lets it be passed between Android
 * components as a Parcel. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so the two must change together. Price is kept as raw text and parsed only when
 * asked for. The cashback label falls back from the text field to the numeric percentages.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class FeaturedOffer implements Parcelable{

	@Expose
	@SerializedName("id")
	public int id;

	@Expose
	@SerializedName("price")
	private String price;

	@Expose
	@SerializedName("name")
	public String name;

	@Expose
	@SerializedName("image")
	public String image;

	@Expose
	@SerializedName("url")
	public String url;

	@Expose
	@SerializedName("cashback_percentage_text")
	public String cashbackPercentageText;

	@SerializedName("cashback_percentage")
	public double cashbackPercentage;

	@SerializedName("cashback_up_to_percentage")
	public double cashbackUpToPercentage;

	@SerializedName("is_cashback_available")
	public boolean isCashbackAvailable;


	protected FeaturedOffer(Parcel in) {
		id = in.readInt();
		price = in.readString();
		name = in.readString();
		image = in.readString();
		url = in.readString();
		cashbackPercentageText = in.readString();
		cashbackPercentage = in.readDouble();
		cashbackUpToPercentage = in.readDouble();
		// The boolean travels as a byte, 1 or 0, matching the write at the end of writeToParcel.
		isCashbackAvailable = in.readByte() != 0;
	}

	public static final Creator<FeaturedOffer> CREATOR = new Creator<FeaturedOffer>() {
		@Override
		public FeaturedOffer createFromParcel(Parcel in) {
			return new FeaturedOffer(in);
		}

		@Override
		public FeaturedOffer[] newArray(int size) {
			return new FeaturedOffer[size];
		}
	};

	/**
	 * Text wins when it is neither null nor empty, with any "up to " removed, so "up to 5%" gives
	 * "5%". Otherwise a nonzero cashbackPercentage of 2.5 gives "2.5". If both the text and that
	 * percentage are missing, the up-to value is used, and a 0 there gives "0.0".
	 */
	public String getCashbackPercentageText(){
		if(!TextUtils.isEmpty(cashbackPercentageText)){
			return cashbackPercentageText.replace("up to ", "").trim();
		} else if(cashbackPercentage != 0){
			return String.format(Locale.ENGLISH,"%.1f",cashbackPercentage);
		} else {
			return String.format(Locale.ENGLISH,"%.1f", cashbackUpToPercentage);
		}
	}

	/**
	 * Returns null instead of throwing when price is null or not a number; "12.50" gives 12.5.
	 */
	public Double getPrice() {
		try {
			return Double.valueOf(this.price);
		} catch (Exception e){
			return null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(price);
		dest.writeString(name);
		dest.writeString(image);
		dest.writeString(url);
		dest.writeString(cashbackPercentageText);
		dest.writeDouble(cashbackPercentage);
		dest.writeDouble(cashbackUpToPercentage);
		dest.writeByte((byte) (isCashbackAvailable ? 1 : 0));
	}
}

/*
 * Describes one question with an id, text, a bucket name and a ReviewSparksChoices set. Gson maps
 * it from the JSON keys given in @SerializedName, and Parcelable lets it pass between Android
 * components. The Parcel constructor reads the four fields in the same order writeToParcel writes
 * them.
 */
package com.ixlaza.model.marketplace.review;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewSparks implements Parcelable {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("question")
    @Expose
    public String question;

    @SerializedName("choices")
    @Expose
    public ReviewSparksChoices choices;

    @SerializedName("bucket_name")
    @Expose
    public String bucketName;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.question);
        // writeValue stores a type tag with the nested object, so a null choices is written and
        // read back as null.
        dest.writeValue(this.choices);
        dest.writeString(this.bucketName);
    }

    protected ReviewSparks(Parcel in) {
        this.id = in.readInt();
        this.question = in.readString();
        // The ReviewSparksChoices class loader lets readValue rebuild the nested Parcelable.
        this.choices = (ReviewSparksChoices) in.readValue(ReviewSparksChoices.class.getClassLoader());
        this.bucketName = in.readString();
    }

    public static final Creator<ReviewSparks> CREATOR = new Creator<ReviewSparks>() {
        @Override public ReviewSparks createFromParcel(Parcel source) {
            return new ReviewSparks(source);
        }

        @Override public ReviewSparks[] newArray(int size) {
            return new ReviewSparks[size];
        }
    };
}

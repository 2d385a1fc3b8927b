/*
 * One question suggestion with a product id, text and question id, read by Gson from JSON and
 * passed through Parcels. writeToParcel and the Parcel constructor share the order productId,
 * text, questionId.
 */
package com.ixlaza.model.marketplace.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionSuggestion implements Parcelable {

    @Expose
    @SerializedName("product_id")
    public long productId;
    @Expose
    @SerializedName("text")
    public String text;
    @Expose
    @SerializedName("question_id")
    public long questionId;

    /**
     * Builds a suggestion in code; productId is not set here, so it stays 0, and 0 is what gets
     * parcelled.
     */
    public QuestionSuggestion(long questionId, String text) {
        this.questionId = questionId;
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(productId);
        dest.writeString(text);
        dest.writeLong(questionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's order; swapping the two longs would quietly exchange the ids.
     */
    protected QuestionSuggestion(Parcel in) {
        productId = in.readLong();
        text = in.readString();
        questionId = in.readLong();
    }

    public static final Creator<QuestionSuggestion> CREATOR = new Creator<QuestionSuggestion>() {
        @Override
        public QuestionSuggestion createFromParcel(Parcel in) {
            return new QuestionSuggestion(in);
        }

        @Override
        public QuestionSuggestion[] newArray(int size) {
            return new QuestionSuggestion[size];
        }
    };
}

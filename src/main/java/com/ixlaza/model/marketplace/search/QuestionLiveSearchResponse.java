/*
 * Holds one page of question text suggestions from a live search, which Gson reads from
 * "text_suggestions", "previous", "next" and "total_hit_count". It passes between Android
 * components as a Parcelable. The Parcel constructor reads exactly the order writeToParcel writes:
 * the list flag and list, totalHitCount, previous, then next.
 */
package com.ixlaza.model.marketplace.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionLiveSearchResponse implements Parcelable{

    @Expose
    @SerializedName("text_suggestions")
    public List<QuestionSuggestion> textSuggestions = null;
    @Expose
    @SerializedName("previous")
    public String previous;
    @Expose
    @SerializedName("next")
    public String next;
    @Expose
    @SerializedName("total_hit_count")
    public long totalHitCount;

    protected QuestionLiveSearchResponse(Parcel in) {
        // The flag byte from writeToParcel tells whether the list was null; an empty list still
        // round-trips as an empty list.
        if (in.readByte() == 0x01) {
            textSuggestions = new ArrayList<>();
            // Handing over QuestionSuggestion's class loader lets each element be found and
            // rebuilt through its CREATOR.
            in.readList(textSuggestions, QuestionSuggestion.class.getClassLoader());
        } else {
            textSuggestions = null;
        }
        totalHitCount = in.readLong();
        previous = in.readString();
        next = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (textSuggestions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(textSuggestions);
        }
        dest.writeLong(totalHitCount);
        dest.writeString(previous);
        dest.writeString(next);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionLiveSearchResponse> CREATOR = new Creator<QuestionLiveSearchResponse>() {
        @Override
        public QuestionLiveSearchResponse createFromParcel(Parcel in) {
            return new QuestionLiveSearchResponse(in);
        }

        @Override
        public QuestionLiveSearchResponse[] newArray(int size) {
            return new QuestionLiveSearchResponse[size];
        }
    };
}

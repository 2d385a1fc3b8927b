/*
 * Request body for starting a poll with question text, a list of choices and an optional product
 * id. It is turned into JSON by Gson and is also parcelable. Both the public constructor and the
 * Parcel constructor set all three fields.
 */
package com.ixlaza.model.polls;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is a presence byte, then the choices list if present, then text, then the product id.
 */
public class StartPollRequestBody implements Parcelable {
    /**
     * Stores the given choices list itself rather than a copy, so later changes the caller makes
     * to that list show up here.
     */
    public StartPollRequestBody(String text, List<PollChoice> choices, Long productId) {
        this.text = text;
        this.choices = choices;
        this.product_id = productId;
    }

    @SerializedName("choices")
    @Expose
    public List<PollChoice> choices;

    @SerializedName("text")
    @Expose
    public String text;

    /**
     * Carries no Gson annotations, so under default Gson settings its JSON key is the field name,
     * product_id.
     */
    public Long product_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.choices == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.choices);
        }
        dest.writeString(this.text);
        // writeValue tags the boxed Long with its type, so null needs no separate presence byte
        // here, unlike choices.
        dest.writeValue(this.product_id);
    }

    protected StartPollRequestBody(Parcel in) {
        if (in.readByte() == 0x01) {
            this.choices = new ArrayList<PollChoice>();
            in.readList(this.choices, PollChoice.class.getClassLoader());
        } else {
            this.choices = null;
        }
        this.text = in.readString();
        // readValue returns null for a written null and the Long otherwise, which matches the
        // cast.
        this.product_id = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<StartPollRequestBody> CREATOR = new Parcelable.Creator<StartPollRequestBody>() {
        @Override
        public StartPollRequestBody createFromParcel(Parcel source) {
            return new StartPollRequestBody(source);
        }

        @Override
        public StartPollRequestBody[] newArray(int size) {
            return new StartPollRequestBody[size];
        }
    };
}

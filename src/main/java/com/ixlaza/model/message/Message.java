/*
 * Holds one message from the JSON API, including nested Onboarding and MessageContext objects, and
 * parcels it field by field. The int and string fields go first in declaration order, then the two
 * nested objects written with writeValue. The Parcel constructor reads them back in the same
 * sequence.
 */
package com.ixlaza.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message implements Parcelable {

    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("live")
    public String live;
    @Expose
    @SerializedName("uri")
    public String uri;
    @Expose
    @SerializedName("profile_uri")
    public String profileUri;
    @Expose
    @SerializedName("image_url")
    public String imageUrl;
    @Expose
    @SerializedName("rich_text")
    public String richText;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("button_text")
    public String buttonText;
    @Expose
    @SerializedName("custom_message_text")
    public String customMessageText;
    @Expose
    @SerializedName("onboarding")
    public Onboarding onboarding;
    @Expose
    @SerializedName("context")
    public MessageContext context;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.status);
        dest.writeString(this.live);
        dest.writeString(this.uri);
        dest.writeString(this.profileUri);
        dest.writeString(this.imageUrl);
        dest.writeString(this.richText);
        dest.writeString(this.title);
        dest.writeString(this.buttonText);
        dest.writeString(this.customMessageText);
        // writeValue records a type tag before the data, so a null onboarding or context is
        // written as a null tag and comes back as null without a separate marker byte.
        dest.writeValue(this.onboarding);
        dest.writeValue(this.context);
    }

    /**
     * No-argument constructor for building a Message in code rather than reading it from a Parcel.
     */
    public Message() {
    }

    protected Message(Parcel in) {
        this.id = in.readInt();
        this.status = in.readString();
        this.live = in.readString();
        this.uri = in.readString();
        this.profileUri = in.readString();
        this.imageUrl = in.readString();
        this.richText = in.readString();
        this.title = in.readString();
        this.buttonText = in.readString();
        this.customMessageText = in.readString();
        // readValue needs a class loader that can find the nested Parcelable class, and the result
        // is cast back to the field type.
        this.onboarding = (Onboarding) in.readValue(Onboarding.class.getClassLoader());
        this.context = (MessageContext) in.readValue(MessageContext.class.getClassLoader());
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}

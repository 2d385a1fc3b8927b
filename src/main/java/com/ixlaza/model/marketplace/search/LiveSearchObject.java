/*
 * Holds one live-search suggestion that Gson reads from the JSON keys "text", "subtext", "obj_id",
 * "type_id" and "image", and passes it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must write and read the same order: objId, text, the subtext flag and
 * list, typeId, then image. This order differs from the order the fields are declared in. CREATOR
 * calls the Parcel constructor when a Parcel is unpacked.
 */
package com.ixlaza.model.marketplace.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveSearchObject implements Parcelable {

    @Expose
    @SerializedName("text")
    public String text;
    @Expose
    @SerializedName("subtext")
    public ArrayList<String> subtext = null;
    @Expose
    @SerializedName("obj_id")
    public long objId;
    @Expose
    @SerializedName("type_id")
    public long typeId;
    /**
     * Kept as a raw JsonElement, so any JSON shape is accepted; it is not Parcelable, so it
     * crosses a Parcel as its JSON text and is parsed again on read.
     */
    @Expose
    @SerializedName("image")
    public JsonElement image;

    protected LiveSearchObject(Parcel in) {
        objId = in.readLong();
        text = in.readString();
        // A flag byte ahead of the list keeps a null subtext apart from an empty one.
        if (in.readByte() == 0x01) {
            subtext = new ArrayList<>();
            in.readList(subtext, String.class.getClassLoader());
        } else {
            subtext = null;
        }
        typeId = in.readLong();
        String imageJson = in.readString();
        // A null string means image was null when written, so it stays null instead of being
        // parsed.
        image = imageJson == null ? null : new JsonParser().parse(imageJson);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(objId);
        dest.writeString(text);
        if (subtext == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(subtext);
        }
        dest.writeLong(typeId);
        dest.writeString(image == null ? null : image.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveSearchObject> CREATOR = new Creator<LiveSearchObject>() {
        @Override
        public LiveSearchObject createFromParcel(Parcel in) {
            return new LiveSearchObject(in);
        }

        @Override
        public LiveSearchObject[] newArray(int size) {
            return new LiveSearchObject[size];
        }
    };
}

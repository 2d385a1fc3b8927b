/*
 * Campaign entry shown as a module item, filled by Gson from snake_case JSON keys and carried
 * between Android components as a Parcelable. The parent ModuleItem fields are parceled first,
 * then id, name, image, description, the two flags and the status text, in an order the Parcel
 * constructor reads back one for one.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignModuleItem extends ModuleItem implements Parcelable {

    /**
     * SerializedName binds each field to its JSON key; Expose only takes effect when the Gson
     * instance is built to require it.
     */
    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("is_contest")
    @Expose
    public boolean isContest;
    @SerializedName("status_completed")
    @Expose
    public boolean statusCompleted;
    @SerializedName("status_text")
    @Expose
    public String statusText;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.description);
        // Each flag is stored as one byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.isContest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.statusCompleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.statusText);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, after the base class's own
     * fields; a new field must be added at the same position in both methods or every later value
     * is misread.
     */
    protected CampaignModuleItem(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.name = in.readString();
        this.image = in.readString();
        this.description = in.readString();
        this.isContest = in.readByte() != 0;
        this.statusCompleted = in.readByte() != 0;
        this.statusText = in.readString();
    }

    public static final Parcelable.Creator<CampaignModuleItem> CREATOR = new Parcelable.Creator<CampaignModuleItem>() {
        @Override
        public CampaignModuleItem createFromParcel(Parcel source) {
            return new CampaignModuleItem(source);
        }

        @Override
        public CampaignModuleItem[] newArray(int size) {
            return new CampaignModuleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Holds a campaign entry in a module list, with the id, name, image, description, contest and
 * completion flags and status text that Gson reads from JSON. writeToParcel writes the ModuleItem
 * fields first and then the campaign fields. The Parcel constructor reads them back in that same
 * order, so a new field must be added at the same position on both sides.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignModuleItem extends ModuleItem implements Parcelable{

    public boolean use_new_design;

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
        // id is a long, so it is written with writeLong to keep all 64 bits.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.description);
        // Each boolean goes out as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isContest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.statusCompleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.statusText);
    }

    /**
     * Reads id, name, image, description, the two flag bytes and statusText, matching the write
     * order.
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

    public static final Creator<CampaignModuleItem> CREATOR = new Creator<CampaignModuleItem>() {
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

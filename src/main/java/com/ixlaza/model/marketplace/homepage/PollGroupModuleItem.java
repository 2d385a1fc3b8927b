/*
 * Holds one poll-group entry of the homepage module list, filled from JSON by Gson through the
 * @SerializedName keys and passed between Android components as a Parcelable. The parent
 * ModuleItem state goes first in the parcel through super in both the Parcel constructor and
 * writeToParcel. This class's nine fields follow in one fixed order, so the two methods must stay
 * in step.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollGroupModuleItem extends ModuleItem implements Parcelable {

    @Expose @SerializedName("id")
    public int id;

    @Expose @SerializedName("name")
    public String name;

    @Expose @SerializedName("description")
    public String description;

    @Expose @SerializedName("tint_color")
    public String tintColor;

    @Expose @SerializedName("image")
    public String image;

    @Expose @SerializedName("image_variant")
    public String imageVariant;

    @Expose @SerializedName("image_variant_collage")
    public String imageVariantCollage;

    @Expose @SerializedName("poll_count")
    public int pollCount;

    @Expose @SerializedName("vote_count")
    public int voteCount;

    /**
     * Reads fields in the same order that writeToParcel writes them: ModuleItem's type, id, the
     * six strings, then pollCount and voteCount. A new field must go at the same position in both
     * methods.
     */
    protected PollGroupModuleItem(Parcel in) {
        super(in);
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        tintColor = in.readString();
        image = in.readString();
        imageVariant = in.readString();
        imageVariantCollage = in.readString();
        pollCount = in.readInt();
        voteCount = in.readInt();
    }

    /**
     * Android finds CREATOR by name to rebuild instances from a parcel. It hands the work to the
     * Parcel constructor.
     */
    public static final Creator<PollGroupModuleItem> CREATOR = new Creator<PollGroupModuleItem>() {
        @Override
        public PollGroupModuleItem createFromParcel(Parcel in) {
            return new PollGroupModuleItem(in);
        }

        @Override
        public PollGroupModuleItem[] newArray(int size) {
            return new PollGroupModuleItem[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent state is written first so that super(in) in the constructor reads it before id;
        // changing the order would shift every later read.
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(tintColor);
        dest.writeString(image);
        dest.writeString(imageVariant);
        dest.writeString(imageVariantCollage);
        dest.writeInt(pollCount);
        dest.writeInt(voteCount);
    }
}

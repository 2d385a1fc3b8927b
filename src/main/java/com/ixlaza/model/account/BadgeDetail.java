/*
 * Describes a badge in full. Gson fills the fields from JSON through the annotated keys, and the
 * class also travels between Android components as a Parcel. Gson matches fields by their
 * @SerializedName keys, while the Parcel constructor and writeToParcel move them by position, so
 * both methods must list the fields in the same order. On the parcel path the two lists are
 * encoded behind a presence byte, so a list that was null stays null after a round trip.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.account.authorbadge.ProfileBadgeInstruction;
import com.ixlaza.model.campaign.activity.BadgeActivity;

import java.util.ArrayList;
import java.util.List;

public class BadgeDetail implements Parcelable {

    public static final Creator<BadgeDetail> CREATOR = new Creator<BadgeDetail>() {
        @Override
        public BadgeDetail createFromParcel(Parcel in) {
            return new BadgeDetail( in );
        }

        @Override
        public BadgeDetail[] newArray(int size) {
            return new BadgeDetail[size];
        }
    };
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("summary")
    @Expose
    public String summary;
    @SerializedName("percentage")
    @Expose
    public int percentage;
    @SerializedName("user_points")
    @Expose
    public int userPoints;
    @SerializedName("points")
    @Expose
    public int points;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("show_disclaimer")
    @Expose
    public boolean showDisclaimer;
    @SerializedName("published")
    @Expose
    public String published;
    /**
     * The empty-list initializer runs only when a constructor of this class runs, and the Parcel
     * constructor then replaces it, setting null when the flag byte is 0.
     */
    @SerializedName("activities")
    @Expose
    public List<BadgeActivity> activities = new ArrayList<>();
    @SerializedName("instructions")
    @Expose
    public List<ProfileBadgeInstruction> instructions = new ArrayList<>();
    @SerializedName("circle_image")
    @Expose
    public String circleImage;
    @SerializedName("locked_image")
    @Expose
    public String lockedImage;
    @SerializedName("cta_url")
    @Expose
    public String ctaUrl;
    @SerializedName("cta_text")
    @Expose
    public String ctaText;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("locked_description")
    @Expose
    public String lockedDescription;

    /**
     * Restores the ints, strings and boolean byte first, then each list behind a presence flag,
     * then the six trailing strings, all in the order writeToParcel emits them. Adding a field to
     * one method and not the other misaligns every read after it.
     */
    protected BadgeDetail(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        summary = in.readString();
        percentage = in.readInt();
        userPoints = in.readInt();
        points = in.readInt();
        image = in.readString();
        // showDisclaimer is a plain boolean, so one byte is enough: 1 for true and 0 for false.
        showDisclaimer = in.readByte() != 0;
        published = in.readString();
        // Flag 1 rebuilds the list with BadgeActivity's class loader so its elements can be read
        // back, and flag 0 restores null.
        if (in.readByte() == 0x01) {
            activities = new ArrayList<BadgeActivity>();
            in.readList(activities, BadgeActivity.class.getClassLoader());
        } else {
            activities = null;
        }
        if (in.readByte() == 0x01) {
            instructions = new ArrayList<ProfileBadgeInstruction>();
            in.readList(instructions, ProfileBadgeInstruction.class.getClassLoader());
        } else {
            instructions = null;
        }
        circleImage = in.readString();
        lockedImage = in.readString();
        ctaUrl = in.readString();
        ctaText = in.readString();
        description = in.readString();
        lockedDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt( id );
        dest.writeString( name );
        dest.writeString( type );
        dest.writeString( summary );
        dest.writeInt( percentage );
        dest.writeInt( userPoints );
        dest.writeInt( points );
        dest.writeString( image );
        dest.writeByte((byte) (showDisclaimer ? 0x01 : 0x00));
        dest.writeString( published );
        // writeList stores every element through Parcel's value encoding, so the element types
        // must be ones a Parcel can write.
        if (activities == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(activities);
        }
        if (instructions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(instructions);
        }
        dest.writeString( circleImage );
        dest.writeString( lockedImage );
        dest.writeString( ctaUrl );
        dest.writeString( ctaText );
        dest.writeString( description );
        dest.writeString( lockedDescription );
    }

}

/*
 * Holds an account's profile details, visibility switches, push-notification preferences and
 * consent flags, mapped from JSON by Gson and passed between Android components as a Parcelable.
 * Each @SerializedName gives the JSON key, which differs from the Java name for many fields, and
 * @Expose marks the field for Gson setups that handle only exposed fields. writeToParcel and the
 * Parcel constructor move the fields in one fixed sequence that both must keep. Every field is a
 * primitive or a String, so unlike AccountUser no presence bytes are needed.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountsMe implements Parcelable {

    /**
     * As a primitive long, this is 0 rather than null when the JSON has no id key; the same holds
     * for the other primitive fields.
     */
    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("short_name")
    @Expose
    public String shortName;
    @SerializedName("location")
    @Expose
    public String location;
    @SerializedName("about")
    @Expose
    public String about;
    @SerializedName("picture")
    @Expose
    public String picture;
    @SerializedName("date_joined")
    @Expose
    public String dateJoined;
    @SerializedName("ebates_email")
    @Expose
    public String ebatesEmail;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("age")
    @Expose
    public long age;
    @SerializedName("impact")
    @Expose
    public long impact;
    /**
     * This is an int while the neighbouring numbers are longs, so it is parceled with writeInt and
     * readInt.
     */
    @SerializedName("onboarding_completion")
    @Expose
    public int onboardingCompletion;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("likes")
    @Expose
    public long likes;
    @SerializedName("birthday")
    @Expose
    public String birthday;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("first_name")
    @Expose
    public String firstName;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    @SerializedName("show_location")
    @Expose
    public boolean showLocation;
    @SerializedName("show_age")
    @Expose
    public boolean showAge;
    @SerializedName("show_badges")
    @Expose
    public boolean showBadges;
    @SerializedName("show_recent_activity")
    @Expose
    public boolean showRecentActivity;
    @SerializedName("show_impact_score")
    @Expose
    public boolean showImpactScore;
    @SerializedName("publish_badges")
    @Expose
    public boolean publishBadges;
    @SerializedName("zip_code")
    @Expose
    public String zipCode;
    /**
     * country is a number, not a string, and travels through the Parcel as a long.
     */
    @SerializedName("country")
    @Expose
    public long country;
    @SerializedName("income")
    @Expose
    public String income;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("race")
    @Expose
    public String race;
    @SerializedName("education")
    @Expose
    public String education;
    @SerializedName("profile_image")
    @Expose
    public String profileImage;
    @SerializedName("cover_image")
    @Expose
    public String coverImage;
    @SerializedName("has_usable_password")
    @Expose
    public boolean hasUsablePassword;
    @SerializedName("push_marketplace_interaction")
    @Expose
    public boolean pushMarketplaceInteraction;
    @SerializedName("push_campaign")
    @Expose
    public boolean pushCampaign;
    @SerializedName("push_voxperk")
    @Expose
    public boolean pushVoxperk;
    @SerializedName("push_activity")
    @Expose
    public boolean pushActivity;
    @SerializedName("push_general")
    @Expose
    public boolean pushGeneral;
    @SerializedName("push_suggestion")
    @Expose
    public boolean pushSuggestion;

    @SerializedName("gdpr_terms")
    @Expose
    public boolean gdprTerms;
    @SerializedName("gdpr_privacy")
    @Expose
    public boolean gdprPrivacy;
    @SerializedName("unsubscribe_from_all_emails")
    @Expose
    public boolean unsubscribeFromAllEmails;
    @SerializedName("is_eu")
    @Expose
    public boolean isEu;
    @SerializedName("follow_feature_enabled")
    @Expose
    public boolean follow_feature_enabled;

    /**
     * The public no-argument constructor gives Gson a way to create the object before it fills in
     * the fields.
     */
    public AccountsMe() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This sequence is the parcel layout. The constructor below reads the same types in the
        // same order, so any field added, removed or moved here must be matched there.
        parcel.writeLong(this.id);
        parcel.writeString(this.shortName);
        parcel.writeString(this.location);
        parcel.writeString(this.about);
        parcel.writeString(this.picture);
        parcel.writeString(this.dateJoined);
        parcel.writeString(this.ebatesEmail);
        parcel.writeString(this.status);
        // age, impact and likes are written as longs and onboardingCompletion as an int. The
        // reader's calls must use the same widths, or the following fields shift.
        parcel.writeLong(this.age);
        parcel.writeLong(this.impact);
        parcel.writeInt(this.onboardingCompletion);
        parcel.writeString(this.username);
        parcel.writeLong(this.likes);
        parcel.writeString(this.birthday);
        parcel.writeString(this.email);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        // Each boolean is one byte, 1 or 0, and is read back as true for any non-zero byte.
        parcel.writeByte(this.showLocation ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.showAge ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.showBadges ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.showRecentActivity ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.showImpactScore ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.publishBadges ? (byte) 1 : (byte) 0);
        parcel.writeString(this.zipCode);
        // country sits between two strings in this layout, so readLong must appear at the same
        // point in the reader.
        parcel.writeLong(this.country);
        parcel.writeString(this.income);
        parcel.writeString(this.gender);
        parcel.writeString(this.race);
        parcel.writeString(this.education);
        parcel.writeString(this.profileImage);
        parcel.writeString(this.coverImage);
        // The remaining fields are all booleans, written in declaration order through to
        // follow_feature_enabled.
        parcel.writeByte(this.hasUsablePassword ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.pushMarketplaceInteraction ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.pushCampaign ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.pushVoxperk ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.pushActivity ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.pushGeneral ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.pushSuggestion ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.gdprTerms ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.gdprPrivacy ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.unsubscribeFromAllEmails ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isEu ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.follow_feature_enabled ? (byte) 1 : (byte) 0);
    }

    /**
     * CREATOR calls this. It mirrors writeToParcel call for call, and a String written as null
     * reads back as null.
     */
    protected AccountsMe(Parcel in) {
        this.id = in.readLong();
        this.shortName = in.readString();
        this.location = in.readString();
        this.about = in.readString();
        this.picture = in.readString();
        this.dateJoined = in.readString();
        this.ebatesEmail = in.readString();
        this.status = in.readString();
        this.age = in.readLong();
        this.impact = in.readLong();
        // This must stay readInt to match the writeInt in writeToParcel.
        this.onboardingCompletion = in.readInt();
        this.username = in.readString();
        this.likes = in.readLong();
        this.birthday = in.readString();
        this.email = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.showLocation = in.readByte() != 0;
        this.showAge = in.readByte() != 0;
        this.showBadges = in.readByte() != 0;
        this.showRecentActivity = in.readByte() != 0;
        this.showImpactScore = in.readByte() != 0;
        this.publishBadges = in.readByte() != 0;
        this.zipCode = in.readString();
        this.country = in.readLong();
        this.income = in.readString();
        this.gender = in.readString();
        this.race = in.readString();
        this.education = in.readString();
        this.profileImage = in.readString();
        this.coverImage = in.readString();
        this.hasUsablePassword = in.readByte() != 0;
        this.pushMarketplaceInteraction = in.readByte() != 0;
        this.pushCampaign = in.readByte() != 0;
        this.pushVoxperk = in.readByte() != 0;
        this.pushActivity = in.readByte() != 0;
        this.pushGeneral = in.readByte() != 0;
        this.pushSuggestion = in.readByte() != 0;
        this.gdprTerms = in.readByte() != 0;
        this.gdprPrivacy = in.readByte() != 0;
        this.unsubscribeFromAllEmails = in.readByte() != 0;
        this.isEu = in.readByte() != 0;
        this.follow_feature_enabled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild AccountsMe objects, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<AccountsMe> CREATOR = new Creator<AccountsMe>() {
        @Override
        public AccountsMe createFromParcel(Parcel source) {
            return new AccountsMe(source);
        }

        @Override
        public AccountsMe[] newArray(int size) {
            return new AccountsMe[size];
        }
    };
}

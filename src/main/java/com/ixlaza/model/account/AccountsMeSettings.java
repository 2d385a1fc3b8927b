/*
 * Holds account profile, privacy, notification and choice-list fields as Gson maps them from the
 * JSON keys named in each @SerializedName, and carries the same data between Android components
 * through a Parcel. writeToParcel and the Parcel constructor walk the fields in one fixed order
 * that differs from declaration order, so the two must always change together. Nullable Long and
 * List fields are preceded by a presence byte, booleans travel as single bytes, and the Choices,
 * Choices2 and LanguageChoice lists are rebuilt with their own class loaders. getNameToShowSmall
 * derives a shortened display name from the two name fields.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountsMeSettings implements Parcelable
{
    @SerializedName("first_name")
    @Expose
    public String firstName;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("about")
    @Expose
    public String about;
    @SerializedName("cover_photo")
    @Expose
    public String coverPhoto;
    @SerializedName("follower_count")
    @Expose
    public int followerCount;
    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("picture")
    @Expose
    public String picture;
    @SerializedName("birthday")
    @Expose
    public String birthday;
    @SerializedName("location")
    @Expose
    public String location;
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
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;
    /**
     * country is a boxed Long so a missing value stays null rather than 0, and writeToParcel sends
     * it behind a presence byte.
     */
    @SerializedName("country")
    @Expose
    public Long country;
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
    @SerializedName("email")
    @Expose
    public String email;
    /**
     * living and the choice lists start as empty lists whenever a constructor runs, but a JSON
     * null or a parcel presence byte of 0 can still leave them null, so readers cannot assume they
     * are non-null.
     */
    @SerializedName("living")
    @Expose
    public List<String> living = new ArrayList<String>();
    @SerializedName("living_choices")
    @Expose
    public List<Choices> livingChoices = new ArrayList<Choices>();
    @SerializedName("income_choices")
    @Expose
    public List<Choices> incomeChoices = new ArrayList<Choices>();
    @SerializedName("race_choices")
    @Expose
    public List<Choices> raceChoices = new ArrayList<Choices>();
    @SerializedName("education_choices")
    @Expose
    public List<Choices> educationChoices = new ArrayList<Choices>();
    @SerializedName("country_choices")
    @Expose
    public List<Choices2> countryChoices = new ArrayList<Choices2>();
    @SerializedName("language_choices")
    @Expose
    public List<LanguageChoice> languageChoices = new ArrayList<LanguageChoice>();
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
    @SerializedName("hide_flagged")
    @Expose
    public boolean hideFlagged;
    @SerializedName("show_reviewer_profile")
    @Expose
    public boolean showReviewerProfile;
    @SerializedName("gdpr_terms")
    @Expose
    public boolean gdprTerms;
    @SerializedName("gdpr_privacy")
    @Expose
    public boolean gdprPrivacy;
    @SerializedName("unsubscribe_from_all_emails")
    @Expose
    public boolean unsubscribeFromAllEmails;
    @SerializedName("unsubscribe_from_voxbox_emails")
    @Expose
    public boolean unsubscribeFromVoxboxEmails;
    @SerializedName("unsubscribe_from_all_but_voxbox_emails")
    @Expose
    public boolean unsubscribeFromAllButVoxboxEmails;
    @SerializedName("bookmark_count")
    @Expose
    public int bookmarkCount;
    @SerializedName("is_eu")
    @Expose
    public boolean isEu;
    /**
     * The JSON key from_country fills countryCode, a String kept separate from the numeric country
     * field.
     */
    @SerializedName("from_country")
    @Expose
    public String countryCode;
    @SerializedName("ebates_email")
    @Expose
    public String ebatesEmail;
    @SerializedName("is_private")
    @Expose
    public boolean isPrivate;
    /**
     * Boxed like country, so null survives a parcel round trip through its own presence byte.
     */
    @SerializedName("preferred_language")
    @Expose
    public Long preferredLanguage;
    @SerializedName("show_phone_number_input")
    @Expose
    public boolean showPhoneNumberInput;
    @SerializedName("should_show_language_release_popup")
    @Expose
    public boolean shouldShowLanguageReleasePopup;

    /**
     * Returns the first name, a space, the first letter of the last name and a period when both
     * are non-empty, so "Ana" and "Lopez" give "Ana L."; otherwise it returns firstName unchanged,
     * which may be null or empty, and a non-empty last name is then dropped.
     */
    public String getNameToShowSmall() {
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            // lastName is known to be non-empty here, so substring(0, 1) always has a character to
            // take.
            return firstName + " " + lastName.substring(0, 1) + ".";
        } else {
            return firstName;
        }
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; it hands the Parcel to the
     * protected constructor and sizes arrays for typed-array reads.
     */
    public static final Creator<AccountsMeSettings> CREATOR = new Creator<AccountsMeSettings>() {
        @Override
        public AccountsMeSettings createFromParcel(Parcel source) {
            return new AccountsMeSettings(source);
        }

        @Override
        public AccountsMeSettings[] newArray(int size) {
            return new AccountsMeSettings[size];
        }
    };

    /**
     * Lets Gson and callers create an instance with every list field starting as an empty list.
     */
    public AccountsMeSettings() {
    }

    /**
     * 0 declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order that the Parcel constructor reads back one for one: names and
     * profile strings, show flags, contact data, presence-flagged country and living, demographic
     * strings, six presence-flagged choice lists, push and account flags, then about, counts,
     * country code, ebates email and preferred language. Adding, removing or reordering a write
     * without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(username);
        parcel.writeString(coverPhoto);
        parcel.writeLong(id);
        parcel.writeString(picture);
        parcel.writeString(birthday);
        parcel.writeString(location);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (showLocation ? 1 : 0));
        parcel.writeByte((byte) (showAge ? 1 : 0));
        parcel.writeByte((byte) (showBadges ? 1 : 0));
        parcel.writeByte((byte) (showRecentActivity ? 1 : 0));
        parcel.writeByte((byte) (showImpactScore ? 1 : 0));
        parcel.writeByte((byte) (publishBadges ? 1 : 0));
        parcel.writeString(zipCode);
        parcel.writeString(phoneNumber);
        // A 0 byte marks null; a 1 byte is followed by the long, keeping null distinct from a real
        // 0.
        if (country == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(country);
        }
        // The presence byte keeps a null list distinct from an empty one; writeList then writes
        // each element through Parcel.writeValue, so elements must be types it accepts.
        if (living == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeList(living);
        }
        parcel.writeString(income);
        parcel.writeString(gender);
        parcel.writeString(race);
        parcel.writeString(education);
        parcel.writeString(email);
        if (livingChoices == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeList(livingChoices);
        }
        if (incomeChoices == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeList(incomeChoices);
        }
        if (raceChoices == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeList(raceChoices);
        }
        if (educationChoices == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeList(educationChoices);
        }
        if (countryChoices == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeList(countryChoices);
        }
        if (languageChoices == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeList(languageChoices);
        }
        parcel.writeByte((byte) (pushMarketplaceInteraction ? 1 : 0));
        parcel.writeByte((byte) (pushCampaign ? 1 : 0));
        parcel.writeByte((byte) (pushVoxperk ? 1 : 0));
        parcel.writeByte((byte) (pushActivity ? 1 : 0));
        parcel.writeByte((byte) (pushGeneral ? 1 : 0));
        parcel.writeByte((byte) (pushSuggestion ? 1 : 0));
        parcel.writeByte((byte) (hideFlagged ? 1 : 0));
        parcel.writeByte((byte) (showReviewerProfile ? 1 : 0));
        parcel.writeByte((byte) (gdprTerms ? 1 : 0));
        parcel.writeByte((byte) (gdprPrivacy ? 1 : 0));
        parcel.writeByte((byte) (unsubscribeFromAllEmails ? 1 : 0));
        parcel.writeByte((byte) (unsubscribeFromVoxboxEmails ? 1 : 0));
        parcel.writeByte((byte) (unsubscribeFromAllButVoxboxEmails ? 1 : 0));
        parcel.writeByte((byte) (isEu ? 1 : 0));
        parcel.writeByte((byte) (isPrivate ? 1 : 0));
        parcel.writeByte((byte) (showPhoneNumberInput ? 1 : 0));
        parcel.writeByte((byte) (shouldShowLanguageReleasePopup ? 1 : 0));
        // about, bookmarkCount and followerCount are written here near the end rather than in
        // declaration order, and the reader expects them at this same point.
        parcel.writeString(about);
        parcel.writeInt(bookmarkCount);
        parcel.writeInt(followerCount);
        parcel.writeString(countryCode);
        parcel.writeString(ebatesEmail);
        if (preferredLanguage == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(preferredLanguage);
        }
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; field initialisers have already
     * run, so each list is then either replaced by a fresh ArrayList or set to null according to
     * its presence byte.
     */
    protected AccountsMeSettings(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.username = in.readString();
        this.coverPhoto = in.readString();
        this.id = in.readLong();
        this.picture = in.readString();
        this.birthday = in.readString();
        this.location = in.readString();
        // Any nonzero byte reads as true.
        this.showLocation = in.readByte() != 0;
        this.showAge = in.readByte() != 0;
        this.showBadges = in.readByte() != 0;
        this.showRecentActivity = in.readByte() != 0;
        this.showImpactScore = in.readByte() != 0;
        this.publishBadges = in.readByte() != 0;
        this.zipCode = in.readString();
        this.phoneNumber = in.readString();
        // Presence byte 0 gives null; otherwise the following long is read and boxed.
        this.country = in.readByte() == 0 ? null : in.readLong();
        // Lists test for exactly 1 rather than nonzero; the writer only emits 0 or 1, so both
        // readings agree.
        if (in.readByte() != 1) living = null;
        else {
            living = new ArrayList();
            // The class loader lets readList rebuild each written element; the raw ArrayList
            // accepts whatever element types come back.
            in.readList(living, String.class.getClassLoader());
        }
        this.income = in.readString();
        this.gender = in.readString();
        this.race = in.readString();
        this.education = in.readString();
        this.email = in.readString();
        if (in.readByte() != 1) livingChoices = null;
        else {
            livingChoices = new ArrayList();
            in.readList(livingChoices, Choices.class.getClassLoader());
        }
        if (in.readByte() != 1) incomeChoices = null;
        else {
            incomeChoices = new ArrayList();
            in.readList(incomeChoices, Choices.class.getClassLoader());
        }
        if (in.readByte() != 1) raceChoices = null;
        else {
            raceChoices = new ArrayList();
            in.readList(raceChoices, Choices.class.getClassLoader());
        }
        if (in.readByte() != 1) educationChoices = null;
        else {
            educationChoices = new ArrayList();
            in.readList(educationChoices, Choices.class.getClassLoader());
        }
        if (in.readByte() != 1) countryChoices = null;
        else {
            countryChoices = new ArrayList();
            // countryChoices uses Choices2's loader and languageChoices uses LanguageChoice's,
            // matching their declared element types.
            in.readList(countryChoices, Choices2.class.getClassLoader());
        }
        if (in.readByte() != 1) languageChoices = null;
        else {
            languageChoices = new ArrayList();
            in.readList(languageChoices, LanguageChoice.class.getClassLoader());
        }
        this.pushMarketplaceInteraction = in.readByte() != 0;
        this.pushCampaign = in.readByte() != 0;
        this.pushVoxperk = in.readByte() != 0;
        this.pushActivity = in.readByte() != 0;
        this.pushGeneral = in.readByte() != 0;
        this.pushSuggestion = in.readByte() != 0;
        this.hideFlagged = in.readByte() != 0;
        this.showReviewerProfile = in.readByte() != 0;
        this.gdprTerms = in.readByte() != 0;
        this.gdprPrivacy = in.readByte() != 0;
        this.unsubscribeFromAllEmails = in.readByte() != 0;
        this.unsubscribeFromVoxboxEmails = in.readByte() != 0;
        this.unsubscribeFromAllButVoxboxEmails = in.readByte() != 0;
        this.isEu = in.readByte() != 0;
        this.isPrivate = in.readByte() != 0;
        this.showPhoneNumberInput = in.readByte() != 0;
        this.shouldShowLanguageReleasePopup = in.readByte() != 0;
        this.about = in.readString();
        this.bookmarkCount = in.readInt();
        this.followerCount = in.readInt();
        this.countryCode = in.readString();
        this.ebatesEmail = in.readString();
        // Last value read, matching the last write in writeToParcel.
        this.preferredLanguage = in.readByte() == 0? null : in.readLong();
    }

}

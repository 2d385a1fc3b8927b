/*
 * Holds a full user profile: personal details, display and notification switches, and a list of
 * ProfileCampign entries, all copied field by field through a Parcel. The nullable Long fields and
 * the campaign list each get a marker byte. Strings and primitives are written directly, and the
 * Object-typed income goes through writeValue. The private Parcel constructor must read in exactly
 * the order writeToParcel writes; any mismatch misreads every field after it.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PrivateProfile implements Parcelable {

    /**
     * Boxed, so it can be absent; it is parceled after a marker byte that says whether a long
     * follows.
     */
    public Long id;
    public String short_name;
    public String location;
    public String about;
    public String picture;
    private String date_joined;
    public int age;
    public int impact;
    public String username;
    public Long likes;
    public String birthday;
    public String email;
    public String first_name;
    public String last_name;
    private boolean show_location;
    private boolean show_age;
    private boolean show_badges;
    private boolean show_recent_activity;
    private boolean show_impact_score;
    private boolean publish_badges;
    public ArrayList<ProfileCampign> campaigns;
    private String zip_code;
    public Long country;
    /**
     * Declared as Object, so it is parceled with writeValue, which writes a type tag before the
     * value.
     */
    private Object income;
    public String gender;
    private String race;
    private String education;
    private boolean has_usable_password;
    private boolean push_marketplace_interaction;
    private boolean push_campaign;
    private boolean push_voxperk;
    private boolean push_activity;
    private boolean push_general;
    private boolean push_suggestion;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Marker 0 means id was null and no long follows; marker 1 means a long follows. For id =
        // 42 the parcel gets byte 1, then long 42; for null it gets only byte 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(short_name);
        dest.writeString(location);
        dest.writeString(about);
        dest.writeString(picture);
        dest.writeString(date_joined);
        dest.writeInt(age);
        dest.writeInt(impact);
        dest.writeString(username);
        if (likes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(likes);
        }
        dest.writeString(birthday);
        dest.writeString(email);
        dest.writeString(first_name);
        dest.writeString(last_name);
        // Each boolean takes one byte, 1 or 0, in this fixed sequence, and the reader maps any
        // non-zero byte to true.
        dest.writeByte(show_location ? (byte) 1 : (byte) 0);
        dest.writeByte(show_age ? (byte) 1 : (byte) 0);
        dest.writeByte(show_badges ? (byte) 1 : (byte) 0);
        dest.writeByte(show_recent_activity ? (byte) 1 : (byte) 0);
        dest.writeByte(show_impact_score ? (byte) 1 : (byte) 0);
        dest.writeByte(publish_badges ? (byte) 1 : (byte) 0);
        // The campaign list uses the same marker scheme, so null and empty survive as distinct
        // values.
        if (campaigns == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(campaigns);
        }
        dest.writeString(zip_code);
        if (country == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(country);
        }
        // writeValue accepts null and the types Parcel supports; a value of any other type throws
        // while writing.
        dest.writeValue(income);
        dest.writeString(gender);
        dest.writeString(race);
        dest.writeString(education);
        dest.writeByte(has_usable_password ? (byte) 1 : (byte) 0);
        dest.writeByte(push_marketplace_interaction ? (byte) 1 : (byte) 0);
        dest.writeByte(push_campaign ? (byte) 1 : (byte) 0);
        dest.writeByte(push_voxperk ? (byte) 1 : (byte) 0);
        dest.writeByte(push_activity ? (byte) 1 : (byte) 0);
        dest.writeByte(push_general ? (byte) 1 : (byte) 0);
        dest.writeByte(push_suggestion ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its default: null objects and strings, zero numbers, false flags.
     */
    public PrivateProfile() {
    }

    /**
     * Private, so outside code can rebuild from a Parcel only through CREATOR.
     */
    private PrivateProfile(Parcel in) {
        // The marker byte is read first to decide whether a long follows, mirroring the if/else in
        // writeToParcel.
        id = in.readByte() == 0 ? null : in.readLong();
        short_name = in.readString();
        location = in.readString();
        about = in.readString();
        picture = in.readString();
        date_joined = in.readString();
        age = in.readInt();
        impact = in.readInt();
        username = in.readString();
        likes = in.readByte() == 0 ? null : in.readLong();
        birthday = in.readString();
        email = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        show_location = in.readByte() != 0;
        show_age = in.readByte() != 0;
        show_badges = in.readByte() != 0;
        show_recent_activity = in.readByte() != 0;
        show_impact_score = in.readByte() != 0;
        publish_badges = in.readByte() != 0;
        // Only marker 1 rebuilds the list; readList fills the new ArrayList using the
        // ProfileCampign loader.
        if (in.readByte() == 1) {
            campaigns = new ArrayList<>();
            in.readList(campaigns, ProfileCampign.class.getClassLoader());
        } else campaigns = null;
        zip_code = in.readString();
        country = in.readByte() == 0 ? null : in.readLong();
        income = in.readValue(Object.class.getClassLoader());
        gender = in.readString();
        race = in.readString();
        education = in.readString();
        // The seven trailing notification flags are read in the same order they are written,
        // ending with push_suggestion.
        has_usable_password = in.readByte() != 0;
        push_marketplace_interaction = in.readByte() != 0;
        push_campaign = in.readByte() != 0;
        push_voxperk = in.readByte() != 0;
        push_activity = in.readByte() != 0;
        push_general = in.readByte() != 0;
        push_suggestion = in.readByte() != 0;
    }

    public static final Creator<PrivateProfile> CREATOR = new Creator<PrivateProfile>() {
        @Override
        public PrivateProfile createFromParcel(Parcel in) {
            return new PrivateProfile(in);
        }

        @Override
        public PrivateProfile[] newArray(int size) {
            return new PrivateProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

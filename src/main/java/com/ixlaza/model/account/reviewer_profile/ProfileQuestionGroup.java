/*
 * Holds a named group of profile questions with an id, an image and a prompt flag, and swaps the
 * group name for a string resource when the language is French. Only id, name, image and the
 * prompt flag pass through the Parcel, in that order. questions and profile_questions are not
 * written, so they are null after unparceling.
 */
package com.ixlaza.model.account.reviewer_profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.Application;
import com.ixlaza.R;

import com.yariksoffice.lingver.Lingver;

import java.util.List;

public class ProfileQuestionGroup implements Parcelable {

    public List<ProfileQuestion> questions;
    public List<ProfileQuestion> profile_questions;
    public Long id;
    private String name;
    public String image;
    public boolean show_reviewer_profile_displaying_prompt;

    protected ProfileQuestionGroup(Parcel in) {
        // A zero flag byte marks a null id, matching the write side.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        name = in.readString();
        image = in.readString();
        show_reviewer_profile_displaying_prompt = in.readByte() != 0;
    }

    /**
     * When the Lingver language contains "fr", the name is matched by substring, in order, against
     * fixed English words, and the first match returns a string resource from the application
     * context. For example, "Hair care" yields R.string.hair, and "Skin and face" yields
     * R.string.skin because skin is checked first. Other languages, and names with no match, get
     * name unchanged.
     */
    public String getName() {
        if (Lingver.getInstance().getLanguage().contains("fr")) {

            // name must be non-null on this path, since a null name would throw on toLowerCase.
            // toLowerCase uses the default locale here.
            if (name.toLowerCase().contains("skin")) {
                return Application.getAppContext().getString(R.string.skin);
            } else if (name.toLowerCase().contains("face")) {
                return Application.getAppContext().getString(R.string.face);
            } else if (name.toLowerCase().contains("hair")) {
                return Application.getAppContext().getString(R.string.hair);
            } else if (name.toLowerCase().contains("household")) {
                return Application.getAppContext().getString(R.string.household);
            } else if (name.toLowerCase().contains("health")) {
                return Application.getAppContext().getString(R.string.health);
            } else if (name.toLowerCase().contains("shopping")) {
                return Application.getAppContext().getString(R.string.shopping);
            } else if (name.toLowerCase().contains("product pref")) {
                return Application.getAppContext().getString(R.string.product_preferences);
            }
            else {
                return name;
            }
        } else {
            return name;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        dest.writeString(name);
        dest.writeString(image);
        dest.writeByte((byte) (show_reviewer_profile_displaying_prompt ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfileQuestionGroup> CREATOR = new Creator<ProfileQuestionGroup>() {
        @Override
        public ProfileQuestionGroup createFromParcel(Parcel in) {
            return new ProfileQuestionGroup(in);
        }

        @Override
        public ProfileQuestionGroup[] newArray(int size) {
            return new ProfileQuestionGroup[size];
        }
    };
}

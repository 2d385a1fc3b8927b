/*
 * Models one reviewer-profile question with its kind, limits, help text, choices and given
 * answers, and carries it through a Parcel. getHelpText picks the text to show. writeToParcel and
 * the Parcel constructor must keep the same field order: code, answers, answer, kind,
 * num_categories, max, help_text, reviewer_profile_label, has_swatches, title, required, choices,
 * id. Nullable lists and the boxed id travel behind a 0x00/0x01 presence flag.
 */
package com.ixlaza.model.account.reviewer_profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfileQuestion implements Parcelable {

    public String code;
    public List<String> answers;
    public String kind;
    public int num_categories;
    public int max;
    public String help_text;
    public String reviewer_profile_label;
    public boolean has_swatches;
    public String title;
    public List<ChoicesProfile> choices;
    public List<ChoicesProfile> answer;
    public boolean required;
    public Long id;

    /**
     * Only help_text and answers are set here; every other field keeps its Java default of null, 0
     * or false.
     */
    public ProfileQuestion(String help_text, List<String> answers) {
        this.help_text = help_text;
        this.answers = answers;
    }

    /**
     * Returns help_text when it is non-empty, otherwise reviewer_profile_label, otherwise an empty
     * string. It then blanks the result if the title already contains it, ignoring case. Example:
     * title "Skin type" with help_text "skin type" gives "", while help_text "Pick one" is
     * returned unchanged.
     */
    public String getHelpText() {
        String returnText;
        if (!TextUtils.isEmpty(help_text)) {
            returnText = help_text;
        } else if (!TextUtils.isEmpty(reviewer_profile_label)) {
            returnText = reviewer_profile_label;
        } else {
            returnText = "";
        }
        // Any title contains the empty string, so an empty result stays empty. Locale.ENGLISH
        // keeps case folding independent of the device locale; under a Turkish locale, for
        // example, "I" would lower-case to a dotless i.
        if (title != null && title.toLowerCase(Locale.ENGLISH).contains(returnText.toLowerCase(Locale.ENGLISH))) {
            returnText = "";
        }
        return returnText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        if (answers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(answers);
        }
        if (answer == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(answer);
        }
        dest.writeString(kind);
        dest.writeInt(num_categories);
        dest.writeInt(max);
        dest.writeString(help_text);
        dest.writeString(reviewer_profile_label);
        // Each boolean is sent as one byte and reads back as true for any nonzero byte.
        dest.writeByte((byte) (has_swatches ? 0x01 : 0x00));
        dest.writeString(title);
        dest.writeByte((byte) (required ? 0x01 : 0x00));
        if (choices == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(choices);
        }
        // id is a boxed Long, so a flag byte records null before the optional writeLong.
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ProfileQuestion(Parcel in) {
        code = in.readString();
        if (in.readByte() == 0x01) {
            answers = new ArrayList<>();
            in.readList(answers, String.class.getClassLoader());
        } else {
            answers = null;
        }
        if (in.readByte() == 0x01) {
            answer = new ArrayList<>();
            in.readList(answer, ChoicesProfile.class.getClassLoader());
        } else {
            answer = null;
        }
        kind = in.readString();
        num_categories = in.readInt();
        max = in.readInt();
        help_text = in.readString();
        reviewer_profile_label = in.readString();
        has_swatches = in.readByte() != 0x00;
        title = in.readString();
        required = in.readByte() != 0x00;
        if (in.readByte() == 0x01) {
            choices = new ArrayList<>();
            in.readList(choices, ChoicesProfile.class.getClassLoader());
        } else {
            choices = null;
        }
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
    }

    public static final Creator<ProfileQuestion> CREATOR = new Creator<ProfileQuestion>() {
        @Override
        public ProfileQuestion createFromParcel(Parcel in) {
            return new ProfileQuestion(in);
        }

        @Override
        public ProfileQuestion[] newArray(int size) {
            return new ProfileQuestion[size];
        }
    };
}

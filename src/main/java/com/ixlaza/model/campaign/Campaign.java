/*
 * Extends CampaignListItem with a campaign's full detail: badges, activities, text blocks, flags,
 * survey info and cashback products. Parceling chains through the parent. writeToParcel calls
 * super first and the Parcel constructor calls super(in) first, so the parent's fields start the
 * parcel and this class's fields follow. Each nullable Boolean is stored as one byte, and each
 * nullable list as a flag byte followed by the list. The reader must keep the writer's order
 * exactly.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.activity.CashbackProduct;

import java.util.ArrayList;

public class Campaign extends CampaignListItem implements Parcelable {
    public ArrayList<CampaignBadge> brandbadges;
    public ArrayList<BadgeActivity> activities;
    public String social_share_text;
    public String custom_disclosure;
    public String cheatsheet;
    public String terms;
    public String rules;
    public boolean show_community_feed;
    /**
     * The three Boolean fields have three states, null, true or false, and all three survive a
     * parcel round trip.
     */
    public Boolean show_disclaimer;
    public Boolean show_tracking;
    public Boolean tasks;
    public String module_html_box2;
    public boolean cashback_campaign;
    public SurveyInfo survey_info;
    public ArrayList<CashbackProduct> cashback_products;
    public ArrayList<CashbackProduct> my_cashback_products;


    protected Campaign(Parcel in) {
        super(in);
        byte tmpShow_disclaimer = in.readByte();
        // Byte 2 means null, 0 means false and any other value means true. For example, a written
        // 1 gives true and a written 2 gives null.
        show_disclaimer = tmpShow_disclaimer == 2 ? null : tmpShow_disclaimer != 0;
        byte tmpShow_tracking = in.readByte();
        show_tracking = tmpShow_tracking == 2 ? null : tmpShow_tracking != 0;
        social_share_text = in.readString();
        custom_disclosure = in.readString();
        cheatsheet = in.readString();
        terms = in.readString();
        module_html_box2 = in.readString();
        rules = in.readString();
        byte tmpTasks = in.readByte();
        tasks = tmpTasks == 2 ? null : tmpTasks != 0;
        // Flag 1 means a list follows. Any other value leaves brandbadges null, which matches the
        // 0 written for a null list.
        if (in.readByte() == 1) {
            brandbadges = new ArrayList<CampaignBadge>();
            in.readList(brandbadges, CampaignBadge.class.getClassLoader());
        } else {
            brandbadges = null;
        }
        if (in.readByte() == 1) {
            activities = new ArrayList<BadgeActivity>();
            in.readList(activities, BadgeActivity.class.getClassLoader());
        } else {
            activities = null;
        }
        // Plain booleans need no null marker: one byte each, with 0 read as false.
        show_community_feed = in.readByte() != 0;
        cashback_campaign = in.readByte() != 0;
        // readValue restores survey_info, or null, from the class name that writeValue wrote.
        survey_info = (SurveyInfo) in.readValue(SurveyInfo.class.getClassLoader());
        if (in.readByte() == 1) {
            cashback_products = new ArrayList<CashbackProduct>();
            in.readList(cashback_products, CashbackProduct.class.getClassLoader());
        } else {
            cashback_products = null;
        }
        if (in.readByte() == 1) {
            my_cashback_products = new ArrayList<CashbackProduct>();
            in.readList(my_cashback_products, CashbackProduct.class.getClassLoader());
        } else {
            my_cashback_products = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run first, because the constructor calls super(in) before it reads this class's
        // fields.
        super.writeToParcel(dest, flags);
        // Writes 2 for null and 1 or 0 for the value, so the reader can tell null apart from
        // false.
        if (show_disclaimer == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (show_disclaimer ? 1 : 0));
        }
        if (show_tracking == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (show_tracking ? 1 : 0));
        }
        dest.writeString(social_share_text);
        dest.writeString(custom_disclosure);
        dest.writeString(cheatsheet);
        dest.writeString(terms);
        dest.writeString(module_html_box2);
        dest.writeString(rules);
        if (tasks == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (tasks ? 1 : 0));
        }
        if (brandbadges == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(brandbadges);
        }
        if (activities == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(activities);
        }
        dest.writeByte((byte) (show_community_feed ? 1 : 0));
        dest.writeByte((byte) (cashback_campaign ? 1 : 0));
        dest.writeValue(survey_info);
        if (cashback_products == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(cashback_products);
        }
        if (my_cashback_products == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(my_cashback_products);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Campaign> CREATOR = new Parcelable
            .Creator<Campaign>() {
        @Override
        public Campaign createFromParcel(Parcel in) {
            return new Campaign(in);
        }

        @Override
        public Campaign[] newArray(int size) {
            return new Campaign[size];
        }
    };
}

/*
 * Models a badge within a campaign: the points it needs, the user's progress, and its products,
 * prizes, activities and status filters, all parceled field by field. The required points and the
 * user's points decide whether the badge counts as unlocked. getBadgeUser creates a badge user on
 * demand and setBadgeUser replaces it. writeToParcel and the Parcel constructor must keep the same
 * order.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.badge.BadgePrize;

import java.util.ArrayList;

public class CampaignBadge implements Parcelable {
    public long id;
    public String name;
    public String image;
    public String hashtag;
    public String facebook;
    public String pinterest;
    public String twitter;
    public String instagram;
    public Long points;
    public ArrayList<CampaignBadgeProduct> brandbadge_products;
    public ArrayList<BadgePrize> prizes;
    /**
     * May be null. getBadgeUser fills it lazily, but isUnlocked reads the field directly, so a
     * missing user counts as locked.
     */
    private CampaignBadgeUser badge_user;
    public Boolean is_available;
    public boolean coming_soon;
    public boolean no_points;

    public String published;
    public ArrayList<BadgeActivity> activities;
    public boolean voxBoxBadge;

    public ArrayList<BadgeStatusFilter> badge_status_filters;
    /**
     * Can arrive null, true or false and is read through isBonusBadge. writeToParcel turns null
     * into false, so after a round trip it is never null.
     */
    private Boolean bonus;

    public CampaignBadge() {
    }

    /**
     * On the first call with no user set, creates and stores an empty CampaignBadgeUser with 0
     * points. Callers never get null, and later calls return that same object.
     */
    public CampaignBadgeUser getBadgeUser() {
        if (badge_user == null) {
            badge_user = new CampaignBadgeUser();
        }
        return badge_user;
    }

    /**
     * Treats null or 0 as 1. For example, points null or 0 gives 1, and points 50 gives 50.
     */
    public Long getPoints(){
        return (points == null || points == 0) ? 1 : points;
    }

    /**
     * A null bonus counts as false.
     */
    public boolean isBonusBadge() {
        return bonus == null ? false : bonus;
    }

    public boolean isLocked() {
        return !isUnlocked();
    }

    /**
     * True only when a points target is set, a user exists with nonzero points, and those points
     * reach the target. With target 100, a user at 100 unlocks and a user at 99 does not. A user
     * at 0 never unlocks, even against target 0. This reads the raw points, not getPoints, so a
     * null target means locked.
     */
    public boolean isUnlocked() {
        return (points != null && badge_user != null && badge_user.points != 0
                && badge_user.points >= points);
    }

    /**
     * Replaces any existing badge user with a new one that holds only the given points; its
     * unlocked string stays null.
     */
    public void setBadgeUser(int userPoints) {
        CampaignBadgeUser user = new CampaignBadgeUser();
        user.points = userPoints;
        badge_user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.hashtag);
        dest.writeString(this.facebook);
        dest.writeString(this.pinterest);
        dest.writeString(this.twitter);
        dest.writeString(this.instagram);
        // A presence byte before the long lets a null points value survive the round trip.
        if (this.points == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.points);
        }
        dest.writeString(this.image);
        if (this.brandbadge_products == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.brandbadge_products);
        }
        // writeValue stores badge_user with its class name, or null, and the constructor reads it
        // back with readValue.
        dest.writeValue(this.badge_user);
        dest.writeString(this.published);
        if (this.activities == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.activities);
        }
        if (badge_status_filters == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.badge_status_filters);
        }
        if (this.prizes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.prizes);
        }
        // Writing changes this object: a null bonus or is_available becomes false in the field
        // itself, not only in the parcel.
        if (this.bonus == null) this.bonus = new Boolean(false);
        dest.writeByte((byte) (this.bonus ? 1 : 0));
        if (this.is_available == null) this.is_available = new Boolean(false);
        dest.writeByte((byte) (this.is_available ? 1 : 0));
        dest.writeByte((byte) (this.coming_soon ? 1 : 0));
        dest.writeByte((byte) (this.no_points ? 1 : 0));
    }

    protected CampaignBadge(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.hashtag = in.readString();
        this.facebook = in.readString();
        this.pinterest = in.readString();
        this.twitter = in.readString();
        this.instagram = in.readString();
        if (in.readByte() == 0) {
            this.points = null;
        } else {
            this.points = in.readLong();
        }
        this.image = in.readString();
        if (in.readByte() == 1) {
            this.brandbadge_products = new ArrayList<CampaignBadgeProduct>();
            in.readList(this.brandbadge_products, CampaignBadgeProduct.class.getClassLoader());
        } else {
            this.brandbadge_products = null;
        }
        this.badge_user = (CampaignBadgeUser) in.readValue(CampaignBadgeUser.class.getClassLoader());
        this.published = in.readString();
        if (in.readByte() == 1) {
            this.activities = new ArrayList<BadgeActivity>();
            in.readList(this.activities, BadgeActivity.class.getClassLoader());
        } else {
            this.activities = null;
        }
        if (in.readByte() == 1) {
            this.badge_status_filters = new ArrayList<BadgeStatusFilter>();
            in.readList(this.badge_status_filters, BadgeStatusFilter.class.getClassLoader());
        } else {
            this.badge_status_filters = null;
        }
        if (in.readByte() == 1) {
            this.prizes = new ArrayList<BadgePrize>();
            in.readList(this.prizes, BadgePrize.class.getClassLoader());
        } else {
            this.prizes = null;
        }
        // Each of these four is a single byte, so the restored bonus and is_available are true or
        // false, never null.
        this.bonus = in.readByte() != 0;
        this.is_available = in.readByte() != 0;
        this.coming_soon = in.readByte() != 0;
        this.no_points = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CampaignBadge> CREATOR = new Creator<CampaignBadge>() {
        @Override
        public CampaignBadge createFromParcel(Parcel source) {
            return new CampaignBadge(source);
        }

        @Override
        public CampaignBadge[] newArray(int size) {
            return new CampaignBadge[size];
        }
    };
}

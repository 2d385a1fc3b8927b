/*
 * Holds a user's progress on one badge, parcels it, and defines a sort order for badge lists.
 * writeToParcel and the Parcel constructor pair up field by field. points uses a marker byte, and
 * featured uses a three-state byte. compareTo puts unlocked badges before locked ones. Unlocked
 * badges are ordered by progress_ratio and locked ones by points, both from highest to lowest.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class ProfileBadge implements Parcelable, Comparable<ProfileBadge> {
    public Long points;
    public String unlocked;
    public double progress_ratio;
    public BadgeDetail badge;
    public BadgeLevel last_level;
    public BadgeLevel next_level;
    public ProfileBadgeStat stat;
    public Boolean featured;
    public ArrayList<BadgeLevel> all_levels;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (points == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(points);
        }
        dest.writeString(unlocked);
        dest.writeDouble(progress_ratio);
        // The four nested objects go through writeValue, which accepts null and records their
        // type, so readValue can rebuild each one with its matching class loader.
        dest.writeValue(badge);
        dest.writeValue(last_level);
        dest.writeValue(next_level);
        dest.writeValue(stat);
        // featured is a nullable Boolean, so one byte carries three states: 2 for null, 1 for true
        // and 0 for false.
        if (featured == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (featured ? 1 : 0));
        }
    }

    protected ProfileBadge(Parcel in) {
        points = in.readByte() == 0 ? null : in.readLong();
        unlocked = in.readString();
        progress_ratio = in.readDouble();
        badge = (BadgeDetail) in.readValue(BadgeDetail.class.getClassLoader());
        last_level = (BadgeLevel) in.readValue(BadgeLevel.class.getClassLoader());
        next_level = (BadgeLevel) in.readValue(BadgeLevel.class.getClassLoader());
        stat = (ProfileBadgeStat) in.readValue(ProfileBadgeStat.class.getClassLoader());
        byte featuredVal = in.readByte();
        // Byte 2 gives null, 0 gives false, and any other value gives true.
        featured = featuredVal == 2 ? null : featuredVal != 0;
    }

    public static final Creator<ProfileBadge> CREATOR = new Creator<ProfileBadge>() {
        @Override
        public ProfileBadge createFromParcel(Parcel source) {
            return new ProfileBadge(source);
        }

        @Override
        public ProfileBadge[] newArray(int size) {
            return new ProfileBadge[size];
        }
    };

    /**
     * A badge counts as unlocked when its unlocked string is non-empty, and a negative result puts
     * this badge first. For example, if both are unlocked with ratios 0.8 here and 0.3 on other,
     * Double.compare(0.3, 0.8) is negative, so this badge comes first.
     */
    @Override
    public int compareTo(ProfileBadge other) {
        if (!TextUtils.isEmpty(other.unlocked) && !TextUtils.isEmpty(unlocked)) //Both are unlocked
        {
            return Double.compare(other.progress_ratio, progress_ratio); // so sort descending;
        } else if (!TextUtils.isEmpty(other.unlocked) && TextUtils.isEmpty(unlocked)) {
            // Only the other badge is unlocked, so this one sorts after it.
            return 1;
        } else if ((TextUtils.isEmpty(other.unlocked) && !TextUtils.isEmpty(unlocked))) {
            return -1;
        } else if (TextUtils.isEmpty(other.unlocked) && TextUtils.isEmpty(unlocked)) {
            // When both are locked, higher points come first. A badge with no points sorts after
            // one that has points.
            if (points == null || other.points == null) {
                // If this badge's points are null and the other has 5, the result is 1 and this
                // badge sorts after. If both are null, the result is 0.
                return points == other.points ? 0 : (points == null ? 1 : -1);
            }
            // The arguments are reversed to get descending order: with 10 here and 4 on other,
            // compare(4, 10) is negative, so the higher-points badge comes first.
            return other.points.compareTo(points);
        } else {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

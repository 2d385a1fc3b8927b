/*
 * Holds a badge with its points, prize fields and activities, and carries it between Android
 * components as a Parcelable. Progress compares user_points with points: addToUserPoints grows the
 * total, and isUnlocked and isLocked read it. getType maps the type text onto the nested enum.
 * writeToParcel and the Parcel constructor must agree field by field. The required, bonus and
 * completed lists and both counters are not parcelled, so they come back empty or 0.
 */
package com.ixlaza.model.campaign.badge;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.campaign.activity.BadgeActivity;

import java.util.ArrayList;
import java.util.List;

public class BadgeListItem implements Parcelable {

    /**
     * The parsed form of the type string; getType returns one of these or null.
     */
    public enum BadgeType {
        EXPERT,
        LIFESTYLE,
        VOXBOX,
        BRAND
    }

    public Long id;
    public String name;
    public String type;
    public String summary;
    public Long points;
    public String image;
    public Long user_points;
    public Long percentage;
    public String description;
    public String published;
    /**
     * bonus is private and nullable, and isBonusBadge reads null as false.
     */
    private Boolean bonus;
    public boolean no_points;
    /**
     * activities starts empty but is null after unparcelling if it was written as null;
     * activitiesSize guards against that.
     */
    public List<BadgeActivity> activities = new ArrayList<>();
    public List<BadgeActivity> requiredActivities = new ArrayList<>();
    public List<BadgeActivity> bonusActivities = new ArrayList<>();
    public List<BadgeActivity> completedActivities = new ArrayList<>();
    public int totalRequiredCountWithCompleteds;
    public int totalBonusCountWithCompleteds;
    public String prize_description;
    public String prize_picture;
    public String prize_rules;
    public Boolean is_contest;
    public boolean voxBoxBadge;

    public BadgeListItem() {}

    public int activitiesSize() {
        if (activities == null) {
            return 0;
        } else {
            return activities.size();
        }
    }

    /**
     * An activity not yet approved is locked while any of its parent activities in this badge is
     * not approved.
     */
    public boolean isLockedByParent(BadgeActivity activity) {
        // An approved activity, or one with no parents, is never locked. A parent id that is
        // absent from activities does not lock the activity.
        if (activity.parents == null || "A".equals(activity.getStatus())) return false;
        for (Long parentId : activity.parents) {
            for (BadgeActivity eachActivity : activities) {
                if (eachActivity.id.equals(parentId) && !"A".equals(eachActivity.getStatus())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addToUserPoints(Long points) {
        // The first addition replaces a null total, so null plus 50 gives 50; later additions add
        // to it.
        if (user_points == null) {
            user_points = points;
        } else {
            user_points += points;
        }
    }

    public long getPoints() {
        // Returns 1 when points is null or 0, so null gives 1 and 200 gives 200.
        return points != null && points != 0 ? points : 1;
    }

    public BadgeType getType() {
        // Matches the case-sensitive strings Lifestyle, Expert, Voxbox and Brand; any other text,
        // or null, gives null.
        if (this.type != null) {
            if (this.type.equals("Lifestyle")) {
                return BadgeType.LIFESTYLE;
            } else if (this.type.equals("Expert")) {
                return BadgeType.EXPERT;
            } else if (this.type.equals("Voxbox")) {
                return BadgeType.VOXBOX;
            } else if (this.type.equals("Brand")) {
                return BadgeType.BRAND;
            }
        }
        return null;
    }

    public long getUserPoints() {
        if (user_points == null) {
            return 0;
        }
        return user_points;
    }

    public boolean isBonusBadge() {
        if (bonus == null) return false;
        return bonus;
    }

    public boolean isLocked() {
        return !isUnlocked();
    }

    public boolean isUnlocked() {
        // A badge is unlocked only when both totals are known and user_points has reached points.
        // For example, 120 against 100 unlocks, while null points keeps the badge locked.
        return points != null && user_points != null && user_points >= points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Long is written as a presence byte: 0 for null, or 1 followed by the long.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.summary);
        if (points == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(points);
        }
        dest.writeString(this.image);
        if (user_points == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(user_points);
        }
        if (percentage == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(percentage);
        }
        dest.writeString(this.description);
        dest.writeString(this.published);
        // nullable Booleans: 2 marks null
        if (bonus == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (bonus ? 1 : 0));
        }
        if (is_contest == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (is_contest ? 1 : 0));
        }
        dest.writeByte((byte) (no_points ? 1 : 0));
        // A presence byte precedes the list; writeList stores each element through writeValue, and
        // the reader restores them with BadgeActivity's class loader.
        if (activities == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(activities);
        }
        dest.writeString(this.prize_description);
        dest.writeString(this.prize_picture);
        dest.writeString(this.prize_rules);
        dest.writeByte((byte) (voxBoxBadge ? 1 : 0));
    }

    protected BadgeListItem(Parcel in) {
        // Reads fields back in writeToParcel's exact order; one missing or extra read shifts every
        // later field.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        this.name = in.readString();
        this.type = in.readString();
        this.summary = in.readString();
        if (in.readByte() == 0) {
            points = null;
        } else {
            points = in.readLong();
        }
        this.image = in.readString();
        if (in.readByte() == 0) {
            user_points = null;
        } else {
            user_points = in.readLong();
        }
        if (in.readByte() == 0) {
            percentage = null;
        } else {
            percentage = in.readLong();
        }
        this.description = in.readString();
        this.published = in.readString();
        byte bonusVal = in.readByte();
        // A byte of 0 decodes to false, and any value other than 0 or 2 decodes to true.
        bonus = bonusVal == 2 ? null : bonusVal != 0;
        byte is_contestVal = in.readByte();
        is_contest = is_contestVal == 2 ? null : is_contestVal != 0;
        no_points = in.readByte() != 0;
        // List data follows only a presence byte of exactly 1; any other value leaves activities
        // null.
        if (in.readByte() == 1) {
            activities = new ArrayList<>();
            in.readList(activities, BadgeActivity.class.getClassLoader());
        } else {
            activities = null;
        }
        this.prize_description = in.readString();
        this.prize_picture = in.readString();
        this.prize_rules = in.readString();
        voxBoxBadge = in.readByte() != 0;
    }

    public static final Creator<BadgeListItem> CREATOR = new Creator<BadgeListItem>() {
        @Override
        public BadgeListItem createFromParcel(Parcel in) {
            return new BadgeListItem(in);
        }

        @Override
        public BadgeListItem[] newArray(int size) {
            return new BadgeListItem[size];
        }
    };
}

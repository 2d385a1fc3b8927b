/*
 * Summary of a campaign as shown in lists, and the parcel base that Campaign extends.
 * writeToParcel and the Parcel constructor handle this class's fields in one order. Campaign
 * appends its own fields after them, so changing this order also shifts every Campaign field.
 */
package com.ixlaza.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.campaign.badge.BadgeListItem;

public class CampaignListItem implements Parcelable {
    public Long id;
    public String name;
    public String type;
    public String campaign_state;
    public String user_state;
    public String image;
    public String larger_image;
    public String description;
    public String icon;
    public String expired;
    public String published;
    /**
     * The initializer runs before the constructor body, and the parcel constructor then replaces
     * this value with the stored byte.
     */
    public boolean show_expiration_date = true;
    public boolean user_checked_in;
    public boolean is_contest;
    public BadgeListItem voxbox_badge;
    public boolean use_new_design;
    public String status_text;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is a nullable Long, so a presence byte (0 for null, 1 for set) comes before the long.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.campaign_state);
        dest.writeString(this.user_state);
        dest.writeString(this.image);
        dest.writeString(this.larger_image);
        dest.writeString(this.description);
        // expired and published are written before icon, although icon is declared earlier; the
        // reader follows this written order.
        dest.writeString(this.expired);
        dest.writeString(this.published);
        dest.writeString(this.icon);
        // writeValue records voxbox_badge's class, or null, and the constructor restores it with
        // the BadgeListItem class loader.
        dest.writeValue(this.voxbox_badge);
        dest.writeByte((byte) (show_expiration_date ? 1 : 0));
        dest.writeByte((byte) (user_checked_in ? 1 : 0));
        dest.writeByte((byte) (is_contest ? 1 : 0));
        dest.writeByte((byte) (use_new_design ? 1 : 0));
        dest.writeString(status_text);
    }

    /**
     * Campaign's constructor calls this first, so these reads must consume exactly what this
     * class's writeToParcel wrote.
     */
    protected CampaignListItem(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.name = in.readString();
        this.type = in.readString();
        this.campaign_state = in.readString();
        this.user_state = in.readString();
        this.image = in.readString();
        this.larger_image = in.readString();
        this.description = in.readString();
        this.expired = in.readString();
        this.published = in.readString();
        this.icon = in.readString();
        this.voxbox_badge = (BadgeListItem) in.readValue(BadgeListItem.class.getClassLoader());
        this.show_expiration_date = in.readByte() != 0;
        this.user_checked_in = in.readByte() != 0;
        this.is_contest = in.readByte() != 0;
        this.use_new_design = in.readByte() != 0;
        this.status_text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CampaignListItem> CREATOR = new Parcelable.Creator<CampaignListItem>() {
        @Override
        public CampaignListItem createFromParcel(Parcel source) {
            return new CampaignListItem(source);
        }

        @Override
        public CampaignListItem[] newArray(int size) {
            return new CampaignListItem[size];
        }
    };
}

/*
 * Click-link badge activity holding a plain string and a ClickActivityLinks value, both parcelled
 * after the superclass fields.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityClickLink extends BadgeActivity implements Parcelable {
    public String data;
    public ClickActivityLinks links;

    protected ActivityClickLink(final Parcel in) {
        super(in);
        // The order must mirror writeToParcel: superclass fields, then the string, then links.
        this.data = in.readString();
        this.links = (ClickActivityLinks) in.readValue(ClickActivityLinks.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.data);
        // writeValue stores the links value together with its type, so the constructor's readValue
        // needs the ClickActivityLinks class loader to rebuild it.
        dest.writeValue(this.links);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityClickLink> CREATOR = new Creator<ActivityClickLink>() {
        @Override
        public ActivityClickLink createFromParcel(final Parcel in) {
            return new ActivityClickLink(in);
        }

        @Override
        public ActivityClickLink[] newArray(final int size) {
            return new ActivityClickLink[size];
        }
    };
}

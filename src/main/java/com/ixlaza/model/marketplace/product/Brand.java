/*
 * Brand record that is passed through Android Parcels. writeToParcel and the Parcel constructor
 * mirror each other field by field: a presence byte and an optional long id, then four strings,
 * then the social links via writeValue.
 */
package com.ixlaza.model.marketplace.product;

import android.os.Parcel;
import android.os.Parcelable;

public class Brand implements Parcelable {
    public Long id;
    public String hashtag;
    public String site;
    public String name;
    public String slug;
    public BrandSocial social;

    /**
     * Sets only name, so id, the other strings and social stay null.
     */
    public Brand(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A primitive long cannot hold null, so a leading 0x00/0x01 byte says whether the id
        // follows. The reader tests only for 0x00, so any other byte makes it read the long.
        if (this.id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(this.id);
        }
        dest.writeString(this.hashtag);
        dest.writeString(this.site);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeValue(this.social);
    }

    public int describeContents() {
        return 0;
    }

    protected Brand(Parcel in) {
        if (in.readByte() == 0x00) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.hashtag = in.readString();
        this.site = in.readString();
        this.name = in.readString();
        this.slug = in.readString();
        this.social = (BrandSocial) in.readValue(BrandSocial.class.getClassLoader());
    }

    public static final Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {
        public Brand createFromParcel(Parcel source) {
            return new Brand(source);
        }

        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}

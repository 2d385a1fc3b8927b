/*
 * Carries the settings of a social sharing activity, including a list of ActivitySocialProvider
 * entries, through a Parcel. The three nullable Boolean fields use a three-state byte and the
 * provider list uses a presence byte. The strings follow in a fixed order that the constructor and
 * writeToParcel must share.
 */
package com.ixlaza.model.campaign.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ActivitySocialData implements Parcelable {
    public String handles;
    public ArrayList<ActivitySocialProvider> providers;
    public String message;
    public String image_1;
    public String image_2;
    public String image_3;
    public String image_4;
    public String image_5;
    public String image_6;
    public String tags;
    public String placeholder;
    public Boolean photo_required;
    public Boolean picture;
    public Boolean scan;
    public String backends_required;

    /**
     * Reads scan, picture, providers, photo_required, then the strings. This order differs from
     * the field declarations and must match writeToParcel.
     */
    protected ActivitySocialData(Parcel in) {
        byte scanVal = in.readByte();
        // Byte 2 stands for null, 0 for false, and any other value for true; writeToParcel only
        // emits 0, 1 or 2.
        scan = scanVal == 2 ? null : scanVal != 0;
        byte pictureVal = in.readByte();
        picture = pictureVal == 2 ? null : pictureVal != 0;
        // Only the exact marker 0x01 means a list follows; any other byte leaves providers null.
        // readList needs the provider class loader to rebuild each element.
        if (in.readByte() == 0x01) {
            providers = new ArrayList<>();
            in.readList(providers, ActivitySocialProvider.class.getClassLoader());
        } else {
            providers = null;
        }
        byte photoVal = in.readByte();
        photo_required = photoVal == 2 ? null : photoVal != 0;
        backends_required = in.readString();
        placeholder = in.readString();
        message = in.readString();
        tags = in.readString();
        handles = in.readString();
        image_1 = in.readString();
        image_2 = in.readString();
        image_3 = in.readString();
        image_4 = in.readString();
        image_5 = in.readString();
        image_6 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Boolean cannot be unboxed, so it is checked before the ternary. For example, scan
        // = null writes 2 and Boolean.TRUE writes 1.
        if (scan == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (scan ? 1 : 0));
        }
        if (picture == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (picture ? 1 : 0));
        }
        if (providers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element with writeValue, so each provider is flattened by
            // ActivitySocialProvider's own writeToParcel.
            dest.writeList(providers);
        }
        if (photo_required == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (photo_required ? 1 : 0));
        }
        dest.writeString(backends_required);
        dest.writeString(placeholder);
        dest.writeString(message);
        dest.writeString(tags);
        dest.writeString(handles);
        dest.writeString(image_1);
        dest.writeString(image_2);
        dest.writeString(image_3);
        dest.writeString(image_4);
        dest.writeString(image_5);
        dest.writeString(image_6);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivitySocialData> CREATOR = new Creator<ActivitySocialData>() {
        @Override
        public ActivitySocialData createFromParcel(Parcel in) {
            return new ActivitySocialData(in);
        }

        @Override
        public ActivitySocialData[] newArray(int size) {
            return new ActivitySocialData[size];
        }
    };
}

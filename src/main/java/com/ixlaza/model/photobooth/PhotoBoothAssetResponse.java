/*
 * Carries four asset lists and a text flag, and moves them through an Android Parcel.
 * writeToParcel and the Parcel constructor must stay in lockstep. Each list is written as a
 * presence byte (0x01 present, 0x00 null) followed by the list, in the order filters, frames,
 * stickers, fonts, then one byte for disallow_text. CREATOR is the hook Android calls to rebuild
 * an instance from a Parcel.
 */
package com.ixlaza.model.photobooth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhotoBoothAssetResponse implements Parcelable {
    /**
     * The lists start empty, not null, so a default-built instance writes four 0x01 presence bytes
     * and four empty lists. A list can still be null after reading from a Parcel or after
     * assignment.
     */
    public List<Asset> filters = new ArrayList<>();
    public List<Asset> frames = new ArrayList<>();
    public List<Asset> stickers = new ArrayList<>();
    public List<Asset> fonts = new ArrayList<>();
    public boolean disallow_text;

    public PhotoBoothAssetResponse() {
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets the Parcel constructor restore a null list as null rather than as
        // an empty list.
        if (this.filters == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.filters);
        }
        if (this.frames == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.frames);
        }
        if (this.stickers == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.stickers);
        }
        if (this.fonts == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.fonts);
        }
        // The boolean goes out as a single byte, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (this.disallow_text ? 0x01 : 0x00));
    }

    protected PhotoBoothAssetResponse(Parcel in) {
        // Reads must follow the write order exactly, since reading a field out of turn would shift
        // every later value. Only the byte 0x01 counts as present, and any other byte yields null.
        if (in.readByte() == 0x01) {
            this.filters = new ArrayList<>();
            // Asset's class loader is passed so the list elements can be recreated as Asset
            // objects.
            in.readList(this.filters, Asset.class.getClassLoader());
        } else {
            this.filters = null;
        }
        if (in.readByte() == 0x01) {
            this.frames = new ArrayList<>();
            in.readList(this.frames, Asset.class.getClassLoader());
        } else {
            this.frames = null;
        }
        if (in.readByte() == 0x01) {
            this.stickers = new ArrayList<>();
            in.readList(this.stickers, Asset.class.getClassLoader());
        } else {
            this.stickers = null;
        }
        if (in.readByte() == 0x01) {
            this.fonts = new ArrayList<>();
            in.readList(this.fonts, Asset.class.getClassLoader());
        } else {
            this.fonts = null;
        }
        this.disallow_text = in.readByte() != 0x00;
    }

    public static final Creator<PhotoBoothAssetResponse> CREATOR = new Creator<PhotoBoothAssetResponse>() {
        @Override
        public PhotoBoothAssetResponse createFromParcel(Parcel source) {
            return new PhotoBoothAssetResponse(source);
        }

        @Override
        public PhotoBoothAssetResponse[] newArray(int size) {
            return new PhotoBoothAssetResponse[size];
        }
    };
}

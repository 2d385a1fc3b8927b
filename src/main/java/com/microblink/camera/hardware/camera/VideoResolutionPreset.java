/*
 * Resolution presets, each with an ideal preview height, that can travel in a Parcel by ordinal.
 */
package com.microblink.camera.hardware.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wanted height of the camera preview. DEFAULT lets the camera choose (720p); MAX_AVAILABLE takes
 * the largest size the camera has.
 */
public enum VideoResolutionPreset implements Parcelable {
    VIDEO_RESOLUTION_DEFAULT(720),
    VIDEO_RESOLUTION_480p(480),
    VIDEO_RESOLUTION_720p(720),
    VIDEO_RESOLUTION_1080p(1080),
    VIDEO_RESOLUTION_2160p(2160),
    /**
     * Long.MAX_VALUE is larger than any real preview height, which is why the field is a long and
     * not an int.
     */
    VIDEO_RESOLUTION_MAX_AVAILABLE(Long.MAX_VALUE);

    private final long idealHeight;

    VideoResolutionPreset(long idealHeight) {
        this.idealHeight = idealHeight;
    }

    public long getIdealHeight() {
        return idealHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as its ordinal.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Storing the ordinal ties parcels to the declaration order, so inserting or reordering
        // constants changes what a parcel reads back as.
        dest.writeInt(ordinal());
    }

    public static final Creator<VideoResolutionPreset> CREATOR = new Creator<VideoResolutionPreset>() {
        @Override
        public VideoResolutionPreset createFromParcel(Parcel source) {
            // An ordinal outside the values range throws ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public VideoResolutionPreset[] newArray(int size) {
            return new VideoResolutionPreset[size];
        }
    };
}

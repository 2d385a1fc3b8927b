package com.microblink;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.camera.hardware.camera.VideoResolutionPreset;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Immutable settings for compressing and storing processed frames, created through Builder or read
 * back from a Parcel.
 */
public final class FrameCharacteristics implements Parcelable {
    public static final String WEBP = ".webp";
    public static final String JPEG = ".jpg";
    public static final String PNG = ".png";

    @Retention(RetentionPolicy.SOURCE)
    public @interface FrameExtension {}

    public static final Creator<FrameCharacteristics> CREATOR =
            new Creator<FrameCharacteristics>() {
                @Override
                public FrameCharacteristics createFromParcel(Parcel in) {
                    return new FrameCharacteristics(in);
                }
                @Override
                public FrameCharacteristics[] newArray(int size) {
                    return new FrameCharacteristics[size];
                }
            };

    public static final int DEFAULT_COMPRESSION_QUALITY = 100;

    private int compressionQuality = DEFAULT_COMPRESSION_QUALITY;
    private boolean storeFrames;
    private boolean useExternalStorage;
    private Bitmap.CompressFormat compressFormat = defaultCompressFormat();
    private VideoResolutionPreset videoResolutionPreset;

    private static Bitmap.CompressFormat defaultCompressFormat() {
        return Bitmap.CompressFormat.JPEG;
    }

    static VideoResolutionPreset defaultVideoResolution() {
        return VideoResolutionPreset.VIDEO_RESOLUTION_720p;
    }

    /**
     * Builder values are copied and then checked. A null preset falls back to 720p, while a null
     * format or a quality outside 0..100 makes build() throw IllegalArgumentException.
     */
    private FrameCharacteristics(Builder builder) {
        this.compressionQuality = builder.compressionQuality;
        this.storeFrames = builder.storeFrames;
        this.useExternalStorage = builder.useExternalStorage;
        this.compressFormat = builder.compressFormat;
        this.videoResolutionPreset = builder.videoResolutionPreset;

        if (videoResolutionPreset == null) {
            videoResolutionPreset = defaultVideoResolution();
        }
        if (compressFormat == null) {
            throw new IllegalArgumentException("compress format must be provided");
        }
        if (this.compressionQuality < 0 || this.compressionQuality > 100) {
            throw new IllegalArgumentException("quality must be 0..100");
        }
    }

    /**
     * Fields are read in the order writeToParcel writes them: quality, storeFrames, external
     * storage, preset, then format name. Booleans travel as one byte, and any nonzero byte means
     * true.
     */
    protected FrameCharacteristics(Parcel in) {
        compressionQuality = in.readInt();
        storeFrames = in.readByte() != 0;
        useExternalStorage = in.readByte() != 0;
        videoResolutionPreset = (VideoResolutionPreset) in.readParcelable(VideoResolutionPreset.class.getClassLoader());
        // valueOf throws IllegalArgumentException when the stored name matches no CompressFormat
        // constant, and NullPointerException when it is null.
        compressFormat = Bitmap.CompressFormat.valueOf(in.readString());
    }

    /**
     * Creates new {@link Builder}. Same as using `new Builder()` constructor.
     * @return new builder object
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Gets compression format that is used when saving the frame.
     * @return compression format that is used when saving the frame.
     */
    public Bitmap.CompressFormat compressFormat() {
        return compressFormat;
    }

    /**
     * Gets compression quality to be used when compressing the frame.
     * Value from 0 (lowest quality) to 100 (highest quality)
     * @return compression quality [0..100]
     */
    public int compressionQuality() {
        return compressionQuality;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get if the compressed frame is stored on an external directory.
     * @return if the compressed frame is stored on an external directory.
     */
    public boolean externalStorage() {
        return useExternalStorage;
    }

    /**
     * Get if processed frames should be compressed and stored.
     * @return true if processed frames should be compressed and stored.
     */
    public boolean storeFrames() {
        return storeFrames;
    }

    /**
     * The frame extension.
     *
     * @return the extension of the frame.
     */
    public @FrameExtension String toExtension() {
        // PNG and WEBP map to their own extension. JPEG, and any other format, falls through to
        // ".jpg".
        if (compressFormat != null) {
            switch(compressFormat) {
                case PNG:
                    return PNG;
                case WEBP:
                    return WEBP;
            }
        }

        return JPEG;
    }

    @Override
    public String toString() {
        return "FrameCharacteristics{" +
                "compressionQuality=" + compressionQuality +
                ", storeFrames=" + storeFrames +
                ", useExternalStorage=" + useExternalStorage +
                ", compressFormat=" + compressFormat +
                ", videoResolutionPreset=" + videoResolutionPreset +
                '}';
    }

    public VideoResolutionPreset videoResolutionPreset() {
        return videoResolutionPreset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(compressionQuality);
        dest.writeByte((byte) (storeFrames ? 1 : 0));
        dest.writeByte((byte) (useExternalStorage ? 1 : 0));
        dest.writeParcelable(videoResolutionPreset, flags);

        // A null format is written as the JPEG name, so the reading constructor's valueOf gets a
        // constant name.
        String defaultFormat = defaultCompressFormat().toString();
        String compressFormatString = compressFormat != null ? compressFormat.toString() : defaultFormat;
        dest.writeString(compressFormatString);
    }

    /**
     * Builder object used to specify optional frame characteristics.
     */
    public static final class Builder {
        private int compressionQuality = FrameCharacteristics.DEFAULT_COMPRESSION_QUALITY;
        private boolean storeFrames;
        private boolean useExternalStorage;
        /**
         * The defaults are JPEG, quality 100 and 720p, with storing off and internal storage.
         * Setters do not validate anything; bad values are rejected only in build().
         */
        private Bitmap.CompressFormat compressFormat = FrameCharacteristics.defaultCompressFormat();
        private VideoResolutionPreset videoResolutionPreset = FrameCharacteristics.defaultVideoResolution();

        /**
         * Creates frame characteristics object from this builder.
         *
         * @return the frame characteristics object.
         */
        public FrameCharacteristics build() {
            return new FrameCharacteristics(this);
        }

        /**
         * Sets the image format to be used for storing the frame.
         * <br><br>
         * Default: {@link Bitmap.CompressFormat#JPEG}.
         *
         * @param compressFormat the format to be used when compressing an image.
         * @return a reference to this Builder.
         */
        public Builder compressFormat(Bitmap.CompressFormat compressFormat) {
            // Null is accepted here but makes build() throw.
            this.compressFormat = compressFormat;
            return this;
        }

        /**
         * Sets the compression quality of the stored frame.
         * <br><br>
         * Default: 100.
         *
         * @param quality the quality to be used when compressing the stored frame.
         * @return a reference to this Builder.
         */
        public Builder compressionQuality(int quality) {
            // Not range-checked here; a value such as 101 or -1 makes build() throw.
            this.compressionQuality = quality;
            return this;
        }

        /**
         * Specifies if the compressed frame should be stored in the device's external directory.
         * <br><br>
         * Default: false.
         *
         * @param enable <code>true</code> to store on external directory, <code>false</code> otherwise.
         * @return a reference to this Builder.
         */
        public Builder externalStorage(boolean enable) {
            this.useExternalStorage = enable;
            return this;
        }

        /**
         * Specifies if processed frames should be compressed and stored on the device. {@link #externalStorage(boolean)} may be used
         * to redirect where the frames should be stored on the device.
         * <br><br>
         * Default: false.
         * @param enable <code>false</code> to disable the compression and storing of frames, <code>true</code> otherwise.
         * @return a reference to this Builder.
         */
        public Builder storeFrames(boolean enable) {
            this.storeFrames = enable;
            return this;
        }

        /**
         * Specifies which video resolution is desired when video capture is used.
         * <br><br>
         * Default: {@link VideoResolutionPreset#VIDEO_RESOLUTION_720p}.
         * @param videoResolutionPreset videoPreset to be used
         * @return a reference to this Builder.
         */
        public Builder videoResolutionPreset(VideoResolutionPreset videoResolutionPreset) {
            // Null is accepted; build() then falls back to the 720p default.
            this.videoResolutionPreset = videoResolutionPreset;
            return this;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "compressionQuality=" + compressionQuality +
                    ", storeFrames=" + storeFrames +
                    ", useExternalStorage=" + useExternalStorage +
                    ", compressFormat=" + compressFormat +
                    ", videoResolutionPreset=" + videoResolutionPreset +
                    '}';
        }
    }
}

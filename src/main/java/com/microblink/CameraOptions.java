/*
 * Carries camera settings in final fields: scan region, video resolution preset, aspect mode,
 * near-scan flag and orientation. Instances come from the create factories, which fill in
 * defaults, or from the public constructor. They travel through a Parcel via writeToParcel and are
 * rebuilt through CREATOR. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Enum fields travel as ordinals, with -1 standing for null.
 */
package com.microblink;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.camera.hardware.camera.VideoResolutionPreset;
import com.microblink.camera.hardware.orientation.Orientation;
import com.microblink.camera.view.CameraAspectMode;

/**
 *
 * Options for the integrated camera.
 *
 * By default the scanning region (a region on the screen that user should aim in order to perform a scanning) is set
 * to the full width and height of the screen. A custom {@link RectF scanRegion} can be passed to the method
 * {@link #create(RectF, Orientation)}.
 *
 * By default the aspect mode is set to {@link CameraAspectMode#ASPECT_FILL}
 */
public class CameraOptions implements Parcelable {

    private final RectF                            scanRegion;
    private final VideoResolutionPreset            videoResolutionPreset;
    private final CameraAspectMode                 aspectMode;
    private final boolean                          optimizeCameraForNearScan;
    private final Orientation                      orientation;

    /**
     * Reads fields in the order writeToParcel wrote them; changing the order on one side without
     * the other garbles every field after the mismatch.
     */
    protected CameraOptions(Parcel in) {
        scanRegion                = in.readParcelable(RectF.class.getClassLoader());

        int tmpVideoResolutionPreset = in.readInt();
        // Enums are restored by ordinal, so reordering the VideoResolutionPreset, CameraAspectMode
        // or Orientation constants changes what an already written parcel decodes to; -1 maps back
        // to null.
        videoResolutionPreset     = tmpVideoResolutionPreset == -1 ? null : VideoResolutionPreset.values()[tmpVideoResolutionPreset];

        int tmpAspectMode         = in.readInt();
        aspectMode                = tmpAspectMode == -1 ? null : CameraAspectMode.values()[tmpAspectMode];

        // The boolean was written as a byte, 1 or 0.
        optimizeCameraForNearScan = in.readByte() != 0;

        int tmpOrientation        = in.readInt();
        orientation               = tmpOrientation == -1 ? null : Orientation.values()[tmpOrientation];

    }

    /**
     * Creates the camera options with default values
     */
    public static CameraOptions create() {
        // A rectangle from 0,0 to 1,1 is the default scan region, which the class doc describes as
        // the full screen width and height.
        return create(new RectF(0, 0, 1, 1), Orientation.ORIENTATION_PORTRAIT);
    }

    /**
     * @hide
     */
    public static CameraOptions create(RectF scanRegion, VideoResolutionPreset videoResolutionPreset, CameraAspectMode aspectMode, boolean optimizeCameraForNearScan, Orientation orientation) {
        return new CameraOptions(scanRegion, videoResolutionPreset, aspectMode, optimizeCameraForNearScan, orientation);
    }
    /**
     * Fills the remaining settings: the resolution from
     * FrameCharacteristics.defaultVideoResolution(), ASPECT_FILL, and near-scan optimization off.
     */
    public static CameraOptions create(RectF scanRegion, Orientation orientation) {
        return create(
                scanRegion,
                FrameCharacteristics.defaultVideoResolution(),
                CameraAspectMode.ASPECT_FILL,
                false,
                orientation);
    }

    /**
     * @hide
     */
    public CameraOptions(RectF scanRegion, VideoResolutionPreset videoResolutionPreset, CameraAspectMode aspectMode, boolean optimizeCameraForNearScan, Orientation orientation) {
        // Arguments are stored as given without checks; a null enum is later written to the parcel
        // as -1.
        this.scanRegion = scanRegion;
        this.videoResolutionPreset = videoResolutionPreset;
        this.aspectMode = aspectMode;
        this.optimizeCameraForNearScan = optimizeCameraForNearScan;
        this.orientation = orientation;
    }

    /**
     * Returns the scanning region in the view's coordinate space
     */
    public RectF scanRegion() {
        return scanRegion;
    }

    public CameraAspectMode aspectMode() {
        return aspectMode;
    }

    /**
     * @hide
     */
    public VideoResolutionPreset videoResolutionPreset() {
        return videoResolutionPreset;
    }

    /**
     * @hide
     */
    public boolean optimizeCameraForNearScan() {
        return optimizeCameraForNearScan;
    }

    /**
     * @hide
     */
    public Orientation orientation() {
        return orientation;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }



    @Override
    public String toString() {
        return "CameraOptions{" +
                "scanRegion=" + scanRegion +
                ", videoResolutionPreset=" + videoResolutionPreset +
                ", aspectMode=" + aspectMode +
                ", optimizeCameraForNearScan=" + optimizeCameraForNearScan +
                ", orientation=" + orientation +
                '}';
    }



    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(scanRegion, flags);
        // Writes each enum's ordinal, or -1 when it is null, matching the decoding in the Parcel
        // constructor.
        out.writeInt(videoResolutionPreset == null ? -1 : videoResolutionPreset.ordinal());
        out.writeInt(aspectMode == null ? -1 : aspectMode.ordinal());
        out.writeByte((byte) (optimizeCameraForNearScan ? 1 : 0));
        out.writeInt(orientation == null ? -1 : orientation.ordinal());
    }



    /**
     * The Parcelable contract requires this field; Android uses it to rebuild single instances and
     * arrays from a parcel.
     */
    public static final Creator<CameraOptions> CREATOR = new Creator<CameraOptions>() {
        @Override
        public CameraOptions createFromParcel(Parcel in) {
            return new CameraOptions(in);
        }

        @Override
        public CameraOptions[] newArray(int size) {
            return new CameraOptions[size];
        }
    };
}

/*
 * A pooled frame that carries a camera2 Image, the manager that produced it, and per-frame data:
 * ID, orientation, visible part, and focus and motion flags. setImage binds an image. recycle
 * detaches it, closes it through the manager when one was given or directly otherwise, and returns
 * the frame to its pool for reuse. Because getNativeCameraFrame returns 0, initializeNativePart is
 * false even when an image is present.
 */
package com.microblink.camera.hardware.camera.camera2.frame;

import android.graphics.RectF;
import android.media.Image;

import com.microblink.NativeLibraryLoader;
import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.camera.camera2.Camera2Manager;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;

/**
 * A YUV_420_888 image of the camera2 API. Its native side needs the native OCR library; without it
 * initializeNativePart() is false and the frame is only given back.
 */
public class Camera2Frame implements ICameraFrame {

    private final Camera2FramePool pool;

    private Image image;

    private Camera2Manager manager;

    private Orientation orientation = Orientation.ORIENTATION_UNKNOWN;

    /**
     * The visible part is given as fractions of the frame, and the default covers the whole image.
     */
    private RectF visiblePart = new RectF(0f, 0f, 1f, 1f);

    private long frameID;

    private boolean focused;

    private boolean deviceMoving;

    Camera2Frame(Camera2FramePool pool) {
        this.pool = pool;
    }

    public void setImage(Image image, Camera2Manager manager) {
        this.image = image;
        this.manager = manager;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setDeviceMoving(boolean deviceMoving) {
        this.deviceMoving = deviceMoving;
    }

    public boolean isDeviceMoving() {
        return deviceMoving;
    }

    public void setFrameID(long frameID) {
        this.frameID = frameID;
    }

    @Override
    public long getFrameID() {
        return frameID;
    }

    @Override
    public int getWidth() {
        // Before setImage or after recycle there is no image, so the size reads 0 by 0.
        return image != null ? image.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return image != null ? image.getHeight() : 0;
    }

    @Override
    public CameraDataFormat getFormat() {
        return CameraDataFormat.MULTI_PLANAR_YUV_420_888;
    }

    @Override
    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public RectF getVisiblePart() {
        return visiblePart;
    }

    @Override
    public void setVisiblePart(RectF visiblePart) {
        this.visiblePart = visiblePart;
    }

    @Override
    public boolean initializeNativePart(int flags) {
        // The checks run in order: with no image or no native library the result is false before
        // the native frame is asked for.
        return image != null && NativeLibraryLoader.isNativeLibraryLoaded() && getNativeCameraFrame() != 0;
    }

    /**
     * No native frame is made without the native library.
     */
    @Override
    public long getNativeCameraFrame() {
        return 0;
    }

    @Override
    public void recycle() {
        // The fields are cleared before closing, so the frame no longer points at the image when
        // it goes back to the pool; orientation, visible part, ID and flags are not reset.
        final Image local = image;
        final Camera2Manager localManager = manager;
        image = null;
        manager = null;
        if (local != null) {
            if (localManager != null) {
                localManager.closeImage(local);
            } else {
                local.close();
            }
        }
        // The pool gets the frame back in every case, including when no image was set.
        pool.release(this);
    }
}

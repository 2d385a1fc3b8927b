/*
 * Turns a native camera frame into a CameraFrameResult. Native code fills a reusable ARGB_8888
 * bitmap sized to the absolute region of interest, and a native blur score is read. The bitmap is
 * then rotated to portrait for the screen rotation. High-resolution frames are also downscaled,
 * with the full-size bitmap kept alongside. The bitmap field carries over from one call to the
 * next, and the method returns null when native processing fails.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.microblink.camera.geometry.Rectangle;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.CameraUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.SizeCompat;

final class CameraFrameProcessor {

    private static final String TAG = "CameraFrameProcessor";

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    private Bitmap bitmap;

    /**
     * Returns blur score of the native camera frame.
     */
    private static native int blurScore(long jniHandle);

    private static native boolean processCameraFrame(long jniFrameHandle, Bitmap bitmap);

    final CameraFrameResult processCameraFrame(ICameraFrame cameraFrame, int screenRotation) {
        StatsResults statsResults = StatsResults.create();
        // Timing starts before the region is computed and stops after the blur score, so
        // orientation and scaling are not counted in the recorded duration.
        statsResults.start();

        SizeCompat cameraFrameSize = CameraUtils.calculateSizeOfFrame(cameraFrame);
        RectF visiblePart = cameraFrame.getVisiblePart();
        Rectangle visiblePartRectangle = new Rectangle(
                visiblePart.left,
                visiblePart.top,
                visiblePart.width(),
                visiblePart.height()
        );

        // The visible part of the frame is converted to absolute frame coordinates, and its size
        // decides the dimensions of a newly created bitmap.
        Rectangle areaOfInterest = CameraUtils.calculateAbsoluteRegionOfInterest(
                cameraFrameSize,
                visiblePartRectangle,
                CameraUtils.isYuvFrame(cameraFrame));

        // The buffer is reallocated only when it is missing or its width or height differs from
        // the frame's. Otherwise native code writes into the bitmap left from the previous call.
        if (this.bitmap == null
                || this.bitmap.getWidth() != cameraFrame.getWidth()
                || this.bitmap.getHeight() != cameraFrame.getHeight()) {
            this.bitmap = Bitmap.createBitmap(
                    (int) areaOfInterest.getWidth(),
                    (int) areaOfInterest.getHeight(),
                    Bitmap.Config.ARGB_8888
            );
        }

        long jniHandle = cameraFrame.getNativeCameraFrame();
        boolean successfullyProcessedCameraFrame = false;
        try {
            successfullyProcessedCameraFrame = CameraFrameProcessor.processCameraFrame(
                    jniHandle,
                    this.bitmap
            );

        } catch (Exception e) {
            Logger.e(CameraFrameProcessor.TAG, e.toString());
        }

        // Both a false return and an exception from the native call end here with null.
        if (!successfullyProcessedCameraFrame) {
            Logger.e(CameraFrameProcessor.TAG, "failed to processFrame camera frame");

            return null;
        }

        // calculate blur score
        int blurScore = 0;
        try {
            // If native scoring throws, the blur score stays 0.
            blurScore = CameraFrameProcessor.blurScore(jniHandle);

        } catch (Exception e) {
            Logger.e(CameraFrameProcessor.TAG, e.toString());
        }

        statsResults.end();

        // orientate bitmap
        this.bitmap = BitmapUtils.orientate(this.bitmap, CameraOrientation.ORIENTATION_PORTRAIT, screenRotation);

        // This stays null for frames that are not high resolution, so the result's frame1080p()
        // returns null for them.
        Bitmap _1080pCopy = null;

        if (BitmapUtils.isHighResFrame(cameraFrame.getHeight())) {
            // keep the full-resolution portrait-oriented frame
            _1080pCopy = this.bitmap;

            // The scale maps the frame width to 720. For example, a 1440-wide frame gives a scale
            // of 2.0, so both bitmap sides are halved and the aspect ratio is kept.
            double scale = cameraFrame.getWidth() / 720.0;

            this.bitmap = Bitmap.createScaledBitmap(
                    this.bitmap,
                    (int) (this.bitmap.getWidth() / scale),
                    (int) (this.bitmap.getHeight() / scale),
                    true);
        }

        // Edge detection is passed as null here and can be filled in later through
        // setEdgeDetection.
        return CameraFrameResult.create(
                blurScore,
                this.bitmap,
                CameraUtils.cameraOrientation(cameraFrame.getOrientation()),
                statsResults,
                cameraFrame.getFrameID(),
                null,
                _1080pCopy);
    }
}

package com.microblink.internal;

import com.microblink.CameraOrientation;
import com.microblink.camera.geometry.Rectangle;
import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;

public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * Converts an ROI given as fractions of the frame into pixel values, using only 2/3 of the
     * height when shrinkHeight is set.
     */
    public static Rectangle calculateAbsoluteRegionOfInterest(SizeCompat frameSize, Rectangle roi,
                                                              boolean shrinkHeight) {
        float resultX, resultY, resultWidth, resultHeight;

        // An exact full-frame ROI skips every even and multiple-of-8 adjustment below.
        if (roi.getX() == 0f && roi.getY() == 0f && roi.getWidth() == 1f && roi.getHeight() == 1f) {
            resultX = 0f;
            resultY = 0f;
            resultWidth = frameSize.width();
            int resultFrameHeight = frameSize.height();

            // Integer division rounds down. For example, 1080 gives 720 and 1000 gives 666.
            if (shrinkHeight) {
                // only 2/3 of the frame height is used
                resultFrameHeight = (resultFrameHeight * 2) / 3;
            }

            resultHeight = resultFrameHeight;

            return new Rectangle(resultX, resultY, resultWidth, resultHeight);
        } else {
            // based on normalized ROI, calculate ROI in actual image dimensions
            // keep relative x,y,width and height, but change values according to original image size.
            // NOTE: only 2/3 of IMAGE HEIGHT is used when shrinking
            int frameHeight = frameSize.height();

            if (shrinkHeight) {
                frameHeight = (frameHeight * 2) / 3;
            }

            // calculate frame ROI
            int calculatedROIX = Math.round(roi.getX() * frameSize.width());
            int calculatedROIY = Math.round(roi.getY() * frameHeight);
            int calculatedROIWidth = Math.round(roi.getWidth() * frameSize.width());
            int calculatedROIHeight = Math.round(roi.getHeight() * frameHeight);

            // make sure the ROI height is even and stays below the frame height
            if (Utility.isOddNumber(calculatedROIHeight)) {
                // An odd height is bumped to even. If that reaches the frame height, it drops by 2
                // instead, so 719 in a 720 frame becomes 718.
                calculatedROIHeight += 1;
                if (calculatedROIHeight >= frameHeight) {
                    calculatedROIHeight -= 2;
                }
            }

            // make sure ROI width is divisible by 8 and fits in the frame
            int widthModulo8 = calculatedROIWidth % 8;
            // leftPadding rounds the width up to a multiple of 8. For example, 301 has remainder
            // 5, so padding is 3 and width becomes 304.
            int leftPadding = (8 - widthModulo8) % 8;
            if (calculatedROIX + calculatedROIWidth + leftPadding > frameSize.width()) {
                // If rounding up overruns the frame, the padding turns negative, so 3 becomes -5
                // and the width rounds down to 296.
                leftPadding -= 8;
            }
            calculatedROIWidth += leftPadding;
            // X moves left by half the padding to keep the ROI centred, clamped at 0. With
            // negative padding, -5/2 is -2 and X moves right by 2.
            calculatedROIX = Math.max(0, calculatedROIX - leftPadding / 2);

            // Odd coordinates move down by one, so X and Y always come out even.
            resultX = (calculatedROIX % 2) == 1 ? calculatedROIX - 1 : calculatedROIX;
            resultY = (calculatedROIY % 2) == 1 ? calculatedROIY - 1 : calculatedROIY;
            resultWidth = calculatedROIWidth;
            resultHeight = calculatedROIHeight;

            return new Rectangle(resultX, resultY, resultWidth, resultHeight);
        }
    }

    public static SizeCompat calculateSizeOfFrame(ICameraFrame cameraFrame) {
        int height = cameraFrame.getHeight();
        int width = cameraFrame.getWidth();

        if (isYuvFrame(cameraFrame)) {
            // YUV frame is 1.5 times taller than the image.
            // Y channel is width x height
            // Cb and Cr channels are interwoven in width x height/2
            height += height / 2;
        }

        return SizeCompat.create(width, height);
    }

    /**
     * @param orientation Input orientation.
     * @return Converts the orientation to camera orientation.
     */
    public static CameraOrientation cameraOrientation(Orientation orientation) {
        switch (orientation) {
            case ORIENTATION_PORTRAIT:
                return CameraOrientation.ORIENTATION_PORTRAIT;
            case ORIENTATION_PORTRAIT_UPSIDE:
                return CameraOrientation.ORIENTATION_PORTRAIT_UPSIDE_DOWN;
            case ORIENTATION_LANDSCAPE_LEFT:
                return CameraOrientation.ORIENTATION_LANDSCAPE_LEFT;
            case ORIENTATION_LANDSCAPE_RIGHT:
                return CameraOrientation.ORIENTATION_LANDSCAPE_RIGHT;
            case ORIENTATION_UNKNOWN:
                return CameraOrientation.ORIENTATION_UNKNOWN;
            default:
                // A null orientation throws NullPointerException at the switch, before this is
                // reached.
                throw new IllegalArgumentException("Unsupported orientation");
        }
    }

    /**
     * @param cameraFrame Input camera frame.
     * @return <code>true</code> if frame is YUV, <code>false</code> otherwise.
     */
    public static boolean isYuvFrame(ICameraFrame cameraFrame) {
        // Only NV21 and YUV_420_888 count as YUV. Every other format keeps its reported height.
        return cameraFrame.getFormat() == CameraDataFormat.YUV_NV21 || cameraFrame.getFormat() == CameraDataFormat.MULTI_PLANAR_YUV_420_888;
    }

}

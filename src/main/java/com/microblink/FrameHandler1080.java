/*
 * Processes a camera frame that is sharp enough and that the processor allows. It detects document
 * edges on the working bitmap, passes the processed result to the listener, and swaps in a crop
 * around the edges. When the content covers less than 90 percent, it crops the 1080p frame
 * instead, using a rectangle scaled by ratio, and sizes that crop toward a 600-pixel width. The
 * same CameraFrameResult is mutated and returned.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.microblink.internal.DetectionUtils;
import com.microblink.internal.EdgeDetectionProcessor;

public class FrameHandler1080 implements FrameHandler {

    private static final double DESIRED_WIDTH = 600;
    private static final int FRAME_MAX_WIDTH_THRESHOLD = 600;
    private static final int FRAME_MIN_WIDTH_THRESHOLD = 350;
    /**
     * Content-percent cutoff: below it the crop comes from the 1080p frame, at or above it from
     * the working frame.
     */
    private static final int FRAME_1080_THRESHOLD = 90;

    /**
     * Multiplier mapping working-bitmap coordinates to the 1080p frame; with ratio 1.5, left 100
     * becomes 150.
     */
    private double ratio;
    private EdgeDetectionProcessor edgeDetection;
    private CameraDataListener listener;

    FrameHandler1080(EdgeDetectionProcessor edgeDetection, CameraDataListener listener, double ratio) {
        this.edgeDetection = edgeDetection;
        this.listener = listener;
        this.ratio = ratio;
    }

    @Override
    public CameraFrameResult processImage(CameraFrameResult frameResult) {
        // With a null processor, or a blur score at or below the minimum, the frame is returned
        // unchanged.
        if (edgeDetection != null && frameResult.blurScore() > edgeDetection.minimumEdgeBlurScore()) {
            if (edgeDetection.shouldRunEdgeDetection()) {
                Bitmap frame = frameResult.bitmap();
                EdgeDetection corners = DetectionUtils.detectEdges(frame);

                // Null corners or zero content percent leave both the bitmap and the edge
                // detection untouched.
                if (corners != null && corners.contentPercent > 0) {
                    EdgeDetectionResult result = edgeDetection.process(corners);
                    listener.onEdgeDetectionResult(result);
                    Rect rect = DetectionUtils.edgesToRect(corners, frame);

                    // Small content: crop from the 1080p frame using the scaled rect
                    if (corners.contentPercent < FRAME_1080_THRESHOLD) {
                        Bitmap frame1080 = frameResult.frame1080p();
                        // Each side is multiplied by ratio and truncated by the int cast; left 100
                        // and right 400 at ratio 1.5 become 150 and 600.
                        rect.left = (int) (rect.left * ratio);
                        rect.top = (int) (rect.top * ratio);
                        rect.right = (int) (rect.right * ratio);
                        rect.bottom = (int) (rect.bottom * ratio);

                        Bitmap rectifiedFrame1080 = Bitmap.createBitmap(frame1080, rect.left, rect.top, rect.width(), rect.height());
                        int width = rectifiedFrame1080.getWidth();
                        // The crop is kept as is when its width lies strictly between 350 and 600.
                        // Otherwise the crop is scaled by 600/width to the desired width; for
                        // example, width 900 gives factor 0.67.
                        if (width > FRAME_MIN_WIDTH_THRESHOLD && width < FRAME_MAX_WIDTH_THRESHOLD) {
                            frameResult.setBitmap(rectifiedFrame1080);
                        } else {
                            double scaleFactor = DESIRED_WIDTH / width;
                            // Height uses the same factor, which keeps the aspect ratio. A 200x300
                            // crop becomes 600x900; a 900x1200 crop becomes about 600x800 after
                            // truncation.
                            Bitmap scaled = Bitmap.createScaledBitmap(rectifiedFrame1080, (int)(width * scaleFactor), (int)(rectifiedFrame1080.getHeight() * scaleFactor), false);
                            frameResult.setBitmap(scaled);
                        }

                    } else {
                        // High-coverage content is cropped from the working frame at unscaled
                        // coordinates.
                        frameResult.setBitmap(Bitmap.createBitmap(frame, rect.left, rect.top, rect.width(), rect.height()));
                    }

                    // Edge data is stored only when a crop replaced the bitmap.
                    frameResult.setEdgeDetection(corners);
                }
            }
        }
        return frameResult;
    }
}

/*
 * Handles frames at the working resolution only. For sharp frames it advances the processor's
 * frame count, then asks whether detection should run. If so, it detects edges, reports the
 * processed result to the listener, and replaces the bitmap with the crop around those edges.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.microblink.internal.DetectionUtils;
import com.microblink.internal.EdgeDetectionProcessor;

public class FrameHandler720 implements FrameHandler {

    private EdgeDetectionProcessor edgeDetection;
    private CameraDataListener listener;

    FrameHandler720(EdgeDetectionProcessor edgeDetection, CameraDataListener listener) {
        this.edgeDetection = edgeDetection;
        this.listener = listener;
    }

    @Override
    public CameraFrameResult processImage(CameraFrameResult frameResult) {
        if (edgeDetection == null || !(frameResult.blurScore() > edgeDetection.minimumEdgeBlurScore())) {
            return frameResult;
        }

        // The count advances for every sharp frame, including ones where detection is then
        // skipped, and comes before the shouldRunEdgeDetection check.
        edgeDetection.incrementFrameCount();
        if (!edgeDetection.shouldRunEdgeDetection()) {
            return frameResult;
        }

        Bitmap frame = frameResult.bitmap();
        EdgeDetection corners = DetectionUtils.detectEdges(frame);
        // Any non-null detection leads to a crop, with no content-percent check.
        if (corners == null) {
            return frameResult;
        }

        EdgeDetectionResult result = edgeDetection.process(corners);
        listener.onEdgeDetectionResult(result);

        Rect cropRect = DetectionUtils.edgesToRect(corners, frame);
        frameResult.setBitmap(Bitmap.createBitmap(frame, cropRect.left, cropRect.top, cropRect.width(), cropRect.height()));
        frameResult.setEdgeDetection(corners);
        return frameResult;
    }
}

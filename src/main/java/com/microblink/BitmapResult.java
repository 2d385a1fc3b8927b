package com.microblink;

import android.graphics.Bitmap;

import com.microblink.internal.services.receipt.summary.StatsTimer;

/**
 * One frame with its bitmap, blur score, orientation and timing from StatsTimer. CameraFrameResult
 * uses -1 as the blur score when none was measured.
 */
public interface BitmapResult extends RecognizerResult, StatsTimer {

    /**
     * Returns frame data in {@link Bitmap} format.
     */
    Bitmap bitmap();

    /**
     * Returns blur score of frame.
     */
    int blurScore();

    /**
     * Creates a copy of frame data.
     */
    Bitmap copy();

    /**
     * Returns timestamp used for creation of this instance.
     */
    long creationDateTime();

    /**
     * Returns edge corner points of {@link BitmapResult}
     */
    EdgeDetection edgeDetection();

    /**
     * Returns frame ID of this {@link BitmapResult}.
     */
    long frameId();

    /**
     * Returns {@link CameraOrientation} of this {@link BitmapResult}.
     */
    CameraOrientation orientation();

    /**
     * Sets edge corner points
     *
     * @param edgeDetection new edge corner points
     */
    void setEdgeDetection(EdgeDetection edgeDetection);
}

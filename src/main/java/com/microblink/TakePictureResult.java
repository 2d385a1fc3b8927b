/*
 * Wraps one CameraFrameResult as the result of a picture capture, delegating bitmap, blur score,
 * copy, duration and orientation to it. create() copies the frame's creationDateTime at wrap time,
 * and start() and stop() drive the wrapped frame's StatsResults.
 */
package com.microblink;

import android.graphics.Bitmap;

/**
 * Class that is used as result for camera event that result of picture capture.
 */
public final class TakePictureResult implements BitmapResult {

    private long creationDateTime;

    private CameraFrameResult result;

    private TakePictureResult() {
    }

    /**
     * result must be non-null here, because its creationDateTime is read immediately.
     */
    public static TakePictureResult create(CameraFrameResult result) {
        TakePictureResult takePictureResult = new TakePictureResult();
        takePictureResult.result = result;
        takePictureResult.creationDateTime = result.creationDateTime();
        return takePictureResult;
    }

    @Override
    public Bitmap bitmap() {
        return result.bitmap();
    }

    @Override
    public int blurScore() {
        return result.blurScore();
    }

    @Override
    public Bitmap copy() {
        return result.copy();
    }

    @Override
    public long creationDateTime() {
        return creationDateTime;
    }

    @Override
    public long duration() {
        return result.duration();
    }

    @Override
    public EdgeDetection edgeDetection() {
        return result != null ? result.edgeDetection() : null;
    }

    @Override
    public long frameId() {
        // With no wrapped frame, the current System.nanoTime() serves as the id, so two calls can
        // return different values.
        return result != null ? result.frameId() : System.nanoTime();
    }

    public CameraFrameResult getResult() {
        return result;
    }

    /**
     * Prefers the 1080p frame and falls back to the regular bitmap when that is null.
     */
    public Bitmap highResBitmap() {
        return result.frame1080p() != null ? result.frame1080p() : result.bitmap();
    }

    @Override
    public CameraOrientation orientation() {
        return result.orientation();
    }

    @Override
    public void setEdgeDetection(EdgeDetection edgeDetection) {
        if (result != null) {
            result.setEdgeDetection(edgeDetection);
        }
    }

    @Override
    public void start() {
        // Records the start time on the wrapped frame's stats, and stop() records the end; a null
        // frame skips both.
        if (result != null) {
            result.stats().start();
        }
    }

    @Override
    public void stop() {
        if (result != null) {
            result.stats().end();
        }
    }

    @Override
    public String toString() {
        return "TakePictureResult{" +
                "result=" + result +
                '}';
    }
}

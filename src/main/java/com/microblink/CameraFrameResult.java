/*
 * Holds one processed camera frame: its bitmap, blur score, orientation, frame ID, timing stats,
 * optional edge corners and an optional full-resolution copy. The static create overloads all
 * funnel into the seven-argument one, which stamps the creation time. start, stop and duration go
 * to the stored StatsResults, which setStats can replace. The bitmap, blur score and orientation
 * can also be swapped after creation.
 */
package com.microblink;

import android.graphics.Bitmap;

import com.microblink.internal.BitmapUtils;

import java.security.SecureRandom;

public final class CameraFrameResult implements BitmapResult {
    private int blurScore;
    private Bitmap bitmap;
    private CameraOrientation orientation;
    private StatsResults stats;
    private long frameId;
    /**
     * Holds milliseconds since the epoch, taken when create runs rather than when the camera
     * captured the frame.
     */
    private long creationTimeStamp;

    private EdgeDetection edgeDetection;

    /**
     * Full-resolution frame kept alongside the possibly downscaled bitmap. It is null unless one
     * was supplied.
     */
    private Bitmap frame1080p;

    public static CameraFrameResult create(
            int blurScore,
            Bitmap bitmap,
            CameraOrientation orientation,
            StatsResults statsResults,
            long frameId) {

        // Delegates with no edge detection and no full-resolution copy.
        return CameraFrameResult.create(blurScore, bitmap, orientation, statsResults, frameId, null, null);
    }

    public static CameraFrameResult create(
            int blurScore,
            Bitmap bitmap,
            CameraOrientation orientation,
            StatsResults statsResults,
            long frameId,
            EdgeDetection edgeDetection,
            Bitmap frame1080p) {

        CameraFrameResult cameraFrameResult = new CameraFrameResult();
        cameraFrameResult.blurScore = blurScore;
        cameraFrameResult.bitmap = bitmap;
        cameraFrameResult.orientation = orientation;
        cameraFrameResult.stats = statsResults;
        cameraFrameResult.frameId = frameId;
        cameraFrameResult.edgeDetection = edgeDetection;
        cameraFrameResult.creationTimeStamp = System.currentTimeMillis();
        cameraFrameResult.frame1080p = frame1080p;
        return cameraFrameResult;
    }

    /**
     * Used for bitmaps that do not come from frame processing. The blur score is set to -1 because
     * none was computed, the timing stats are fresh, and the frame ID is a random long, so IDs
     * carry no ordering.
     */
    public static CameraFrameResult create(Bitmap bitmap, CameraOrientation orientation) {
        return CameraFrameResult.create(
                -1,
                bitmap,
                orientation,
                StatsResults.create(),
                new SecureRandom().nextLong(),
                null,
                null
        );
    }

    @Override
    public final Bitmap bitmap() {
        return bitmap;
    }

    @Override
    public final int blurScore() {
        return blurScore;
    }

    @Override
    public final long creationDateTime() {
        return creationTimeStamp;
    }

    @Override
    public final long duration() {
        return this.stats.duration();
    }

    @Override
    public final Bitmap copy() {
        // bitmap() returns the stored reference, whereas this method goes through
        // BitmapUtils.copy.
        return BitmapUtils.copy(this.bitmap, true);
    }

    @Override
    public final EdgeDetection edgeDetection() {
        return edgeDetection;
    }

    public final Bitmap frame1080p() {
        return frame1080p;
    }

    /**
     * Setter that returns this, so it can be chained directly after create.
     */
    public final CameraFrameResult frame1080p(Bitmap frame1080p) {
        this.frame1080p = frame1080p;

        return this;
    }

    @Override
    public final long frameId() {
        return frameId;
    }

    @Override
    public final CameraOrientation orientation() {
        return orientation;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setBlurScore(int blurScore) {
        this.blurScore = blurScore;
    }

    @Override
    public final void setEdgeDetection(EdgeDetection edgeDetection) {
        this.edgeDetection = edgeDetection;
    }

    public final void setOrientation(CameraOrientation orientation) {
        this.orientation = orientation;
    }

    public final void setStats(StatsResults stats) {
        this.stats = stats;
    }

    @Override
    public final void start() {
        this.stats.start();
    }

    public final StatsResults stats() {
        return stats;
    }

    @Override
    public final void stop() {
        this.stats.end();
    }

    @Override
    public final String toString() {
        // creationTimeStamp and frame1080p are left out of the string.
        return "CameraFrameResult{" +
                "blurScore=" + blurScore +
                ", bitmap=" + bitmap +
                ", orientation=" + orientation +
                ", stats=" + stats +
                ", frameId=" + frameId +
                ", edgeDetection=" + edgeDetection +
                '}';
    }
}

/*
 * Collects the debug data of one frame, identified by its frame id. The id is fixed at
 * construction. The stats, edge detection, blur score and capture flag are filled in later through
 * setters. toString prints them all together for logging.
 */
package com.microblink;

/**
 * Timing and detection data of one frame, handed to CameraDataListener.onDebugResults.
 */
public final class DebugResult implements RecognizerResult {

    private final long frameId;

    private StatsResults processingStats;

    private StatsResults edgeDetectionStats;

    private StatsResults ocrStats;

    private EdgeDetection edgeDetection;

    /**
     * Fields that were never set print as null, 0 or false in toString.
     */
    private int blurScore;

    private boolean captured;

    public DebugResult(long frameId) {
        this.frameId = frameId;
    }

    public long frameId() {
        return frameId;
    }

    public void processingStats(StatsResults processingStats) {
        this.processingStats = processingStats;
    }

    public void edgeDetectionStats(StatsResults edgeDetectionStats) {
        this.edgeDetectionStats = edgeDetectionStats;
    }

    public void ocrStats(StatsResults ocrStats) {
        this.ocrStats = ocrStats;
    }

    public void edgeDetection(EdgeDetection edgeDetection) {
        this.edgeDetection = edgeDetection;
    }

    public void blurScore(int blurScore) {
        this.blurScore = blurScore;
    }

    public void captured(boolean captured) {
        this.captured = captured;
    }

    @Override
    public String toString() {
        // All fields are printed, including those never set, so a partly filled result is still
        // logged whole.
        return "DebugResult{" +
                "frameId=" + frameId +
                ", processingStats=" + processingStats +
                ", edgeDetectionStats=" + edgeDetectionStats +
                ", ocrStats=" + ocrStats +
                ", edgeDetection=" + edgeDetection +
                ", blurScore=" + blurScore +
                ", captured=" + captured +
                '}';
    }
}

package com.microblink.internal.services.receipt.summary;

import android.os.SystemClock;

/**
 * Timing of a scan session, in milliseconds: the session length, the number of frames and the
 * average time of one OCR pass.
 */
public final class SummaryStats implements StatsTimer {

    private long start;

    private long end;

    private int frameCount;

    private long ocrStart;

    private long ocrTotal;

    private int ocrCount;

    @Override
    public synchronized void start() {
        start = SystemClock.elapsedRealtime();
        end = 0;
    }

    @Override
    public synchronized void stop() {
        end = SystemClock.elapsedRealtime();
    }

    /**
     * Until stop() it is the time since start(); 0 before start().
     */
    @Override
    public synchronized long duration() {
        if (start == 0) {
            return 0;
        }
        return (end >= start ? end : SystemClock.elapsedRealtime()) - start;
    }

    public synchronized void incrementFrameCount() {
        frameCount++;
    }

    public synchronized int frameCount() {
        return frameCount;
    }

    public synchronized void startOcrTimer() {
        ocrStart = SystemClock.elapsedRealtime();
    }

    public synchronized void endOcrTimer() {
        if (ocrStart > 0) {
            ocrTotal += SystemClock.elapsedRealtime() - ocrStart;
            ocrCount++;
            ocrStart = 0;
        }
    }

    public synchronized long averageOcrTime() {
        return ocrCount == 0 ? 0 : ocrTotal / ocrCount;
    }

    @Override
    public synchronized String toString() {
        return "SummaryStats{" + "duration=" + duration() + ", frameCount=" + frameCount + ", averageOcrTime=" + averageOcrTime() + '}';
    }
}

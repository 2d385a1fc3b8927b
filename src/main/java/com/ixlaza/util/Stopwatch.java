package com.ixlaza.util;

import android.os.SystemClock;

/**
 * Measures how long something ran, in milliseconds, between start() and stop().
 */
public class Stopwatch {

    private long startTime;
    private long stopTime;
    private boolean running;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
    }

    public void stop() {
        stopTime = SystemClock.elapsedRealtime();
        running = false;
    }

    /** Time from start() to stop(), or to now while still running. */
    public long getDuration() {
        return (running ? SystemClock.elapsedRealtime() : stopTime) - startTime;
    }
}

package com.microblink.internal.services.receipt.summary;

/**
 * Something timed: start, stop and the time in between.
 */
public interface StatsTimer {

    void start();

    void stop();

    long duration();
}

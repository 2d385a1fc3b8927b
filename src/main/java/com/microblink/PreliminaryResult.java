/*
 * Holds the scan results and media of a scan that is still running, plus a flag that tells whether
 * a frame is being processed right now; only that flag can change after construction.
 */
package com.microblink;

/**
 * Results of a scan still in progress, with whether a frame is being processed right now.
 */
public final class PreliminaryResult implements RecognizerResult {

    private final ScanResults scanResults;

    private final Media media;

    /**
     * Starts false until processing(boolean) sets it, and it is the only field that is not final.
     */
    private boolean processing;

    public PreliminaryResult(ScanResults scanResults, Media media) {
        this.scanResults = scanResults;
        this.media = media;
    }

    public ScanResults scanResults() {
        return scanResults;
    }

    public Media media() {
        return media;
    }

    public boolean processing() {
        return processing;
    }

    public void processing(boolean processing) {
        this.processing = processing;
    }

    @Override
    public String toString() {
        return "PreliminaryResult{" +
                "scanResults=" + scanResults +
                ", media=" + media +
                ", processing=" + processing +
                '}';
    }
}

/*
 * Callbacks of a recognition run: the final results and media, each change of interim results, and
 * any error.
 */
package com.microblink;

/**
 * Callbacks of a recognition run.
 */
public interface RecognizerCallback {

    void onRecognizerDone(ScanResults scanResults, Media media);

    void onRecognizerResultsChanged(RecognizerResult recognizerResult);

    void onRecognizerException(Throwable exception);
}

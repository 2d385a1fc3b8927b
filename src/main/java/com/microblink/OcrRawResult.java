/*
 * Wraps a single raw recognizer text string, which result() returns unchanged and toString()
 * prints.
 */
package com.microblink;

public final class OcrRawResult implements RecognizerResult {

    private String rawResult;

    public OcrRawResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public String result() {
        return rawResult;
    }

    @Override
    public String toString() {
        return "OcrRawResult{" +
               "rawResult='" + rawResult + '\'' +
               '}';
    }
}

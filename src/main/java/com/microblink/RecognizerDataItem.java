/*
 * Holds one frame's bitmap together with the settings that go with it into an OCR call. Each
 * setter stores its value and returns the same instance, so a caller can chain them after the
 * constructor. Each getter returns the stored field unchanged.
 */
package com.microblink;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class RecognizerDataItem {
    private Bitmap bitmap;
    private String countryCode;
    private String blinkReceiptId;
    private int retailerId;
    /**
     * Stays false unless the setter is called. Its getter is package-private, so only code in
     * com.microblink can read it.
     */
    private boolean ocrCorrections = false;
    /**
     * Left at 0 when never set. In the same way, retailerId stays 0 and the string fields stay
     * null.
     */
    private int frameIndex;
    /**
     * Rows of string cells. The setter keeps the caller's list reference, so later changes to that
     * list show through csv().
     */
    private ArrayList<ArrayList<String>> csv;

    public RecognizerDataItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap bitmap() {
        return bitmap;
    }

    public final RecognizerDataItem blinkReceiptId(String blinkReceiptId) {
        this.blinkReceiptId = blinkReceiptId;
        return this;
    }

    public final String blinkReceiptId() {
        return blinkReceiptId;
    }

    public final RecognizerDataItem countryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public final String countryCode() {
        return countryCode;
    }

    public final RecognizerDataItem csv(ArrayList<ArrayList<String>> csv) {
        this.csv = csv;
        return this;
    }

    public final ArrayList<ArrayList<String>> csv() {
        return csv;
    }

    public final int frameIndex() {
        return frameIndex;
    }

    public final RecognizerDataItem frameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
        return this;
    }

    public final RecognizerDataItem ocrCorrections(boolean ocrCorrections) {
        this.ocrCorrections = ocrCorrections;
        return this;
    }

    final boolean ocrCorrections() {
        return ocrCorrections;
    }

    public final int retailerId() {
        return retailerId;
    }

    public final RecognizerDataItem retailerId(int retailerId) {
        this.retailerId = retailerId;
        return this;
    }

    @Override
    public final String toString() {
        return "RecognizerDataItem{" +
                "retailerId=" + retailerId +
                ", ocrCorrections=" + ocrCorrections +
                ", bitmap=" + bitmap +
                ", countryCode='" + countryCode + '\'' +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", frameIndex=" + frameIndex +
                ", csv=" + csv +
                '}';
    }
}

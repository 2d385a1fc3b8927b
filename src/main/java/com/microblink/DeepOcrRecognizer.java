/*
 * Passes one recognizer data item to the native deep OCR routine and returns its result unchanged.
 * The static block loads the native library before the native method is first used.
 */
package com.microblink;

import android.graphics.Bitmap;

import java.util.ArrayList;

final class DeepOcrRecognizer implements OcrRecognizer {

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @Override
    public OcrResult perform(final RecognizerDataItem data) {
        // A frame index of zero or below is flagged as the first frame.
        final OcrResult ocrResult = performDeepOcr(
                data.retailerId(), data.ocrCorrections(),
                data.bitmap(), data.countryCode(), data.csv(), data.frameIndex() <= 0);
        return ocrResult;
    }

    private native static OcrResult performDeepOcr(int retailer_id, boolean forceOcr, Bitmap bitmap, String country, ArrayList<ArrayList<String>> st_meanings, boolean isFirstFrame);
}

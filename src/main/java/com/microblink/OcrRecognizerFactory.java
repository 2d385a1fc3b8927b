package com.microblink;

import android.content.Context;

/**
 * Picks the OCR: 1 runs it on the device (DeepOcrRecognizer), anything else on the OCR service
 * (LinuxOcrRecognizer).
 */
final class OcrRecognizerFactory {

    static final int ON_DEVICE = 1;

    private OcrRecognizerFactory() {
    }

    static OcrRecognizer create(Context context, int type) {
        return type == ON_DEVICE ? new DeepOcrRecognizer() : new LinuxOcrRecognizer(context);
    }
}

package com.microblink;

/**
 * Runs OCR on one frame.
 */
interface OcrRecognizer {

    OcrResult perform(RecognizerDataItem item);
}

/*
 * Abstracts one recognition call, taking an Android Bitmap plus receipt metadata and returning a
 * LinuxResponse.
 */
package com.microblink.internal.services.linux;

import android.graphics.Bitmap;

/**
 * @exclude
 */
public interface LinuxService {

    LinuxResponse recognize(String countryCode, Bitmap image, String blinkReceiptId, int frameIndex);
}

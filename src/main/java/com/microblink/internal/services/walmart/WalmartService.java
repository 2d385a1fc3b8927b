package com.microblink.internal.services.walmart;

import android.graphics.Bitmap;
import android.net.Uri;

import com.microblink.OnNullableCompleteListener;

/**
 * Downloads the receipt image of a Walmart QR code, from the receipt service or from Walmart.
 */
interface WalmartService {

    void downloadFromBlink(Uri uri, OnNullableCompleteListener<Bitmap> listener);

    void downloadFromWalmart(String token, OnNullableCompleteListener<Bitmap> listener);
}

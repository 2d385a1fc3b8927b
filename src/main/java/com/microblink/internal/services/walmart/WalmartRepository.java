/*
 * Turns a receipt uri into a receipt bitmap in two asynchronous stages. It first asks the service
 * for the image from the licensing endpoint. Only when that yields null does it rebuild a dashed
 * token from the uri's last path segment and request the image from the Walmart receipt site. A
 * bitmap or null from either stage is handed to the caller's listener.
 */
package com.microblink.internal.services.walmart;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;

public final class WalmartRepository {

    private static final String TAG = "WalmartRepository";

    /**
     * Set once in the constructor and used for both download stages.
     */
    private WalmartService service;

    public WalmartRepository() {
        this(new WalmartServiceImpl());
    }

    /**
     * The public constructor reaches this with a WalmartServiceImpl; taking the WalmartService
     * interface lets another implementation be supplied.
     */
    private WalmartRepository(final WalmartService service) {
        this.service = service;
    }

    /**
     * Splits the last path segment of the uri into the parts of the Walmart receipt token.
     */
    private String[] uri(Uri uri) {
        // Example: a 32-character segment "aaaaaaaabbbbccccddddeeeeeeeeeeee" splits into lengths
        // 8, 4, 4, 4 and 12, which is the grouping of a UUID string. A null or empty segment, or a
        // length other than 32 after whitespace removal (for example 31 or 33), yields null. Only
        // the length is checked, not which characters appear.
        String path = uri.getLastPathSegment();
        if (!Utility.isNullOrEmpty(path)) {
            // Whitespace is stripped before the length test, so a segment such as "aaaa aaaa..."
            // is judged by its non-space characters alone.
            String whitespacesRemoved = path.replaceAll("\\s", "");
            if (whitespacesRemoved.length() == 32) {
                return new String[]{
                        whitespacesRemoved.substring(0, 8),
                        whitespacesRemoved.substring(8, 12),
                        whitespacesRemoved.substring(12, 16),
                        whitespacesRemoved.substring(16, 20),
                        whitespacesRemoved.substring(20, 32)
                };
            }
        }
        return null;
    }

    /**
     * Downloads bitmap from the licensing api or if not available from walmart site.<br>
     * If nothing found returns {@link Bitmap} as null.
     */
    public final void download(final Uri uri, final OnNullableCompleteListener<Bitmap> listener) {
        // First stage: a non-null bitmap ends the chain at once; the Walmart site is contacted
        // only when this stage reports null.
        service.downloadFromBlink(uri, new OnNullableCompleteListener<Bitmap>() {
            @Override
            public void onComplete(Bitmap result) {
                // LOGIC WITH SERVER
                if (result != null) {
                    listener.onComplete(result);
                } else {
                    // PARSE FROM WALMART SITE
                    Logger.w(TAG, "Unable to download bitmap from internal sources! Parsing walmart site!");
                    String[] tokens = uri(uri);
                    if (tokens == null || tokens.length == 0) {
                        Logger.e(TAG, "Unable to generate token for walmart uri: " + uri.toString());
                        listener.onComplete(null);
                    } else {
                        String token = null;
                        try {
                            // Joining with "-" gives the 8-4-4-4-12 token, for example
                            // "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee", which downloadFromWalmart
                            // places in the request path.
                            token = TextUtils.join("-", tokens);
                        } catch (Exception ex) {
                            Logger.e(TAG, ex.toString());
                        }
                        if (Utility.isNullOrEmpty(token)) {
                            Logger.e(TAG, "Unable to generate token from join.");
                            return;
                        }
                        service.downloadFromWalmart(token, new OnNullableCompleteListener<Bitmap>() {
                            @Override
                            public void onComplete(Bitmap result) {
                                listener.onComplete(result);
                            }
                        });
                    }
                }
            }
        });
    }

}

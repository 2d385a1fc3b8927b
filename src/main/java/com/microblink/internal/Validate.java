package com.microblink.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.microblink.ReceiptSdk;

/**
 * Argument and state checks; each failing check throws.
 */
public final class Validate {

    private static final String TAG = "Validate";

    private Validate() {
    }

    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    public static void sdkInitialized() {
        if (!ReceiptSdk.isInitialized()) {
            throw new IllegalStateException("The SDK has not been initialized, call ReceiptSdk.sdkInitialize() first.");
        }
    }

    public static boolean isInClassPath(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static boolean hasInternetPermissions(Context context) {
        return hasInternetPermissions(context, false);
    }

    /**
     * With throwIfMissing a missing permission throws; otherwise it is logged.
     */
    public static boolean hasInternetPermissions(Context context, boolean throwIfMissing) {
        return hasPermission(context, Manifest.permission.INTERNET, throwIfMissing);
    }

    public static boolean hasWriteExternalStoragePermissions(Context context, boolean throwIfMissing) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, throwIfMissing);
    }

    private static boolean hasPermission(Context context, String permission, boolean throwIfMissing) {
        notNull(context, "context");
        boolean granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            String message = "No " + permission + " permission; add it to your AndroidManifest.xml.";
            if (throwIfMissing) {
                throw new IllegalStateException(message);
            }
            Logger.w(TAG, message);
        }
        return granted;
    }

    /**
     * A view port value is a fraction of the view: 0 to 1.
     */
    public static void validateParamValues(float value, String name) {
        if (value < 0f || value > 1f) {
            throw new IllegalArgumentException(name + " must be between 0 and 1, was " + value);
        }
    }

    /**
     * Start plus size must stay inside the view.
     */
    public static void validateParamPairs(float start, float size, String name) {
        if (start + size > 1f) {
            throw new IllegalArgumentException("start plus " + name + " must not exceed 1, was " + (start + size));
        }
    }

    /**
     * A scan region side is a fraction of the frame: above 0, at most 1.
     */
    public static void validateScanRegion(float value, String name) {
        if (value <= 0f || value > 1f) {
            throw new IllegalArgumentException(name + " of the scan region must be above 0 and at most 1, was " + value);
        }
    }
}

package com.microblink;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Build;

/**
 * Whether this device can run the camera recognizer, and the default scan region.
 */
public final class RecognizerCompatibility {

    private RecognizerCompatibility() {
    }

    public static RecognizerCompatibilityStatus recognizerCompatibilityStatus(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return RecognizerCompatibilityStatus.UNSUPPORTED_ANDROID_VERSION;
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return RecognizerCompatibilityStatus.NO_CAMERA;
        }
        return RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED;
    }

    /**
     * The whole frame, as fractions of the view.
     */
    public static RectF defaultRegionOfInterest() {
        return new RectF(0f, 0f, 1f, 1f);
    }
}

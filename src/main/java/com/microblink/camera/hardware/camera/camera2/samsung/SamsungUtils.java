package com.microblink.camera.hardware.camera.camera2.samsung;

import android.os.Build;

/**
 * Samsung devices have extra camera2 keys.
 */
public final class SamsungUtils {

    private SamsungUtils() {
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

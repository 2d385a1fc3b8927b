/*
 * Collects device, screen and camera facts from Build, the context's PackageManager, its display
 * metrics and the camera2 CameraManager. Each getter reads its source at call time and nothing is
 * cached, so screen size follows the current configuration. getChosenCameraStrategy and
 * getPreparedCameraParameters return fixed answers, the string Camera2 and null.
 */
package com.microblink.camera.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Device, screen and camera facts sent with the licence request.
 */
public final class DeviceInformation {

    private final Context context;

    public DeviceInformation(Context context) {
        this.context = context;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceName() {
        return Build.DEVICE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getAndroidRelease() {
        return Build.VERSION.RELEASE;
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public boolean isAutofocusSupported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    public boolean isCameraHasFlash() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * The SDK drives the camera through camera2 only.
     */
    public String getChosenCameraStrategy() {
        return "Camera2";
    }

    public int getScreenWidth() {
        // Read fresh on each call from the resources' current display metrics, in pixels.
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * True when a back camera has more than legacy camera2 support.
     */
    public boolean isCamera2NativelySupported() {
        // Any exception while listing cameras or reading their characteristics ends the scan with
        // false, even if a later camera would have qualified.
        try {
            final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) {
                return false;
            }
            // Stops at the first camera that faces back and reports a level other than LEGACY;
            // e.g. a back camera at FULL returns true, while a LEGACY back camera with a FULL
            // front camera returns false.
            for (String id : manager.getCameraIdList()) {
                final CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                final Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                final Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // The null checks guard the unboxing, since either key may be absent.
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK && level != null
                        && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // no camera service or no access
        }
        return false;
    }

    /**
     * The old camera API is not used, so there are no prepared parameters.
     */
    @SuppressWarnings("deprecation")
    public Camera.Parameters getPreparedCameraParameters() {
        return null;
    }
}

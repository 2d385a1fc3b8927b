/*
 * Answers device questions for the camera code: preview-size overrides, autofocus and metering
 * quirks, zoom adjustment, and static facts about the build, CPU ABI, core count and frequency.
 * Each per-device hook gives a neutral answer: no preview size, no quirks, zoom unchanged. The
 * static helpers read Build fields, the runtime and sysfs; the ABI falls back to "unknown" and the
 * frequency to -1.
 */
package com.microblink.camera.hardware;

import android.content.Context;
import android.os.Build;

import com.microblink.camera.hardware.camera.camera1.strategy.CameraStrategy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * What the camera code needs to know about this device. No device-specific fixes are known here:
 * no forced preview sizes, no buggy autofocus or metering, zoom as asked.
 */
public final class DeviceManager {

    /**
     * The ABIs isProcessorCompatible accepts; each is compared exactly with the first ABI the
     * device reports.
     */
    private static final String[] SUPPORTED_ABIS = {"arm64-v8a", "armeabi-v7a", "x86_64", "x86"};

    private final Context context;

    public DeviceManager(Context context) {
        // The application context is kept when there is one, so holding this manager does not keep
        // an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Null here means no preview size is forced for this device.
     */
    public CameraStrategy.PreviewSize getOptimalBackFacingPreviewSize() {
        return null;
    }

    public CameraStrategy.PreviewSize getOptimalFrontFacingPreviewSize() {
        return null;
    }

    public boolean isPhaseAutofocusBuggy() {
        return false;
    }

    public boolean isMeteringAreaBuggy() {
        return false;
    }

    public float adjustZoomLevel(float zoomLevel) {
        return zoomLevel;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.DEVICE + "), Android " + Build.VERSION.RELEASE
                + " API " + Build.VERSION.SDK_INT;
    }

    public static String getProcessorABI() {
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "unknown";
    }

    public static int getNumberOfCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Highest frequency of the first core in kHz, read from sysfs; -1 when unknown.
     */
    public static int getMaxCPUFrequency() {
        final File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // A missing or unreadable file, an empty file (readLine gives null) and non-numeric
            // text all end in the catch and give -1.
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isProcessorCompatible() {
        final String abi = getProcessorABI();
        for (String supported : SUPPORTED_ABIS) {
            if (supported.equals(abi)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Collects device and processor details into a DeviceInfo. Also supplies an identifier that stays
 * stable across app starts by keeping a random UUID in the default SharedPreferences.
 */
package com.microblink.internal;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.DeviceManager;
import com.microblink.camera.util.DeviceInformation;
import com.microblink.internal.services.license.DeviceInfo;

import java.util.UUID;

import static com.microblink.internal.Logger.e;

public final class DeviceHelper {

    @SuppressWarnings("unused")
    private static final String TAG = "DeviceHelper";

    private static final String UNIQUE_ID_KEY = "com.microblink.device.id.SECURE_DEVICE_ID";

    @NonNull
    public static DeviceInfo deviceInfo(@NonNull final Context context) {
        // Starts from DeviceInformation for the context and fills in processor ABI, maximum CPU
        // frequency, core count and compatibility from DeviceManager through chained setters.
        return new DeviceInfo(new DeviceInformation(context))
                .processorABI(DeviceManager.getProcessorABI())
                .maxCPUFrequency(DeviceManager.getMaxCPUFrequency())
                .numberOfCores(DeviceManager.getNumberOfCores())
                .processorCompatible(DeviceManager.isProcessorCompatible());
    }

    @NonNull
    public static String uniqueId(@NonNull final Context context) {
        try {
            String uuid = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(UNIQUE_ID_KEY, null);

            // A missing or empty stored value triggers generation. apply() updates the in-memory
            // preferences at once but writes to disk asynchronously.
            if (Utility.isNullOrEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();

                // save the uniqueId so that it doesn't change between app starts
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString(UNIQUE_ID_KEY, uuid)
                        .apply();
            }
            return uuid;
        } catch (Exception failed) {
            e(TAG, failed.toString());
        }
        // Reached only when reading or writing preferences throws; this UUID is not saved, so each
        // such call returns a different id.
        return UUID.randomUUID().toString();
    }

    private DeviceHelper() {
    }
}

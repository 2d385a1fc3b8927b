/*
 * Declares typed camera2 characteristic keys under vendor names, read through
 * CameraCharacteristics.get like platform keys; on a device that does not report a key, get
 * returns null.
 */
package com.microblink.camera.hardware.camera.camera2.samsung;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Samsung's vendor camera characteristics.
 */
public final class SamsungCameraCharacteristics {

    private SamsungCameraCharacteristics() {
    }

    public static final CameraCharacteristics.Key<Boolean> PHASE_AF_INFO_AVAILABLE =
            new CameraCharacteristics.Key<>("samsung.android.control.pafAvailableMode", Boolean.class);

    /**
     * Holds an array of mode values, not a single flag.
     */
    public static final CameraCharacteristics.Key<int[]> LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION_OPERATION_MODE =
            new CameraCharacteristics.Key<>("samsung.android.lens.info.availableOpticalStabilizationOperationMode", int[].class);
}

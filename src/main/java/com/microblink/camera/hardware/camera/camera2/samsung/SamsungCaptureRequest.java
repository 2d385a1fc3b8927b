/*
 * Declares typed capture-request keys under vendor names, set on a CaptureRequest.Builder like
 * platform keys; both carry Integer mode values.
 */
package com.microblink.camera.hardware.camera.camera2.samsung;

import android.hardware.camera2.CaptureRequest;

/**
 * Samsung's vendor capture request keys.
 */
public final class SamsungCaptureRequest {

    private SamsungCaptureRequest() {
    }

    public static final CaptureRequest.Key<Integer> PHASE_AF_MODE =
            new CaptureRequest.Key<>("samsung.android.control.pafMode", Integer.class);

    /**
     * Its modes pair with the array in SamsungCameraCharacteristics.
     */
    public static final CaptureRequest.Key<Integer> LENS_OPTICAL_STABILIZATION_OPERATION_MODE =
            new CaptureRequest.Key<>("samsung.android.lens.opticalStabilizationOperationMode", Integer.class);
}

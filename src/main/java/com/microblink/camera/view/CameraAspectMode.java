package com.microblink.camera.view;

/**
 * How the preview fits the view: whole preview visible (FIT) or view filled, preview cropped (FILL).
 */
public enum CameraAspectMode {
    ASPECT_FIT,
    ASPECT_FILL
}

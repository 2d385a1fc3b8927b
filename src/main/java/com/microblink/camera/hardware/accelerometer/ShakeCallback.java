package com.microblink.camera.hardware.accelerometer;

/**
 * Tells when the device starts and stops shaking.
 */
public interface ShakeCallback {

    void onShakingStarted();

    void onShakingStopped();
}

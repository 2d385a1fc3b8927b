package com.microblink.camera.hardware.camera.camera2.frame;

/**
 * Makes the frame objects of a Camera2FramePool.
 */
public class Camera2FrameFactory {

    public Camera2Frame create(Camera2FramePool pool) {
        return new Camera2Frame(pool);
    }
}

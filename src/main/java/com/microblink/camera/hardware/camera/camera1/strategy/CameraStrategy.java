package com.microblink.camera.hardware.camera.camera1.strategy;

/**
 * Camera choices of the SDK; PreviewSize is a preview size a device is known to need.
 */
public final class CameraStrategy {

    private CameraStrategy() {
    }

    public static final class PreviewSize {

        private final int width;

        private final int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}

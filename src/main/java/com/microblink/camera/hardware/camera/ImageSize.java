/*
 * Immutable width and height of a preview, printed as width "x" height, for example 1280x720, with
 * no checks on the values.
 */
package com.microblink.camera.hardware.camera;

/**
 * Width and height of a camera preview.
 */
public final class ImageSize {

    private final int width;

    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}

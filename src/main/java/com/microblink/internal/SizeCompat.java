package com.microblink.internal;

/**
 * Width and height of a frame, in pixels.
 */
public final class SizeCompat {

    private final int width;

    private final int height;

    private SizeCompat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static SizeCompat create(int width, int height) {
        return new SizeCompat(width, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    @Override
    public String toString() {
        return "SizeCompat{" + "width=" + width + ", height=" + height + '}';
    }
}

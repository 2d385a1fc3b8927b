/*
 * An immutable rectangle given by its top-left corner and its size in float units; it does no
 * checks, so a negative width or height is kept as passed.
 */
package com.microblink.camera.geometry;

/**
 * A rectangle: its top-left corner, width and height.
 */
public final class Rectangle {

    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // The string lists the four fields in constructor order.
        return "Rectangle{" + "x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}

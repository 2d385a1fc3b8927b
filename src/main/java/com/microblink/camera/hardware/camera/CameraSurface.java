/*
 * Wraps one preview target, either a SurfaceTexture or a SurfaceHolder, with the surface size. The
 * constructor used decides which target is held, and the other getter returns null.
 */
package com.microblink.camera.hardware.camera;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/**
 * Where the preview is drawn: a SurfaceTexture (TextureView) or a SurfaceHolder (SurfaceView),
 * with its size.
 */
public final class CameraSurface {

    private final SurfaceTexture surfaceTexture;

    private final SurfaceHolder surfaceHolder;

    private final int width;

    private final int height;

    /**
     * Callers tell the two kinds apart by which getter is non-null; width and height are stored as
     * given, without checks.
     */
    public CameraSurface(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        this.surfaceHolder = null;
        this.width = width;
        this.height = height;
    }

    public CameraSurface(SurfaceHolder surfaceHolder, int width, int height) {
        this.surfaceTexture = null;
        this.surfaceHolder = surfaceHolder;
        this.width = width;
        this.height = height;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

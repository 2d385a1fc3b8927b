/*
 * Pre-fills a deque with size frames, hands them out from its head in obtain() and takes them back
 * at its tail in release(), so frames are reused in FIFO order; both calls lock the pool.
 */
package com.microblink.camera.hardware.camera.camera2.frame;

import java.util.ArrayDeque;

/**
 * Reuses frame objects: obtain() takes a free one (or makes one), recycle() gives it back.
 */
public final class Camera2FramePool {

    private final ArrayDeque<Camera2Frame> free = new ArrayDeque<>();

    private final Camera2FrameFactory factory;

    public Camera2FramePool(int size, Camera2FrameFactory factory) {
        this.factory = factory != null ? factory : new Camera2FrameFactory();
        for (int i = 0; i < size; i++) {
            free.add(this.factory.create(this));
        }
    }

    public synchronized Camera2Frame obtain() {
        final Camera2Frame frame = free.poll();
        // When the deque is empty a new frame is made, so obtain() never returns null and the pool
        // can grow past size.
        return frame != null ? frame : factory.create(this);
    }

    synchronized void release(Camera2Frame frame) {
        free.add(frame);
    }
}

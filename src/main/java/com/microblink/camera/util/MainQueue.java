/*
 * Wraps a Handler on the main looper, so posted jobs run in order on the UI thread and getHandler
 * hands out that same handler.
 */
package com.microblink.camera.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main (UI) thread as a processing queue.
 */
public final class MainQueue implements IProcessingQueue {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void postJob(Runnable job) {
        handler.post(job);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }
}

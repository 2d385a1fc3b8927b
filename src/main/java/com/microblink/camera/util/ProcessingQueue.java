/*
 * Runs posted jobs in order on its own HandlerThread, whose handler is made in start(); postJob
 * and getHandler throw IllegalStateException before that.
 */
package com.microblink.camera.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A background thread with a looper; jobs can be posted once start() has run.
 */
public final class ProcessingQueue extends HandlerThread implements IProcessingQueue {

    private Handler handler;

    public ProcessingQueue(String name) {
        super(name);
    }

    @Override
    public synchronized void start() {
        super.start();
        // getLooper() blocks until the new thread has prepared its looper, so the handler is bound
        // to this thread.
        handler = new Handler(getLooper());
    }

    @Override
    public void postJob(Runnable job) {
        getHandler().post(job);
    }

    @Override
    public Handler getHandler() {
        if (handler == null) {
            throw new IllegalStateException("ProcessingQueue " + getName() + " has not been started");
        }
        return handler;
    }
}

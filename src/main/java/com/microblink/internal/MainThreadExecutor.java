/*
 * An Executor that posts each task to a main-looper Handler, so execute returns at once and the
 * tasks run later, in order, on the UI thread.
 */
package com.microblink.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread.
 */
final class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}

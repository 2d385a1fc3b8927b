/*
 * Lazily creates one process-wide holder of two executors: a fixed-size background pool and a main
 * executor. Both are built together on the first getInstance call.
 */
package com.microblink.internal;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorSupplier {

    /**
     * Uses PriorityThreadFactory to give below normal priority to background tasks.
     */
    private final ThreadPoolExecutor network;

    private final Executor main;

    /**
     * Two threads per available core plus one, e.g. 9 on a four-core device. The value is both
     * core and maximum size, so the pool never grows past it.
     */
    private static final int DEFAULT_MAX_NUM_THREADS = 2 * Runtime.getRuntime().availableProcessors() + 1;

    private static volatile ExecutorSupplier sExecutorSupplier;

    private static final Object lock = new Object();

    public static ExecutorSupplier getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check under the lock stops two racing threads from each
        // creating one.
        ExecutorSupplier result = sExecutorSupplier;
        if (result == null) {
            synchronized (lock) {
                result = sExecutorSupplier;
                if (result == null) {
                    sExecutorSupplier = result = new ExecutorSupplier();
                }
            }
        }
        return result;
    }

    private ExecutorSupplier() {
        PriorityThreadFactory factory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);

        network = new PriorityThreadPoolExecutor(
                DEFAULT_MAX_NUM_THREADS,
                DEFAULT_MAX_NUM_THREADS,
                0L, TimeUnit.MILLISECONDS,
                factory);

        main = new MainThreadExecutor();
    }

    public Executor main() {
        return main;
    }

    public ThreadPoolExecutor network() {
        return network;
    }
}

/*
 * Creates threads that first apply the given Android thread priority to themselves and then run
 * the task.
 */
package com.microblink.internal;

import java.util.concurrent.ThreadFactory;

/**
 * <p>The internal thread factory which runs each task with the given Android thread priority</p>
 */
final class PriorityThreadFactory implements ThreadFactory {
    private int threadPriority;

    PriorityThreadFactory(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // A failure to set the priority is only logged, so the task still runs at whatever
                // priority the thread already has.
                try {
                    android.os.Process.setThreadPriority(threadPriority);
                } catch(Throwable e) {
                    Logger.e("Thread_Factory", e.toString());
                }
                r.run();
            }
        });
    }
}

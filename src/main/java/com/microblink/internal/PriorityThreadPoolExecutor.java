package com.microblink.internal;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>An extension to the default {@link ThreadPoolExecutor} which supports
 * task priorities
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * A PriorityBlockingQueue is unbounded, so the pool does not grow past corePoolSize. Extra
     * tasks wait in the queue instead.
     */
    PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
        // queued tasks are ordered by their priority
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    @Override
    public Future<?> submit(Runnable task) {
        // Tasks must be PriorityRunnable, otherwise this cast throws. The queue compares its
        // entries, so anything queued must be a PriorityFutureTask. The returned future's result
        // is always null.
        PriorityFutureTask futureTask = new PriorityFutureTask((PriorityRunnable)task);
        execute(futureTask);
        return futureTask;
    }
}

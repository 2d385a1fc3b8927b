package com.microblink.internal;

import java.util.concurrent.FutureTask;

/**
 * <p>Extension to the {@link FutureTask} which orders tasks by the priority
 * of their {@link PriorityRunnable}, highest priority first
 */
public class PriorityFutureTask extends FutureTask<PriorityRunnable> implements Comparable<PriorityFutureTask> {
    private final PriorityRunnable runnable;

    PriorityFutureTask(PriorityRunnable runnable) {
        super(runnable, null);
        this.runnable = runnable;
    }

    @Override
    public int compareTo(PriorityFutureTask another) {
        // The operands are reversed, so a higher priority ordinal sorts first at the queue head.
        // Example: ordinals 2 and 0 give 0 - 2 = -2, putting the first task ahead. Equal
        // priorities have no defined order.
        return another.runnable.priority().ordinal() - runnable.priority().ordinal();
    }

    @Override
    public String toString() {
        return "PriorityFutureTask{" + "runnable=" + runnable + '}';
    }
}

package com.microblink.internal;

/**
 * A task of PriorityThreadPoolExecutor; subclasses do the work in run().
 */
public class PriorityRunnable implements Runnable {

    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    public Priority priority() {
        return priority;
    }

    @Override
    public void run() {
    }

    @Override
    public String toString() {
        return "PriorityRunnable{" + "priority=" + priority + '}';
    }
}

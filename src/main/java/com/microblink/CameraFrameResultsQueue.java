/*
 * Holds at most one camera frame result, the sharpest one waiting to be consumed. The outer class
 * picks one of two inner implementations by platform version and forwards every call to it. Both
 * inner queues follow the same rules. A frame is accepted only if its blur score reaches the
 * current threshold (default 70) or it is a TakePictureResult. An accepted frame either fills an
 * empty queue or replaces the queued frame when its score is strictly higher. Producers call
 * enqueue; consumers call dequeue, which returns null when nothing is waiting.
 */
package com.microblink;

import android.os.Build;

import com.microblink.internal.Logger;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This queue ignores frames with a blur score lower than blurScore
 *
 * Offers possibility to set blurScore to a value you think is best
 *
 * It uses ConcurrentLinkedDeque for SDK >= 21 and ConcurrentLinkedQueue for SDK < 21
 */
final class CameraFrameResultsQueue implements CameraFrameQueue<BitmapResult> {

    private static final int MAX_QUEUE_CAPACITY = 1;

    /**
     * ConcurrentLinkedDeque exists only from API 21 (Lollipop), so older devices get the variant
     * that finds the tail by iterating a ConcurrentLinkedQueue.
     */
    private CameraFrameQueue<BitmapResult> queue = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? new ConcurrentCameraFrameLinkedDeque()
            : new ConcurrentCameraFrameLinkedQueue();

    @Override
    public final int blurScore() {
        return queue.blurScore();
    }

    @Override
    public final void blurScore(int blurScore) {
        queue.blurScore(blurScore);
    }

    @Override
    public final void clear() {
        queue.clear();
    }

    @Override
    public final BitmapResult dequeue() {
        return queue.dequeue();
    }

    @Override
    public final void enqueue(BitmapResult bitmapResult) {
        queue.enqueue(bitmapResult);
    }

    @Override
    public final boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public final int size() {
        return queue.size();
    }

    @Override
    public final String toString() {
        return "CameraFrameResultsQueue{" +
                "queue=" + queue +
                '}';
    }

    /**
     * Deque-backed variant, which can read and remove the tail frame that enqueue compares against
     * directly.
     */
    private static final class ConcurrentCameraFrameLinkedDeque implements CameraFrameQueue<BitmapResult> {
        private ConcurrentLinkedDeque<BitmapResult> queue;

        /**
         * Read inside enqueue while the lock is held, but set without the lock; a new threshold
         * applies from the next enqueue call.
         */
        private AtomicInteger atomicBlurScore;

        /**
         * Guards every queue operation, so enqueue's read-compare-replace of the tail cannot
         * interleave with dequeue, clear or another enqueue.
         */
        private final Object lock;

        public ConcurrentCameraFrameLinkedDeque() {
            queue = new ConcurrentLinkedDeque<>();
            atomicBlurScore = new AtomicInteger(70);
            lock = new Object();
        }

        @Override
        public final int blurScore() {
            return atomicBlurScore.get();
        }

        @Override
        public final void blurScore(int blurScore) {
            atomicBlurScore.set(blurScore);
        }

        @Override
        public final void clear() {
            synchronized (lock) {
                queue.clear();
            }
        }

        @Override
        public final BitmapResult dequeue() {
            // Returns null instead of throwing when empty. The emptiness check and the removal
            // share one lock, so no other thread can empty the queue in between.
            synchronized (lock) {
                return !queue.isEmpty() ? queue.remove() : null;
            }
        }

        @Override
        public final void enqueue(BitmapResult results) {
            synchronized (lock) {
                try {
                    // A null result throws here and is caught below, so nothing is queued.
                    int blurScore = results.blurScore();

                    // keeps only the sharpest frame; taken pictures bypass the blur threshold
                    if (blurScore >= blurScore() || results instanceof TakePictureResult) {
                        // Example with threshold 70: the queue holds a frame scored 80. A frame
                        // scored 90 replaces it, a later one scored 85 is dropped, and one scored
                        // 60 never gets past the threshold. A TakePictureResult skips the
                        // threshold, but when the queue is not empty it must still beat the queued
                        // frame's score.
                        if (!queue.isEmpty()) {
                            BitmapResult last = queue.getLast();
                            // Strictly greater, so an equal score keeps the earlier frame.
                            if (last != null && blurScore > last.blurScore()) {
                                queue.removeLast();
                                queue.add(results);
                            } else if (queue.size() <= 0) {
                                queue.add(results);
                            }
                        } else {
                            queue.add(results);
                        }
                    }
                } catch (Exception ex) {
                    // Exceptions are logged and swallowed, so a bad frame never propagates to the
                    // thread that calls enqueue.
                    Logger.e(this, ex.toString());
                }
            }
        }

        @Override
        public final boolean isEmpty() {
            synchronized (lock) {
                return queue.isEmpty();
            }
        }

        @Override
        public final int size() {
            synchronized (lock) {
                return queue.size();
            }
        }
    }

    // Used prior to SDK_INT version 21
    private static final class ConcurrentCameraFrameLinkedQueue implements CameraFrameQueue<BitmapResult> {
        /**
         * Queue-backed variant for older platforms; it has no tail access, so getLast walks the
         * queue.
         */
        private ConcurrentLinkedQueue<BitmapResult> queue;
        private AtomicInteger blurScore;
        private final Object lock;

        public ConcurrentCameraFrameLinkedQueue() {
            queue = new ConcurrentLinkedQueue<>();
            blurScore = new AtomicInteger(70);
            lock = new Object();
        }

        /**
         * Iterates to the final element and returns null when the queue is empty. Since the queue
         * holds at most one frame, the walk is a single step. It is called only from enqueue while
         * the lock is held.
         */
        private BitmapResult getLast() {
            BitmapResult last = null;
            if (!queue.isEmpty()) {
                for (BitmapResult bitmapResult : queue) {
                    last = bitmapResult;
                }
            }
            return last;
        }


        @Override
        public final int blurScore() {
            return blurScore.get();
        }

        @Override
        public final void blurScore(int blurScore) {
            this.blurScore.set(blurScore);
        }

        @Override
        public final void clear() {
            synchronized (lock) {
                queue.clear();
            }
        }

        @Override
        public final BitmapResult dequeue() {
            synchronized (lock) {
                return !queue.isEmpty() ? queue.remove() : null;
            }
        }

        @Override
        public final void enqueue(BitmapResult results) {
            synchronized (lock) {
                try {
                    int blurScore = results.blurScore();

                    // keeps only the sharpest frame; taken pictures bypass the blur threshold
                    if (blurScore >= blurScore() || results instanceof TakePictureResult) {
                        if (!queue.isEmpty()) {
                            BitmapResult last = getLast();
                            if (last != null && blurScore > last.blurScore()) {
                                // Removes by equality rather than position, which here matches the
                                // single queued frame.
                                queue.remove(last);
                                queue.add(results);
                            } else if (queue.size() <= 0) {
                                queue.add(results);
                            }
                        } else {
                            queue.add(results);
                        }
                    }
                } catch (Exception ex) {
                    Logger.e(this, ex.toString());
                }
            }
        }

        @Override
        public final boolean isEmpty() {
            synchronized (lock) {
                return queue.isEmpty();
            }
        }

        @Override
        public final int size() {
            synchronized (lock) {
                return queue.size();
            }
        }
    }
}

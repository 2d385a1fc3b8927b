package com.microblink;

/**
 * Queue of frames waiting for recognition; keeps the blur score of the last frame.
 */
interface CameraFrameQueue<T> {

    void enqueue(T item);

    T dequeue();

    boolean isEmpty();

    int size();

    void clear();

    int blurScore();

    void blurScore(int blurScore);
}

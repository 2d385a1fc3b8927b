package com.microblink;

/**
 * Receives the result of an asynchronous SDK call.
 */
public interface OnCompleteListener<T> {

    void onComplete(T result);
}

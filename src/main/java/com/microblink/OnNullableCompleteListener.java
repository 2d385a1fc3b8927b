package com.microblink;

import androidx.annotation.Nullable;

/**
 * Receives the result of an asynchronous SDK call; the result is null when nothing was found or
 * the call failed.
 */
public interface OnNullableCompleteListener<T> {

    void onComplete(@Nullable T result);
}

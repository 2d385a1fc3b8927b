package com.microblink;

/**
 * Work that can be stopped before it finishes.
 */
public interface Cancelable {

    void cancel();
}

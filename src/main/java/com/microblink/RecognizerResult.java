package com.microblink;

/**
 * Marker for every result the recognizer hands to its callbacks.
 */
public interface RecognizerResult {
}

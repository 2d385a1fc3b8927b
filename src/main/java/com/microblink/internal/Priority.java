package com.microblink.internal;

/**
 * Priority of a background task; a higher ordinal runs first.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}

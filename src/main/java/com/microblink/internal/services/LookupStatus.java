package com.microblink.internal.services;

/**
 * State of a merchant or product lookup.
 */
public enum LookupStatus {
    UNKNOWN,
    PENDING,
    COMPLETED,
    FOUND,
    NOT_FOUND
}

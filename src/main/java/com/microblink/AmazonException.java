package com.microblink;

/**
 * Why an Amazon call failed.
 */
public enum AmazonException {
    NONE,
    NO_CREDENTIALS,
    INVALID_EMAIL,
    INVALID_PASSWORD,
    VERIFICATION_NEEDED,
    PARSING
}

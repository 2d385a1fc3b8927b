package com.microblink.internal.amazon;

/**
 * The kind of Amazon page the web view shows.
 */
public enum AmazonPage {
    UNKNOWN,
    LOGIN,
    ORDER_HISTORY,
    ORDER_DETAILS,
    PRODUCT,
    VERIFICATION_NEEDED,
    ENTER_CODE
}

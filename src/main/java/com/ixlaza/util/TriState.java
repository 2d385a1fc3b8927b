package com.ixlaza.util;

/**
 * A yes/no flag that may also be unknown, as the server sends "true", "false" or nothing.
 */
public enum TriState {
    TRUE, FALSE, UNKNOWN;

    public static TriState of(String value) {
        if (value == null) return UNKNOWN;
        return Boolean.parseBoolean(value) ? TRUE : FALSE;
    }
}

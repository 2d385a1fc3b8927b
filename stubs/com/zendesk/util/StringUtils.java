// Stand-in for the Zendesk SDK's com.zendesk.util.StringUtils (host SDK, not served here).
package com.zendesk.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}

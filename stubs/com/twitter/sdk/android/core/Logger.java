// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Logger (host SDK, not served here).
package com.twitter.sdk.android.core;

public interface Logger {
    boolean isLoggable(String tag, int level);
}

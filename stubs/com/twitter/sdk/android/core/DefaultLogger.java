// Stand-in for Twitter Kit's com.twitter.sdk.android.core.DefaultLogger (host SDK, not served here): logs at
// the given android.util.Log level and above.
package com.twitter.sdk.android.core;

public class DefaultLogger implements Logger {

    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return level >= logLevel;
    }
}

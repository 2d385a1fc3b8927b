// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Twitter (host SDK, not served here): keeps the
// configuration it is initialized with.
package com.twitter.sdk.android.core;

public class Twitter {

    private static volatile TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}

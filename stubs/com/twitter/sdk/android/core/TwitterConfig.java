// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterConfig (host SDK, not served here).
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

    final Context context;
    final Logger logger;
    final TwitterAuthConfig twitterAuthConfig;
    final boolean debug;

    private TwitterConfig(Context context, Logger logger, TwitterAuthConfig twitterAuthConfig, boolean debug) {
        this.context = context;
        this.logger = logger;
        this.twitterAuthConfig = twitterAuthConfig;
        this.debug = debug;
    }

    public static class Builder {
        private final Context context;
        private Logger logger;
        private TwitterAuthConfig twitterAuthConfig;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * A null logger is stored as given here, whereas Twitter Kit's builder throws
         * IllegalArgumentException for one.
         */
        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.twitterAuthConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, logger, twitterAuthConfig, debug);
        }
    }
}

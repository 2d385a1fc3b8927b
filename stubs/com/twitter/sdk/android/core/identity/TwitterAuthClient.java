// Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterAuthClient (host SDK, not served
// here; Twitter can't be reached from this machine). authorize() signs in only with a session a test has handed
// to setNextSession (test hook, not in Twitter Kit): that session becomes the active one and goes to
// callback.success. Without one, the sign-in fails as a cancelled one does: callback.failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static TwitterSession nextSession;

    private Callback<TwitterSession> pending;

    public TwitterAuthClient() {
    }

    /** Test hook: the session the next authorize() signs in with. */
    public static synchronized void setNextSession(TwitterSession session) {
        nextSession = session;
    }

    private static synchronized TwitterSession takeNextSession() {
        TwitterSession session = nextSession;
        nextSession = null;
        return session;
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        pending = callback;
        final TwitterSession session = takeNextSession();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pending != callback) {
                    return;
                }
                pending = null;
                if (session != null) {
                    TwitterCore.getInstance().getSessionManager().setActiveSession(session);
                    callback.success(new Result<>(session, null));
                } else {
                    callback.failure(new TwitterException("Authorization failed, request was canceled."));
                }
            }
        });
    }

    public void cancelAuthorize() {
        pending = null;
    }
}

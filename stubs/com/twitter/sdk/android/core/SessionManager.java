// Stand-in for Twitter Kit's com.twitter.sdk.android.core.SessionManager (host SDK, not served here): the
// session of the signed-in user, if any.
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    private volatile T activeSession;

    SessionManager() {
    }

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}

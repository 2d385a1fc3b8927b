// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Result (host SDK, not served here).
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;
    public final Object response;

    public Result(T data, Object response) {
        this.data = data;
        this.response = response;
    }
}

// Stand-in for the Facebook SDK's com.facebook.FacebookCallback (host SDK, not built in here).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

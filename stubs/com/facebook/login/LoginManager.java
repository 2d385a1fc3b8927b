// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (host SDK, not built in here; Facebook can't
// be reached from this machine). A login signs in only with a token a test has handed to setNextLoginResult
// (test hook, not in the SDK): the token becomes the current one and goes to the registered callback's
// onSuccess, on the main thread. Without one the login is reported as cancelled.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private static AccessToken nextToken;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /** Test hook: the token the next login signs in with. */
    public static synchronized void setNextLoginResult(AccessToken token) {
        nextToken = token;
    }

    private static synchronized AccessToken takeNextToken() {
        AccessToken token = nextToken;
        nextToken = null;
        return token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final AccessToken token = takeNextToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (token != null) {
                    AccessToken.setCurrentAccessToken(token);
                    target.onSuccess(new LoginResult(token));
                } else {
                    target.onCancel();
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

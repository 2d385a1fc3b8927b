// Stand-in for the TikTok OpenSDK's com.tiktok.open.sdk.auth.AuthApi (host SDK, not served here; neither the
// TikTok app nor TikTok's web sign-in can be reached from this machine): authorize() can't start the sign-in
// and answers false, as the SDK does when it can't open either.
package com.tiktok.open.sdk.auth;

import android.app.Activity;

public class AuthApi {

    public enum AuthMethod {
        ChromeTab, TikTokApp
    }

    private final Activity activity;

    public AuthApi(Activity activity) {
        this.activity = activity;
    }

    public boolean authorize(AuthRequest request, AuthMethod authMethod) {
        return false;
    }
}

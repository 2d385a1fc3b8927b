// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (host SDK, not built in here): the stand-in SDK
// needs no setup, so it counts as initialized.
package com.facebook;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return true;
    }
}

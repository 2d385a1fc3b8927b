// Stand-in for Fabric Crashlytics' com.crashlytics.android.Crashlytics (host SDK, not served here): keeps the
// user identifier in memory; no report is sent anywhere.
package com.crashlytics.android;

public class Crashlytics {

    private static volatile String userIdentifier;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}

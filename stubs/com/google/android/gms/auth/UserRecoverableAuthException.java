// Stand-in for Play services' com.google.android.gms.auth.UserRecoverableAuthException (host SDK, not built in here):
// a token request the user could complete on the screen of the intent it carries. google-api-client-android catches
// it; the GoogleAuthUtil stand-in never throws it.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}

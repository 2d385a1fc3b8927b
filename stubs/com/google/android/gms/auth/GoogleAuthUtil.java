// Stand-in for Play services' com.google.android.gms.auth.GoogleAuthUtil (host SDK, not built in here): OAuth tokens of
// the device's Google accounts come from Google's account service, which is not here, so every token request answers
// GoogleAuthException (google-api-client-android's GoogleAccountCredential, as the receipt SDK's Gmail inbox uses it,
// then fails its request). No token is made.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        throw new GoogleAuthException("No Google account service here to give a token for " + scope);
    }

    public static void clearToken(Context context, String token) throws GoogleAuthException, IOException {
        throw new GoogleAuthException("No Google account service here");
    }
}

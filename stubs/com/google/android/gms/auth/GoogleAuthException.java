// Stand-in for Play services' com.google.android.gms.auth.GoogleAuthException (host SDK, not built in here): a token
// request that Google's account service could not answer (google-api-client-android wraps it in GoogleAuthIOException).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}

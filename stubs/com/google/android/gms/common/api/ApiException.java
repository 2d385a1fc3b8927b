// Stand-in for Play services' com.google.android.gms.common.api.ApiException (host SDK, not built in here): a
// failed Play services call, such as a sign-in that did not complete.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}

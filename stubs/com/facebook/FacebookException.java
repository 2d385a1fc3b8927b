// Stand-in for the Facebook SDK's com.facebook.FacebookException (host SDK, not built in here).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}

package com.ixlaza.socialhelpers.facebook;

/**
 * Preference keys of the Facebook sign-in.
 */
public class ConstantValuesFB {

    public static final String PREFERENCE_FACEBOOK_IS_LOGGED_IN = "facebook_is_logged_in";
    public static final String PREFERENCE_FACEBOOK_ACCESS_TOKEN = "facebook_access_token";
}

package com.ixlaza.socialhelpers.twitter;

/**
 * Preference keys of the Twitter sign-in.
 */
public class ConstantValuesTwitter {

    public static final String PREFERENCE_TWITTER_ACCESS_SECRET = "twitter_access_secret";
}

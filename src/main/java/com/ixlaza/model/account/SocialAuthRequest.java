package com.ixlaza.model.account;

public class SocialAuthRequest {
    public String client_id;

    // If authenticating with Facebook
    public String facebook_token;

    // If authenticating with Instagram
    public String instagram_code;

    // If authenticating with Twitter
    public String twitter_token;
    /**
     * Twitter needs both twitter_token and twitter_secret. The acceptance booleans default to
     * false.
     */
    public String twitter_secret;

    public String email;
    public boolean email_accepted;
    public boolean privacy_accepted;
    public boolean terms_accepted;
}

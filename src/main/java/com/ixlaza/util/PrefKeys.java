package com.ixlaza.util;

/**
 * Names of the stored preferences. The login flag and user id live in the plain preferences
 * (AppUtils.getPrefs); tokens, credentials and the account JSON live in the encrypted ones
 * (Application.getEncryptedPrefs).
 */
public class PrefKeys {

    public static final String LOGGED_IN = "logged_in";
    public static final String LOGGED_OUT = "logged_out";
    public static final String USER_ID = "user_id";
    /** The signed-in AccountsMe, as JSON. */
    public static final String USER_JSON = "user_json";
    /** The signed-in user's AccountsMeSettings, as JSON. */
    public static final String ACCOUNT_SETTINGS = "account_settings";
    public static final String PROFILE_QUESTIONS = "profile_questions";

    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String EXPIRES_IN = "expires_in";
    public static final String SCOPE = "scope";
    public static final String TOKEN_TYPE = "token_type";
    /** Query parameter that hands the access token to the web pages, followed by its value. */
    public static final String ACCESS_TOKEN_PARAM = "access_token=";

    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";

    public static final String LOCATION_PERMISSION_ASKED = "location_permission_asked";
    public static final String WRITE_QUESTION_TUTORIAL_SHOWN = "write_question_tutorial_shown";
    public static final String TAPLYTICS_ATTRIBUTES_SENT = "taplytics_attributes_sent";
    public static final String COUNTRY_LIST_CACHE = "country_list_cache";
    /** Set while the user still has to choose interests. */
    public static final String INTERESTS_PENDING = "interests_pending";
    /** Set once the push token was registered with the server. */
    public static final String SENT_TOKEN_TO_SERVER = "sent_token_to_server";
    /** The push (FCM) token last fetched. */
    public static final String PUSH_TOKEN = "push_token";
}

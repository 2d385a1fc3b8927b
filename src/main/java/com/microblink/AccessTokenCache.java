/*
 * Persists one access token as a JSON string in SharedPreferences under a fixed key. save
 * serializes through AccessToken.toJSONObject, load parses back through AccessToken.create, and
 * clear removes the key. Writes use apply, so they are queued rather than finished on return, and
 * storage or parse failures are logged, not thrown.
 */
package com.microblink;

import android.content.SharedPreferences;

import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.Validate;

import org.json.JSONObject;

final class AccessTokenCache {

    /**
     * AccessTokenManager also uses this same string as the name of the preference file, so it
     * names both the file and the entry inside it.
     */
    static final String ACCESS_TOKEN_KEY = "com.microblink.access.token.LICENSE_ACCESS_TOKEN";

    private final SharedPreferences preferences;

    AccessTokenCache(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private boolean hasSharedAccessToken() {
        return this.preferences.contains(ACCESS_TOKEN_KEY);
    }

    private AccessToken sharedAccessToken() {
        AccessToken accessToken = null;
        String token = this.preferences.getString(ACCESS_TOKEN_KEY, null);
        // An absent or empty stored value returns null without any parse attempt.
        if (!Utility.isNullOrEmpty(token)) {
            try {
                JSONObject tokenJSON = new JSONObject(token);
                accessToken = AccessToken.create(tokenJSON);
            } catch (Exception e) {
                // Malformed JSON or a missing uid or access_token field ends up here, so the
                // result stays null.
                Logger.e(e, e.toString());
            }
        }

        return accessToken;
    }

    public final void clear() {
        try {
            this.preferences.edit()
                    .remove(ACCESS_TOKEN_KEY)
                    .apply();
        } catch (Exception e) {
            Logger.e(e, e.toString());
        }
    }

    final AccessToken load() {
        AccessToken accessToken = null;
        if (this.hasSharedAccessToken()) {
            accessToken = this.sharedAccessToken();
        }

        return accessToken;
    }

    public final void save(AccessToken accessToken) {
        // The null check sits outside the try, so whatever it does on null is not caught by the
        // catch below.
        Validate.notNull(accessToken, "accessToken");
        try {
            JSONObject token = accessToken.toJSONObject();
            this.preferences.edit()
                    .putString(ACCESS_TOKEN_KEY, token.toString())
                    .apply();
        } catch (Exception e) {
            Logger.e(e, e.toString());
        }
    }
}

package com.microblink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable pair of a user id and a token string. The token may be null, and equals, hashCode and
 * toString all handle that.
 */
public final class AccessToken {

    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String UID_KEY = "uid";

    private final int uid;
    private final String token;

    /**
     * Constructs a new {@link AccessToken} with the specified {@code uid} and {@code token}
     */
    public AccessToken(int uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    /**
     * Factory method for creating {@link AccessToken} from provided {@link JSONObject}
     *
     * @param json JSON containing keys
     *             <ul>
     *               <li>user id under key ("uid")</li>
     *               <li>an access token under key ("access_token")</li>
     *             </ul>
     * @return {@link AccessToken} instance created from provided {@link JSONObject}
     */
    static AccessToken create(JSONObject json) throws JSONException {
        // Throws JSONException if either key is missing or uid is not an int, so partial JSON
        // never produces a token.
        return new AccessToken(json.getInt(UID_KEY), json.getString(ACCESS_TOKEN_KEY));
    }

    /**
     * Equality uses only the token string, so tokens with different uids but equal strings are
     * equal. hashCode follows the same rule to stay consistent.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccessToken that = (AccessToken) o;

        return token != null ? token.equals(that.token) : that.token == null;
    }

    @Override
    public final int hashCode() {
        return token != null ? token.hashCode() : 0;
    }

    /**
     * Converts current instance to JSON format.
     *
     * @return JSON format of current instance
     */
    final JSONObject toJSONObject() throws JSONException {
        // Writes the same two keys that create reads, so the result round-trips through create.
        return new JSONObject()
                .put(AccessToken.ACCESS_TOKEN_KEY, token())
                .put(AccessToken.UID_KEY, uid());
    }

    @Override
    public final String toString() {
        return "AccessToken{" +
                "uid=" + uid +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Returns access token value.
     *
     * @return Access token value
     */
    public final String token() {
        return token;
    }

    /**
     * Returns {@code uid} value.
     *
     * @return User id
     */
    public final int uid() {
        return uid;
    }
}

package com.microblink;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;

import com.microblink.internal.Utility;
import com.microblink.internal.Validate;

/**
 * Process-wide holder of the current token, kept in step with AccessTokenCache.
 */
public final class AccessTokenManager {

    private static final Object lock = new Object();
    private static final String ACTION_CURRENT_ACCESS_TOKEN_CHANGED = "com.microblink.ACTION_CURRENT_ACCESS_TOKEN_CHANGED";
    private static volatile AccessTokenManager instance;

    private final LocalBroadcastManager localBroadcastManager;
    private final AccessTokenCache accessTokenCache;
    private AccessToken currentAccessToken;

    private AccessTokenManager(LocalBroadcastManager localBroadcastManager, AccessTokenCache accessTokenCache) {
        Validate.notNull(localBroadcastManager, "localBroadcastManager");
        Validate.notNull(accessTokenCache, "accessTokenCache");
        this.localBroadcastManager = localBroadcastManager;
        this.accessTokenCache = accessTokenCache;
    }

    /**
     * The field is replaced before persisting, so it changes even if saving fails. With save set,
     * a null token clears storage instead of writing. A change intent is sent only when old and
     * new differ by equals, meaning by token string, so a change of uid alone sends none.
     */
    private void currentAccessToken(AccessToken accessToken, boolean save) {
        AccessToken oldAccessToken = currentAccessToken;
        currentAccessToken = accessToken;

        if (save) {
            if (currentAccessToken != null) {
                accessTokenCache.save(currentAccessToken);
            } else {
                accessTokenCache.clear();
            }
        }

        if (!Utility.areObjectsEqual(oldAccessToken, currentAccessToken)) {
            // access token changed
            localBroadcastManager.sendBroadcast(new Intent(ACTION_CURRENT_ACCESS_TOKEN_CHANGED));
        }
    }

    /**
     * Double-checked locking. Because instance is volatile, other threads see a fully built
     * object. The first call needs ReceiptSdk.applicationContext() to be available. The
     * preferences file is named with the same key the cache stores under.
     */
    public static AccessTokenManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    Context applicationContext = ReceiptSdk.applicationContext();
                    instance = new AccessTokenManager(
                            LocalBroadcastManager.getInstance(applicationContext),
                            new AccessTokenCache(applicationContext
                                    .getSharedPreferences(AccessTokenCache.ACCESS_TOKEN_KEY, Context.MODE_PRIVATE)));
                }
            }
        }

        return instance;
    }

    /**
     * Returns the current {@link AccessToken} in this app.
     */
    public final AccessToken currentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Sets the current {@link AccessToken} in this app.
     *
     * @param accessToken {@link AccessToken} instance representing the current user access token
     */
    public final void currentAccessToken(AccessToken accessToken) {
        this.currentAccessToken(accessToken, true);
    }

    /**
     * Indicates whether a current access token is set.
     *
     * @return {@code true} if token is set, {@code false} otherwise
     */
    final boolean hasAccessToken() {
        return this.currentAccessToken != null;
    }

    /**
     * Loads the current access token from persistent storage.
     *
     * @return {@code true} if the current access token was found in persistent storage and loaded
     * successfully, {@code false} otherwise
     */
    final boolean loadAccessToken() {
        // Goes through the public setter, so a loaded token is written back to storage and may
        // trigger a change intent.
        AccessToken accessToken = this.accessTokenCache.load();
        if (accessToken != null) {
            this.currentAccessToken(accessToken);

            return true;
        } else {
            return false;
        }
    }
}

package com.microblink.internal.services.amazon;

import com.microblink.AmazonCredentials;
import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

import java.util.Map;

/**
 * An interface which defines how we interact with {@link android.content.SharedPreferences}.
 *
 * @see AmazonPreferencesImpl
 */
interface AmazonPreferences extends Cancelable {

    /**
     * Saves the {@link AmazonCredentials} to shared preferences.
     *
     * @param credentials The credentials to save.
     */
    boolean applyCredentials(AmazonCredentials credentials);

    /**
     * Update the remote modification time stamp as the JS could change over time and we need to
     * be re-updated if it's changed.
     */
    void applyModTime(int timeStamp);

    /**
     * Apply the specified credentials to the specified stored order map.
     *
     * @param credentials The credentials
     * @param newStoredOrders The update stored orders
     * @param onCompleteListener An on complete listener
     */
    void applyStoredOrders(AmazonCredentials credentials,
                           Map<String, String> newStoredOrders,
                           OnCompleteListener<Boolean> onCompleteListener);

    /**
     * Clear credentials from shared preferences.
     */
    boolean clearCredentials();

    /**
     * Clear stored orders from emails.
     *
     * @return TRUE if cleared successfully, FALSE otherwise.
     */
    boolean clearStoredOrders();

    /**
     * Return the {@link AmazonCredentials} which were previously saved.
     *
     * @return {@link AmazonCredentials}.
     */
    AmazonCredentials credentials();

    /**
     * @return True if shared preferences has credentials, false otherwise.
     */
    boolean hasCredentials();

    /**
     * Get the update JS modification time.
     *
     * @return modification timestamp
     */
    int modTime();

    /**
     * Lookup stored orders for the specified credentials on a background thread.
     *
     * @param storedOrdersListener An on complete listener callback.
     */
    void storedOrders(AmazonCredentials credentials, OnCompleteListener<Map<String, String>> storedOrdersListener);
}

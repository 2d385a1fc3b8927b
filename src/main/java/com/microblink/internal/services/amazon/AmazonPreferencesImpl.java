/*
 * Persists Amazon login data, the remote script's modification time and the stored orders in one
 * private SharedPreferences file. Email and password are encrypted with AmazonUtils.token() when
 * written and decrypted when read. Order reads and writes run on AsyncTasks; this object keeps the
 * latest task of each kind and cancels it before starting another. Credential and order clearing
 * use commit and report the result, while applyModTime uses apply and reports nothing.
 */
package com.microblink.internal.services.amazon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.microblink.AmazonCredentials;
import com.microblink.OnCompleteListener;
import com.microblink.internal.AESCrypt;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * The default implementation for {@link AmazonPreferences} which interacts with the shared
 * preferences.
 */
final class AmazonPreferencesImpl implements AmazonPreferences {
    private static final String TAG = "AmazonPreferencesImpl";
    /**
     * Name of the preferences file; every instance and both order tasks read and write this same
     * file.
     */
    private static final String AMAZON_SHARED_PREFERENCES = "com.microblink.AMAZON";
    private static final String EMAIL_KEY = "EMAIL";
    private static final String PASSWORD_KEY = "PASSWORD";
    private static final String REMOTE_JS_MOD_TIME_KEY = "REMOTE_JS_MOD_TIME";
    /**
     * Package-visible so AmazonOrdersTask and AmazonApplyOrdersTask can read and write the orders
     * JSON directly.
     */
    static final String STORED_ORDERS_KEY = "STORED_ORDERS";
    private Context context;
    /**
     * At most one read task and one write task are tracked; starting a new one cancels the
     * previous one first.
     */
    private AsyncTask<AmazonCredentials, Void, Map<String, String>> storedOrdersTask;
    private AsyncTask<Map<String, String>, Void, Boolean> applyStoredOrdersTask;

    AmazonPreferencesImpl(final Context context) {
        this.context = context.getApplicationContext();
    }


    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    static SharedPreferences sharedPreferences(final Context context) {
        return context.getSharedPreferences(AMAZON_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public final boolean applyCredentials(final AmazonCredentials credentials) {
        try {
            if (!credentials.has()) {
                Logger.e(TAG, "Amazon credentials are missing!!!");
                return false;
            } else {
                final String token = AmazonUtils.token();
                // Both values are encrypted with the same token in a single edit, and commit
                // returns whether the write succeeded.
                return sharedPreferences(context)
                        .edit()
                        .putString(EMAIL_KEY, AESCrypt.encrypt(token, credentials.email()))
                        .putString(PASSWORD_KEY, AESCrypt.encrypt(token, credentials.password()))
                        .commit();
            }
        } catch (final Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return false;
    }

    @Override
    public final void applyModTime(final int timeStamp) {
        try {
            // apply writes asynchronously, so failures after the call are not reported.
            sharedPreferences(context).edit().putInt(REMOTE_JS_MOD_TIME_KEY, timeStamp).apply();
        } catch (final Exception ex) {
            Logger.e(TAG, ex.toString());
        }
    }

    @Override
    public final void applyStoredOrders(final AmazonCredentials credentials,
                                        final Map<String, String> newStoredOrders,
                                        final OnCompleteListener<Boolean> onCompleteListener) {
        try {
            if (!credentials.has()) {
                Logger.e(TAG, "amazon credentials are invalid and stored orders can't be looked up!!!");
                onCompleteListener.onComplete(false);
            } else {
                // The cancelled previous task skips onPostExecute, so its listener is never
                // called.
                ServiceUtils.cancel(applyStoredOrdersTask);
                applyStoredOrdersTask = new AmazonApplyOrdersTask(context, credentials, onCompleteListener).execute(newStoredOrders);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
            onCompleteListener.onComplete(false);
        }
    }

    @Override
    public final void cancel() {
        // Stops both the read task and the write task.
        ServiceUtils.cancel(storedOrdersTask, applyStoredOrdersTask);
    }

    @Override
    public final boolean clearCredentials() {
        try {
            // Both keys are removed in one edit, so they are committed together.
            return sharedPreferences(context).edit().remove(EMAIL_KEY).remove(PASSWORD_KEY).commit();
        } catch (final Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return false;
    }

    @Override
    public final boolean clearStoredOrders() {
        try {
            // Removes the orders of every email at once, since they all live under one key.
            return sharedPreferences(context).edit().remove(STORED_ORDERS_KEY).commit();
        } catch (final Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return false;
    }

    @Override
    public final AmazonCredentials credentials() {
        try {
            final SharedPreferences prefs = sharedPreferences(context);
            String storedEmail = prefs.getString(EMAIL_KEY, "");
            String storedPassword = prefs.getString(PASSWORD_KEY, "");
            // If either value is missing, both are returned exactly as stored, without decryption.
            if (Utility.isNullOrEmpty(storedEmail) || Utility.isNullOrEmpty(storedPassword)) {
                return new AmazonCredentials(storedEmail, storedPassword);
            } else {
                final String token = AmazonUtils.token();
                return new AmazonCredentials(AESCrypt.decrypt(token, storedEmail), AESCrypt.decrypt(token, storedPassword));
            }
        } catch (final Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        // Reached when reading or decrypting throws; the result is credentials made of two empty
        // strings.
        return new AmazonCredentials("", "");
    }

    @Override
    public final boolean hasCredentials() {
        // Reads and decrypts the stored values on each call.
        return credentials().has();
    }

    @Override
    public final int modTime() {
        try {
            // Returns 0 when no time has been stored yet.
            return sharedPreferences(context).getInt(REMOTE_JS_MOD_TIME_KEY, 0);
        } catch (final Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return 0;
    }

    @Override
    public final void storedOrders(AmazonCredentials credentials, OnCompleteListener<Map<String, String>> storedOrdersListener) {
        try {
            if (!credentials.has()) {
                Logger.e(TAG, "amazon credentials are invalid and stored orders can't be looked up!!!");
                storedOrdersListener.onComplete(new HashMap<String, String>());
            } else if (!sharedPreferences(context).contains(STORED_ORDERS_KEY)) {
                storedOrdersListener.onComplete(new HashMap<String, String>());
            } else {
                // Cancels any read still running, so only the newest request's listener is called.
                ServiceUtils.cancel(storedOrdersTask);
                storedOrdersTask = new AmazonOrdersTask(context, storedOrdersListener).execute(credentials);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
            storedOrdersListener.onComplete(new HashMap<String, String>());
        }
    }
}

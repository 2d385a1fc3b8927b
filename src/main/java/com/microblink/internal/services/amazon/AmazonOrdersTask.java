/*
 * Reads, on a background thread, the orders stored for one account from the JSON under
 * STORED_ORDERS_KEY. That JSON is the same encrypted-email-to-orders map written by
 * AmazonApplyOrdersTask. Each miss or failure returns a new empty map: cancellation, missing
 * credentials, a missing or empty key, or a parse or encryption error. onPostExecute passes the
 * result to the listener on the main thread.
 */
package com.microblink.internal.services.amazon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.microblink.AmazonCredentials;
import com.microblink.OnCompleteListener;
import com.microblink.internal.AESCrypt;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * An asychronous task which used for querying the cached amazon orders for the specified email.
 */
final class AmazonOrdersTask extends AsyncTask<AmazonCredentials, Void, Map<String, String>> {

    private static final String TAG = "AmazonOrdersTask";
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final OnCompleteListener<Map<String, String>> listener;

    AmazonOrdersTask(Context context,
                     OnCompleteListener<Map<String, String>> listener) {
        // Keeps the application context, so the task does not hold a shorter-lived Activity
        // context.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected final Map<String, String> doInBackground(AmazonCredentials... params) {
        if (isCancelled()) {
            Logger.w(TAG, "amazon stored orders task was cancelled!");
            return new HashMap<>();
        }
        try {
            // Only the first credentials argument is read, and an empty argument array throws into
            // the catch below.
            AmazonCredentials credentials = params[0];
            if (!credentials.has()) {
                Logger.e(TAG, "amazon stored orders credentials not found!");
                return new HashMap<>();
            } else {
                SharedPreferences sharedPrefs = AmazonPreferencesImpl.sharedPreferences(context);
                // Both an absent key and an empty stored string count as no orders.
                if (!sharedPrefs.contains(AmazonPreferencesImpl.STORED_ORDERS_KEY)) {
                    Logger.e(TAG, "amazon stored orders couldn't find any orders!");
                    return new HashMap<>();
                }
                String jsonOrders = sharedPrefs.getString(AmazonPreferencesImpl.STORED_ORDERS_KEY, "");
                if (Utility.isNullOrEmpty(jsonOrders)) {
                    Logger.e(TAG, "amazon stored orders couldn't find any orders!");
                    return new HashMap<>();
                }
                Gson gson = new Gson();
                Type type = AmazonUtils.storedOrdersType();
                // Malformed JSON throws here and is handled by the outer catch, which returns an
                // empty map.
                Map<String, Map<String, String>> map = gson.fromJson(jsonOrders, type);
                if (map == null || map.isEmpty()) {
                    return new HashMap<>();
                } else {
                    // The email is encrypted the same way as when the orders were stored, because
                    // the map is keyed by that encrypted string.
                    String email = AESCrypt.encrypt(AmazonUtils.token(), credentials.email());
                    if (Utility.isNullOrEmpty(email)) {
                        Logger.e(TAG, "unable to encrypt email from credentials!");
                        return new HashMap<>();
                    } else if (map.containsKey(email)) {
                        // Returns the stored inner map itself, not a copy.
                        return map.get(email);
                    }
                    return new HashMap<>();
                }
            }
        } catch (final Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return new HashMap<>();
    }

    @Override
    protected final void onPostExecute(Map<String, String> orders) {
        // Not called when the task was cancelled, so the listener gets no result in that case.
        listener.onComplete(orders);
    }
}

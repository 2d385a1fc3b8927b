/*
 * Merges a map of orders for one account into the JSON stored under STORED_ORDERS_KEY on a
 * background thread. The stored value maps each encrypted email to that account's order map. The
 * task reads the current JSON, lays the new orders over any already stored for this email, keeps
 * the entries of other emails, and commits the result. onPostExecute then passes the commit result
 * to the listener on the main thread.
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
 * Asychronous task which is used to store the given orders for the specified email, merged with
 * any orders previously stored for that email.
 */
final class AmazonApplyOrdersTask extends AsyncTask<Map<String, String>, Void, Boolean> {

    private static final String TAG = "AmazonApplyOrdersTask";
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final AmazonCredentials credentials;
    private final OnCompleteListener<Boolean> listener;

    AmazonApplyOrdersTask(Context context,
                          AmazonCredentials credentials,
                          OnCompleteListener<Boolean> listener) {
        // Keeps the application context, so the task does not hold a shorter-lived Activity
        // context.
        this.context = context.getApplicationContext();
        this.credentials = credentials;
        this.listener = listener;
    }

    @Override
    @SafeVarargs
    protected final Boolean doInBackground(Map<String, String>... maps) {
        // Cancellation is checked only before any work starts.
        if (isCancelled()) {
            Logger.w(TAG, "amazon stored orders task was cancelled!");
            return false;
        }
        try {
            // Only the first map is used; if execute was called with no argument, the index throws
            // and the catch below returns false.
            Map<String, String> orders = maps[0];
            if (orders == null) {
                Logger.e(TAG, "stored orders passed in is null!");
                return false;
            } else if (!credentials.has()) {
                Logger.e(TAG, "amazon stored orders credentials not found!");
                return false;
            } else {
                // The encrypted email is the outer map key, so AmazonOrdersTask finds these orders
                // only if encryption gives the same string for the same email and token.
                String email = AESCrypt.encrypt(AmazonUtils.token(), credentials.email());
                if (Utility.isNullOrEmpty(email)) {
                    Logger.e(TAG, "unable to encrypt email from credentials!");
                    return false;
                }
                SharedPreferences sharedPrefs = AmazonPreferencesImpl.sharedPreferences(context);
                String jsonOrders = sharedPrefs.getString(AmazonPreferencesImpl.STORED_ORDERS_KEY, "");
                Map<String, Map<String, String>> newOrders = new HashMap<>();
                Gson gson = new Gson();
                Type type = AmazonUtils.storedOrdersType();
                // By default the new orders are saved for this email. They are replaced by the merged map
                // only when orders are already stored for this email.
                newOrders.put(email, orders);
                if (!Utility.isNullOrEmpty(jsonOrders)) {
                    try {
                        // The rewritten JSON keeps the entries for every other email in the
                        // parsed map alongside this email's entry.
                        Map<String, Map<String, String>> map = gson.fromJson(jsonOrders, type);
                        if (map != null && !map.isEmpty()) {
                            newOrders.putAll(map);
                            // putAll just above may have replaced this email's entry with the
                            // stored one, so the new orders are put back before any merge.
                            newOrders.put(email, orders);
                            Map<String, String> mostRecentOrders = map.get(email);
                            // When orders are already stored for this email, the new orders are
                            // written over them and the new value wins on a shared key. For
                            // example, stored {A:1, B:2} plus new {B:3, C:4} gives {A:1, B:3,
                            // C:4}.
                            if (mostRecentOrders != null && !mostRecentOrders.isEmpty()) {
                                mostRecentOrders.putAll(orders);
                                newOrders.put(email, mostRecentOrders);
                            }
                        }
                    } catch (Exception ex) {
                        // When the stored JSON cannot be parsed, newOrders holds only this email's
                        // entry, so entries for other emails are not carried into the JSON written
                        // below.
                        Logger.e(TAG, ex.toString());
                    }
                }
                final String json = gson.toJson(newOrders, type);
                if (!Utility.isNullOrEmpty(json)) {
                    // commit writes synchronously, which is acceptable on this background thread,
                    // and its boolean becomes the task result.
                    return sharedPrefs.edit().putString(AmazonPreferencesImpl.STORED_ORDERS_KEY, json).commit();
                }
            }
        } catch (final Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean successful) {
        // AsyncTask skips onPostExecute after cancellation, so a cancelled task never calls the
        // listener.
        listener.onComplete(successful);
    }
}

/*
 * Stores the inbox merchant list as JSON in private shared preferences and reads it back. apply
 * serialises the whole list under one key, replacing any earlier list, and merchants parses that
 * string back; both log and swallow exceptions.
 */
package com.microblink.internal.mailboxes;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Inbox Merchants contract class.
 */
final class InboxMerchantServiceImpl implements InboxMerchantService {

    private static final String TAG = "InboxMerchantServiceImpl";
    /**
     * Name of the preferences file; MERCHANTS is the only key this class writes in it.
     */
    private static final String INBOX_MERCHANTS_SHARED_PREFERENCES =
            "com.microblink.INBOX_MERCHANTS";
    private static final String MERCHANTS = "MERCHANTS";

    private Context context;
    private Gson gson;

    InboxMerchantServiceImpl(final Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    /**
     * Gets the {@link SharedPreferences} from the {@link Context}
     */
    private SharedPreferences sharedPreferences(final Context context) {
        return context.getSharedPreferences(INBOX_MERCHANTS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public final boolean apply(final List<InboxMerchant> merchants) {
        try {
            if (!Utility.isNullOrEmpty(merchants)) {
                final Type type = new TypeToken<ArrayList<InboxMerchant>>() {}.getType();
                final String result = gson.toJson(merchants, type);
                if (!Utility.isNullOrEmpty(result)) {
                    // commit writes synchronously and returns whether the write succeeded, which
                    // becomes apply's result; a null or empty list stores nothing and returns
                    // false, leaving any earlier list in place.
                    return sharedPreferences(context).edit().putString(MERCHANTS, result).commit();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        return false;
    }

    @Override
    public final List<InboxMerchant> merchants() {
        try {
            final SharedPreferences sharedPreferences = sharedPreferences(context);
            final String result = sharedPreferences.getString(MERCHANTS, null);
            // A missing key reads as null and malformed JSON throws; both end in an empty list.
            if (!Utility.isNullOrEmpty(result)) {
                // The anonymous TypeToken subclass keeps the generic type
                // ArrayList<InboxMerchant>, which Gson needs to build InboxMerchant elements
                // rather than generic maps.
                final Type type = new TypeToken<ArrayList<InboxMerchant>>() {}.getType();
                return gson.fromJson(result, type);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        return Utility.newArrayList();
    }
}

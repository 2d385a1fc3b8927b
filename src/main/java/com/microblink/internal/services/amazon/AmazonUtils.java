package com.microblink.internal.services.amazon;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microblink.ReceiptSdk;
import com.microblink.internal.DeviceHelper;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Helpers of the Amazon calls.
 */
public final class AmazonUtils {

    private AmazonUtils() {
    }

    /**
     * The key that encrypts the stored Amazon credentials and orders: made from this app and this
     * device, so it stays the same between runs.
     */
    public static String token() {
        final Context context = ReceiptSdk.applicationContext();
        return context.getPackageName() + ":" + DeviceHelper.uniqueId(context);
    }

    /**
     * Stored orders: encrypted e-mail to (order id to order date).
     */
    public static Type storedOrdersType() {
        return new TypeToken<Map<String, Map<String, String>>>() {}.getType();
    }

    /**
     * A value returned by WebView.evaluateJavascript is a JSON string literal; this gives its
     * text. Anything else is returned as it is.
     */
    public static String unescaped(String value) {
        if (value == null || value.length() < 2 || value.charAt(0) != '"') {
            return value;
        }
        return new Gson().fromJson(value, String.class);
    }
}

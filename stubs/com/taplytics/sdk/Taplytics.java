// Stand-in for the Taplytics SDK's com.taplytics.sdk.Taplytics (host SDK, not served here). There is no
// Taplytics service here: no experiment runs and no feature flag is on, so a flag reads as the default the
// code gives; the user attributes sent are kept in memory. The loaded listener is called on the main thread
// once started, and the running flags and experiments are reported as empty.
package com.taplytics.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Taplytics {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static JSONObject userAttributes;

    public static void startTaplytics(Context context, String apiKey, Map<String, Object> options,
                                      final TaplyticsExperimentsLoadedListener listener) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.loaded();
                }
            });
        }
    }

    public static void setUserAttributes(JSONObject attributes) {
        userAttributes = attributes;
    }

    public static boolean featureFlagEnabled(String key, boolean defaultValue) {
        return defaultValue;
    }

    public static void getRunningFeatureFlags(TaplyticsRunningFeatureFlagsListener listener) {
        listener.runningFeatureFlags(Collections.unmodifiableMap(new HashMap<String, String>()));
    }

    public static void getRunningExperimentsAndVariations(TaplyticsRunningExperimentsListener listener) {
        listener.runningExperimentsAndVariation(Collections.unmodifiableMap(new HashMap<String, String>()));
    }
}

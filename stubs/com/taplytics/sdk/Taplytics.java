// Stand-in for the Taplytics SDK's com.taplytics.sdk.Taplytics (host SDK, not served here). There is no
// Taplytics service here: no experiment runs, and the feature flags and boolean variables that are on are the
// names listed in the setting taplytics.on (comma-separated; none by default); any other flag reads as the
// default the code gives. The user attributes sent are kept in memory. The loaded listener is called on the
// main thread once started, and the running flags and experiments are reported as empty.
package com.taplytics.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Arrays;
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
        return isOn(key) || defaultValue;
    }

    /** Whether the setting taplytics.on names this flag or variable. */
    static boolean isOn(String name) {
        return Arrays.asList(System.getProperty("taplytics.on", "").split(",")).contains(name);
    }

    public static void getRunningFeatureFlags(TaplyticsRunningFeatureFlagsListener listener) {
        listener.runningFeatureFlags(Collections.unmodifiableMap(new HashMap<String, String>()));
    }

    public static void getRunningExperimentsAndVariations(TaplyticsRunningExperimentsListener listener) {
        listener.runningExperimentsAndVariation(Collections.unmodifiableMap(new HashMap<String, String>()));
    }
}

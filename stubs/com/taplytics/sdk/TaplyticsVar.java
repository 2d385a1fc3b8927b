// Stand-in for the Taplytics SDK's com.taplytics.sdk.TaplyticsVar (host SDK, not served here): a dynamic
// variable. With no Taplytics service here no experiment changes it, so its value is the default (a boolean one
// is true when the setting taplytics.on names it, see Taplytics), and the listener is told that value on the
// main thread, as the SDK does once variables are loaded.
package com.taplytics.sdk;

import android.os.Handler;
import android.os.Looper;

public class TaplyticsVar<T> {

    private final String name;
    private final T value;

    public TaplyticsVar(String name, T defaultValue, final TaplyticsVarListener listener) {
        this.name = name;
        this.value = defaultValue instanceof Boolean && Taplytics.isOn(name) ? (T) Boolean.TRUE : defaultValue;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.variableUpdated(value);
                }
            });
        }
    }
}

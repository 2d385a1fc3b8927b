// Stand-in for the Taplytics SDK's com.taplytics.sdk.TaplyticsVarListener (host SDK, not served here).
package com.taplytics.sdk;

public interface TaplyticsVarListener {
    void variableUpdated(Object value);
}

// Stand-in for the Taplytics SDK's com.taplytics.sdk.TaplyticsRunningFeatureFlagsListener (host SDK, not served here).
package com.taplytics.sdk;

public interface TaplyticsRunningFeatureFlagsListener {
    void runningFeatureFlags(java.util.Map<String, String> featureFlags);
}

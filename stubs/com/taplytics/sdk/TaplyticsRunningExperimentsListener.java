// Stand-in for the Taplytics SDK's com.taplytics.sdk.TaplyticsRunningExperimentsListener (host SDK, not served here).
package com.taplytics.sdk;

public interface TaplyticsRunningExperimentsListener {
    void runningExperimentsAndVariation(java.util.Map<String, String> experimentsAndVariations);
}

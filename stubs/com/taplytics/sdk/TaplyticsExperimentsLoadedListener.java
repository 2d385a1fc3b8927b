// Stand-in for the Taplytics SDK's com.taplytics.sdk.TaplyticsExperimentsLoadedListener (host SDK, not served here).
package com.taplytics.sdk;

public interface TaplyticsExperimentsLoadedListener {
    void loaded();
}

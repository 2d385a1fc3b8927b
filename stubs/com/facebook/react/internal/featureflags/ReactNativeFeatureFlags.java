// Stand-in for React Native's com.facebook.react.internal.featureflags.ReactNativeFeatureFlags (host program, not
// served here): holds the provider of the feature flags. dangerouslyForceOverride puts the app's provider in place
// and answers the flags read before it (null: nothing here reads a flag).
package com.facebook.react.internal.featureflags;

public class ReactNativeFeatureFlags {

    private static ReactNativeFeatureFlagsProvider provider = new ReactNativeNewArchitectureFeatureFlagsDefaults();

    public static synchronized String dangerouslyForceOverride(ReactNativeFeatureFlagsProvider newProvider) {
        provider = newProvider;
        return null;
    }
}

// Stand-in for React Native's com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider (host
// program, not served here): the values of the feature flags the app sets.
package com.facebook.react.internal.featureflags;

public interface ReactNativeFeatureFlagsProvider {
    boolean enableCustomFocusSearchOnClippedElementsAndroid();

    boolean useFabricInterop();
}

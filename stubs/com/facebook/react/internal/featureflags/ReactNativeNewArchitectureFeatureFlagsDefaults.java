// Stand-in for React Native's com.facebook.react.internal.featureflags.ReactNativeNewArchitectureFeatureFlagsDefaults
// (host program, not served here): the flag values of the new architecture, which an app's provider extends.
package com.facebook.react.internal.featureflags;

public class ReactNativeNewArchitectureFeatureFlagsDefaults implements ReactNativeFeatureFlagsProvider {

    @Override
    public boolean enableCustomFocusSearchOnClippedElementsAndroid() {
        return true;
    }

    @Override
    public boolean useFabricInterop() {
        return false;
    }
}

// Stand-in for React Native's com.facebook.react.ReactNativeApplicationEntryPoint (host program, not served here):
// loadReactNative loads React Native's native libraries; there are none here to load.
package com.facebook.react;

import android.content.Context;

public class ReactNativeApplicationEntryPoint {

    public static void loadReactNative(Context context) {
    }
}

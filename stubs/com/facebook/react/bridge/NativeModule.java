// Stand-in for React Native's com.facebook.react.bridge.NativeModule (host program, not served here): a module
// JavaScript finds by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}

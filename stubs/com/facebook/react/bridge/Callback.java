// Stand-in for React Native's com.facebook.react.bridge.Callback (host program, not served here): a JavaScript
// function handed to a native module; the host that makes the call implements it.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}

// Stand-in for React Native's com.facebook.react.bridge.Arguments (host program, not served here): makes the
// bridge maps and arrays a native module fills (held in Java here, as there is no JavaScript engine).
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}

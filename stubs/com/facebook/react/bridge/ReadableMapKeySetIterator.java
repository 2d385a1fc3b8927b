// Stand-in for React Native's com.facebook.react.bridge.ReadableMapKeySetIterator (host program, not served
// here): walks the keys of a bridge map.
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}

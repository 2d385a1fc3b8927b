// Stand-in for React Native's com.facebook.react.bridge.ReadableArray (host program, not served here): an array
// passed between JavaScript and a native module. toArrayList() gives its values as Java objects (maps as
// HashMap, arrays as ArrayList).
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    String getString(int index);

    ReadableMap getMap(int index);

    ReadableArray getArray(int index);

    ArrayList<Object> toArrayList();
}

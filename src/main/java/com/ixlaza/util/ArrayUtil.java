/*
 * Converts arrays between React Native bridge types, org.json arrays and plain Java arrays,
 * working as a pair with MapUtil. Each method recurses into nested arrays itself and hands nested
 * maps to MapUtil, which calls back here for arrays inside them. Numbers read from the bridge
 * always come out as Double. Values written back must be Boolean, Double, Integer, String, Map or
 * Object[].
 */
package com.ixlaza.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArrayUtil {

    /**
     * Create a JSONArray from a ReadableArray
     */
    public static JSONArray toJSONArray(ReadableArray readableArray) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            // Each type is read with its matching getter. Number uses getDouble, so an element 3
            // is stored as 3.0.
            switch (readableArray.getType(i)) {
                case Null:
                    array.put(i, null);
                    break;
                case Boolean:
                    array.put(i, readableArray.getBoolean(i));
                    break;
                case Number:
                    array.put(i, readableArray.getDouble(i));
                    break;
                case String:
                    array.put(i, readableArray.getString(i));
                    break;
                case Map:
                    array.put(i, MapUtil.toJSONObject(readableArray.getMap(i)));
                    break;
                case Array:
                    // Nested arrays recurse through this method. Nested maps go through
                    // MapUtil.toJSONObject, which returns here for any arrays they contain.
                    array.put(i, toJSONArray(readableArray.getArray(i)));
                    break;
            }
        }
        return array;
    }

    /**
     * Create a Java array from a JSONArray
     */
    public static Object[] toArray(JSONArray array) throws JSONException {
        Object[] resultArray = new Object[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // JSON objects become Maps and JSON arrays become Object[]. Any other value, such as a
            // number or JSONObject.NULL, is stored exactly as get returned it.
            Object value = array.get(i);
            if (value instanceof JSONObject) {
                value = MapUtil.toMap((JSONObject) value);
            }
            if (value instanceof JSONArray) {
                value = toArray((JSONArray) value);
            }
            resultArray[i] = value;
        }
        return resultArray;
    }

    /**
     * Create a Java array from a ReadableArray
     */
    public static Object[] toArray(ReadableArray array) {
        // Uses the same type dispatch as toJSONArray but builds Java objects. A Null slot stays
        // null and every number becomes a Double.
        Object[] resultArray = new Object[array.size()];
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null:
                    resultArray[i] = null;
                    break;
                case Boolean:
                    resultArray[i] = array.getBoolean(i);
                    break;
                case Number:
                    resultArray[i] = array.getDouble(i);
                    break;
                case String:
                    resultArray[i] = array.getString(i);
                    break;
                case Map:
                    resultArray[i] = MapUtil.toMap(array.getMap(i));
                    break;
                case Array:
                    resultArray[i] = toArray(array.getArray(i));
                    break;
            }
        }
        return resultArray;
    }

    /**
     * Create a WritableArray from a Java Array
     */
    public static WritableArray toWritableArray(Object[] array) {
        WritableArray arguments = Arguments.createArray();

        // Iterate through the array
        for (int i = 0; i < array.length; i++) {
            Object value = array[i];

            // Add value based on type
            if (value == null) {
                arguments.pushNull();
            }
            if (value instanceof Boolean) {
                arguments.pushBoolean((Boolean) value);
            }
            if (value instanceof Double) {
                arguments.pushDouble((Double) value);
            }
            if (value instanceof Integer) {
                arguments.pushInt((Integer) value);
            }
            if (value instanceof String) {
                arguments.pushString((String) value);
            }
            if (value instanceof Map) {
                //noinspection unchecked
                arguments.pushMap(MapUtil.toWritableMap((Map<String, Object>) value));
            }
            // The cast expects an Object[], which is the form toArray produces; nested arrays
            // recurse through this method.
            if (value != null && value.getClass().isArray()) {
                arguments.pushArray(ArrayUtil.toWritableArray((Object[]) value));
            }
        }

        return arguments;
    }
}

/*
 * Converts maps between React Native bridge types, org.json objects and Java Maps, mirroring
 * ArrayUtil and calling it for every nested array. The two readers walk the keys, dispatch on each
 * value's type and recurse into nested maps. The writer walks a Java map entry by entry and
 * empties it as it goes. Numbers read from the bridge always come out as Double.
 */
package com.ixlaza.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtil {

    /**
     * Create a JSONObject from a ReadableMap
     */
    public static JSONObject toJSONObject(ReadableMap readableMap) throws JSONException {
        JSONObject object = new JSONObject();

        // Iterate through keySet
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();

            // Add value based on type
            switch (readableMap.getType(key)) {
                case Null:
                    // JSONObject.put with a null value removes the key. Null entries are therefore
                    // absent from the result rather than stored as JSON null.
                    object.put(key, null);
                    break;
                case Boolean:
                    object.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    object.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    object.put(key, readableMap.getString(key));
                    break;
                case Map:
                    object.put(key, toJSONObject(readableMap.getMap(key)));
                    break;
                case Array:
                    object.put(key, ArrayUtil.toJSONArray(readableMap.getArray(key)));
                    break;
            }
        }

        return object;
    }

    /**
     * Create a Java Map from a JSON Object
     */
    public static Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> dictionary = new HashMap<>();

        // Keys are read from the JSONObject but stored in a HashMap, so the result keeps no key
        // order.
        Iterator<?> keyIterator = jsonObject.keys();
        while (keyIterator.hasNext()){
            String key = (String) keyIterator.next();

            // An explicit JSON null comes back as JSONObject.NULL and is stored as that object,
            // not as Java null.
            Object object = jsonObject.get(key);
            if (object instanceof JSONObject) {
                object = toMap((JSONObject) object);
            }
            if (object instanceof JSONArray) {
                object = ArrayUtil.toArray((JSONArray) object);
            }

            dictionary.put(key, object);
        }

        return dictionary;
    }

    /**
     * Create a Java Map from a ReadableMap
     */
    public static Map<String, Object> toMap(ReadableMap map) {
        Map<String, Object> dictionary = new HashMap<>();

        // Iterate through keySet
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();

            // Add value based on type
            switch (map.getType(key)) {
                case Null:
                    // HashMap accepts null values, so a Null entry keeps its key here, unlike in
                    // toJSONObject.
                    dictionary.put(key, null);
                    break;
                case Boolean:
                    dictionary.put(key, map.getBoolean(key));
                    break;
                case Number:
                    dictionary.put(key, map.getDouble(key));
                    break;
                case String:
                    dictionary.put(key, map.getString(key));
                    break;
                case Map:
                    dictionary.put(key, toMap(map.getMap(key)));
                    break;
                case Array:
                    dictionary.put(key, ArrayUtil.toArray(map.getArray(key)));
                    break;
            }
        }

        return dictionary;
    }

    /**
     * Create a WritableMap from a Java Map; entries are removed from the source map as they are copied
     */
    public static WritableMap toWritableMap(Map<String, Object> dictionary) {
        WritableMap map = Arguments.createMap();

        // The explicit iterator lets iterator.remove delete each entry during the loop without a
        // ConcurrentModificationException. A map that cannot remove entries, such as one wrapped
        // by Collections.unmodifiableMap, throws UnsupportedOperationException right after its
        // first entry is copied.
        Iterator<Map.Entry<String, Object>> iterator = dictionary.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            // The else-if chain takes the first type that matches. A value of none of these types,
            // such as a Long or a JSONObject.NULL from toMap(JSONObject), is not copied, yet it is
            // still removed below.
            Object value = entry.getValue();
            if (value == null) {
                map.putNull(entry.getKey());
            } else if (value instanceof Boolean) {
                map.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Double) {
                map.putDouble(entry.getKey(), (Double) value);
            } else if (value instanceof Integer) {
                map.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof String) {
                map.putString(entry.getKey(), (String) value);
            } else if (value instanceof Map) {
                //noinspection unchecked
                map.putMap(entry.getKey(), MapUtil.toWritableMap((Map<String, Object>) value));
            } else if (value.getClass() != null && value.getClass().isArray()) {
                map.putArray(entry.getKey(), ArrayUtil.toWritableArray((Object[]) value));
            }
            // Runs for every entry whatever its type. Nested maps are emptied as well, because the
            // recursive call removes their entries too.
            iterator.remove();
        }
        return map;
    }
}

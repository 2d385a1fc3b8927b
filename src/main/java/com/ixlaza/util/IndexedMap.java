package com.ixlaza.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that keeps its keys in insertion order and can be read by position.
 */
public class IndexedMap<K, V> {

    private final List<K> keys = new ArrayList<>();
    private final List<V> values = new ArrayList<>();

    public void put(K key, V value) {
        int i = keys.indexOf(key);
        if (i >= 0) {
            values.set(i, value);
        } else {
            keys.add(key);
            values.add(value);
        }
    }

    /** The key at the position. */
    public K get(int index) {
        return keys.get(index);
    }

    public V getValue(int index) {
        return values.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public int size() {
        return keys.size();
    }
}

package com.ixlaza.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds objects in memory under a key, to hand large data from one screen to the next.
 */
public class TempDataStore {

    private static TempDataStore instance;
    private final Map<String, Object> data = new HashMap<>();

    public static synchronized TempDataStore getInstance() {
        if (instance == null) instance = new TempDataStore();
        return instance;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    /** The value stored under key, removed from the store. */
    @SuppressWarnings("unchecked")
    public <T> T take(String key) {
        return (T) data.remove(key);
    }
}

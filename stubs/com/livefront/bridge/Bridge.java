// Stand-in for Bridge's com.livefront.bridge.Bridge (library not served here): keeps a target's saved state
// out of the system's saved-state Bundle. The handler writes the state into a Bundle, which is kept in memory
// and in the "com.livefront.bridge" preferences (parcelled, Base64) under a UUID; only that UUID goes into
// the outgoing Bundle, and restoring reads the state back by it.
package com.livefront.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Gives each target a random UUID, held in a weak per-object map, and puts only that UUID in the
 * outgoing Bundle, under "uuid_" plus the class name. The handler's Bundle is kept in a static map
 * and also in preferences, parcelled as Base64, so restore can find it by UUID after the process
 * dies. clear drops both copies.
 */
public class Bridge {

    private static final String KEY_UUID = "uuid_%s";
    private static final String PREFS_NAME = "com.livefront.bridge";

    private static SharedPreferences prefs;
    private static SavedStateHandler handler;
    private static final Map<String, Bundle> states = new HashMap<>();
    private static final Map<Object, String> uuids = new WeakHashMap<>();

    public static void initialize(Context context, SavedStateHandler savedStateHandler) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        handler = savedStateHandler;
    }

    public static void saveInstanceState(Object target, Bundle outState) {
        String uuid = uuids.get(target);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            uuids.put(target, uuid);
        }
        outState.putString(String.format(KEY_UUID, target.getClass().getName()), uuid);
        Bundle state = new Bundle();
        handler.saveInstanceState(target, state);
        if (state.isEmpty()) {
            return;
        }
        states.put(uuid, state);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(state);
            prefs.edit().putString(uuid, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        String uuid = state.getString(String.format(KEY_UUID, target.getClass().getName()));
        if (uuid == null) {
            return;
        }
        uuids.put(target, uuid);
        Bundle saved = states.get(uuid);
        if (saved == null) {
            String encoded = prefs.getString(uuid, null);
            if (encoded == null) {
                return;
            }
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                saved = parcel.readBundle(target.getClass().getClassLoader());
            } finally {
                parcel.recycle();
            }
            states.put(uuid, saved);
        }
        handler.restoreInstanceState(target, saved);
    }

    public static void clear(Object target) {
        String uuid = uuids.remove(target);
        if (uuid == null) {
            return;
        }
        states.remove(uuid);
        prefs.edit().remove(uuid).apply();
    }
}

// Stand-in for the Mixpanel SDK's com.mixpanel.android.mpmetrics.MixpanelAPI (host SDK, not built in here):
// one instance per token that keeps the distinct id (a random id kept in preferences until identify names
// one), the super properties and the people properties in memory; nothing is sent anywhere, so flush has
// nothing to do.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches one instance per token. The distinct id is kept in per-token preferences and is a random
 * UUID until identify replaces it. Super properties and people properties are held only in memory.
 */
public class MixpanelAPI {

    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final SharedPreferences prefs;
    private final Map<String, Object> superProperties = new ConcurrentHashMap<>();
    private final PeopleImpl people = new PeopleImpl();

    public interface People {
        void identify(String distinctId);

        void set(String propertyName, Object value);
    }

    private MixpanelAPI(Context context, String token) {
        prefs = context.getApplicationContext().getSharedPreferences("com.mixpanel.android.mpmetrics.MixpanelAPI_" + token,
                Context.MODE_PRIVATE);
        if (prefs.getString("distinct_id", null) == null) {
            prefs.edit().putString("distinct_id", UUID.randomUUID().toString()).apply();
        }
    }

    public static MixpanelAPI getInstance(Context context, String token) {
        synchronized (instances) {
            MixpanelAPI api = instances.get(token);
            if (api == null) {
                api = new MixpanelAPI(context, token);
                instances.put(token, api);
            }
            return api;
        }
    }

    public String getDistinctId() {
        return prefs.getString("distinct_id", null);
    }

    public void identify(String distinctId) {
        prefs.edit().putString("distinct_id", distinctId).apply();
    }

    public void registerSuperPropertiesMap(Map<String, Object> properties) {
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            if (entry.getValue() != null) superProperties.put(entry.getKey(), entry.getValue());
        }
    }

    public void clearSuperProperties() {
        superProperties.clear();
    }

    /**
     * Does nothing in this stub, unlike the real SDK, which uploads its queued data on flush.
     */
    public void flush() {
    }

    public People getPeople() {
        return people;
    }

    private static class PeopleImpl implements People {
        private volatile String distinctId;
        private final Map<String, Object> properties = new ConcurrentHashMap<>();

        @Override
        public void identify(String id) {
            distinctId = id;
        }

        @Override
        public void set(String propertyName, Object value) {
            if (value == null) properties.remove(propertyName);
            else properties.put(propertyName, value);
        }
    }
}

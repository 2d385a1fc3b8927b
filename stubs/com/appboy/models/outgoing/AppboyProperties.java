// Stand-in for the old Appboy (Braze) SDK's com.appboy.models.outgoing.AppboyProperties (host SDK, not served
// here): the properties of a custom event.
package com.appboy.models.outgoing;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppboyProperties {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    public AppboyProperties addProperty(String key, long value) {
        properties.put(key, value);
        return this;
    }
}

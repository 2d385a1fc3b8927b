package com.microblink.internal.services.google;

import com.microblink.internal.Location;
import com.microblink.internal.Utility;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Query helpers of the Google calls.
 */
public final class GoogleServiceUtils {

    private GoogleServiceUtils() {
    }

    /**
     * "location" and "radius" parameters; empty without a location, no radius unless above 0.
     */
    public static Map<String, String> createQueryMap(Location location, int radius) {
        final Map<String, String> map = new HashMap<>();
        if (location != null) {
            map.put("location", flattenLocationResultCoordinates(location));
            if (radius > 0) {
                map.put("radius", Integer.toString(radius));
            }
        }
        return map;
    }

    /**
     * "latitude,longitude", or null without a location.
     */
    public static String flattenLocationResultCoordinates(Location location) {
        if (location == null) {
            return null;
        }
        return String.format(Locale.US, "%f,%f", location.latitude(), location.longitude());
    }

    /**
     * The non-empty parts joined with a space.
     */
    public static String concatAddress(String street, String city, String state) {
        final StringBuilder builder = new StringBuilder();
        for (String part : new String[]{street, city, state}) {
            if (Utility.isNullOrEmpty(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part.trim());
        }
        return builder.toString();
    }
}

/*
 * Fluent text-search request; each setter returns this, and unset fields keep their defaults: null
 * query, key and location, radius 0.
 */
package com.microblink.internal.services.google;

import com.microblink.internal.Location;

/**
 * A Google text search: the query, optionally around a location within a radius (meters).
 */
public final class GoogleQueryRequest {

    private String query;

    private String apiKey;

    private Location location;

    /**
     * Defaults to 0; GoogleServiceUtils.createQueryMap adds a radius only above 0 and only with a
     * location, so radius 500 without a location is dropped.
     */
    private int radius;

    public GoogleQueryRequest query(String query) {
        this.query = query;
        return this;
    }

    public String query() {
        return query;
    }

    public GoogleQueryRequest apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public String apiKey() {
        return apiKey;
    }

    public GoogleQueryRequest location(Location location) {
        this.location = location;
        return this;
    }

    public Location location() {
        return location;
    }

    public GoogleQueryRequest radius(int radius) {
        this.radius = radius;
        return this;
    }

    public int radius() {
        return radius;
    }

    @Override
    public String toString() {
        // The API key is left out of the string.
        return "GoogleQueryRequest{" + "query='" + query + '\'' + ", location=" + location + ", radius=" + radius + '}';
    }
}

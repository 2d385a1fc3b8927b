/*
 * Holds a latitude and longitude with fluent setters that return this, so calls can be chained;
 * both values are 0 until set.
 */
package com.microblink.internal;

/**
 * A point on the map, in degrees.
 */
public final class Location {

    private double latitude;

    private double longitude;

    public double latitude() {
        return latitude;
    }

    /**
     * There is no range check; any double is kept.
     */
    public Location latitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double longitude() {
        return longitude;
    }

    public Location longitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    @Override
    public String toString() {
        return "Location{" + "latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}

/*
 * Mutable builder-style holder of a place search request: each setter stores its value without
 * checks and returns this for chaining, and the getters return what was set. Fields never set stay
 * null, and radius stays 0.
 */
package com.microblink.internal.merchant;

import com.microblink.internal.Location;

/**
 * A Google search for the place at an address read from the receipt.
 */
public final class AddressSearchRequest {

    /**
     * The API key is carried for the call but left out of toString.
     */
    private String apiKey;
    private String street;
    private String city;
    private String state;
    private String zip;
    private Location location;
    private int radius;

    public AddressSearchRequest apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public String apiKey() {
        return apiKey;
    }

    public AddressSearchRequest street(String street) {
        this.street = street;
        return this;
    }

    public String street() {
        return street;
    }

    public AddressSearchRequest city(String city) {
        this.city = city;
        return this;
    }

    public String city() {
        return city;
    }

    public AddressSearchRequest state(String state) {
        this.state = state;
        return this;
    }

    public String state() {
        return state;
    }

    public AddressSearchRequest zip(String zip) {
        this.zip = zip;
        return this;
    }

    public String zip() {
        return zip;
    }

    /**
     * Location and radius are set separately; nothing here ties a radius to a location or checks
     * that it is positive.
     */
    public AddressSearchRequest location(Location location) {
        this.location = location;
        return this;
    }

    public Location location() {
        return location;
    }

    public AddressSearchRequest radius(int radius) {
        this.radius = radius;
        return this;
    }

    public int radius() {
        return radius;
    }

    /**
     * Prints every field but the API key, so logging a request does not expose it.
     */
    @Override
    public String toString() {
        return "AddressSearchRequest{" + "street='" + street + '\'' + ", city='" + city + '\'' + ", state='" + state + '\''
                + ", zip='" + zip + '\'' + ", location=" + location + ", radius=" + radius + '}';
    }
}

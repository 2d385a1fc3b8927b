/*
 * Wraps one Location under a field named location and has no behavior of its own.
 */
package com.ixlaza.model.location;

public class LocationPost {
    public Location location;
}

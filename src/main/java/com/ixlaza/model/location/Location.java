/*
 * Plain data holder pairing a type string with an array of coordinates.
 */
package com.ixlaza.model.location;

public class Location {
    public String type;
    public double[] coordinates;
}

/*
 * Holds a street, city, state and zip, any of which may be null, and compares instances by value:
 * equals and hashCode both use all four fields, so equal addresses always produce equal hashes.
 */
package com.microblink.internal.merchant;

public class AddressMatch {

    private String street;
    private String city;
    private String state;
    private String zip;

    public AddressMatch(String street, String city, String state, String zip) {
        this.street = street;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    public String city() {
        return city;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals an AddressMatch.
        if (o == null || AddressMatch.class != o.getClass()) return false;

        AddressMatch that = (AddressMatch) o;

        if (street != null ? !street.equals(that.street) : that.street != null) return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (state != null ? !state.equals(that.state) : that.state != null) return false;
        return zip != null ? zip.equals(that.zip) : that.zip == null;

    }

    @Override
    public int hashCode() {
        // A null field adds 0, so two addresses that are equal with null fields still hash alike.
        int result = street != null ? street.hashCode() : 0;
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (zip != null ? zip.hashCode() : 0);
        return result;
    }

    public String state() {
        return state;
    }

    public String street() {
        return street;
    }

    public String zip() {
        return zip;
    }
}

package com.microblink.internal.country;

import java.util.ArrayList;
import java.util.List;

/**
 * Input of the country-specific merchant lookup: the country, the tax ids and the address read
 * from the receipt, and the country's merchant list (rows of name, banner id).
 */
public final class CountryLookup {

    private String countryCode;

    private final List<String> taxIds = new ArrayList<>();

    private String streetAddress;

    private ArrayList<ArrayList<String>> csv;

    public CountryLookup countryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public String countryCode() {
        return countryCode;
    }

    /**
     * Each non-empty id is added; the tax id and the VAT expression are both kept.
     */
    public CountryLookup taxId(String taxId) {
        if (taxId != null && !taxId.isEmpty()) {
            taxIds.add(taxId);
        }
        return this;
    }

    public List<String> taxIds() {
        return taxIds;
    }

    public CountryLookup streetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
        return this;
    }

    public String streetAddress() {
        return streetAddress;
    }

    public CountryLookup csv(ArrayList<ArrayList<String>> csv) {
        this.csv = csv;
        return this;
    }

    public ArrayList<ArrayList<String>> csv() {
        return csv;
    }

    @Override
    public String toString() {
        return "CountryLookup{" + "countryCode='" + countryCode + '\'' + ", taxIds=" + taxIds + ", streetAddress='" + streetAddress + '\'' + '}';
    }
}

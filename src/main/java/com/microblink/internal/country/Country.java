/*
 * Fixed set of ten supported countries, each pairing an ISO alpha-2 code with a display name;
 * getCountryByCode maps a code back to its constant.
 */
package com.microblink.internal.country;

import java.util.Locale;

/**
 * Countries the SDK knows, with their ISO 3166 alpha-2 code.
 */
public enum Country {
    UNITED_STATES("US", "United States"),
    CANADA("CA", "Canada"),
    UNITED_KINGDOM("GB", "United Kingdom"),
    IRELAND("IE", "Ireland"),
    AUSTRALIA("AU", "Australia"),
    NEW_ZEALAND("NZ", "New Zealand"),
    POLAND("PL", "Poland"),
    SINGAPORE("SG", "Singapore"),
    GERMANY("DE", "Germany"),
    FRANCE("FR", "France");

    private final String isoCode;

    private final String countryName;

    Country(String isoCode, String countryName) {
        this.isoCode = isoCode;
        this.countryName = countryName;
    }

    public String isoCode() {
        return isoCode;
    }

    public String countryName() {
        return countryName;
    }

    /**
     * The country of an ISO code, ignoring case; null when unknown.
     */
    public static Country getCountryByCode(String code) {
        if (code == null) {
            return null;
        }
        // Trims and upper-cases with Locale.US so default-locale rules, such as the Turkish dotted
        // i, can't change the letters: " gb " becomes "GB" and gives UNITED_KINGDOM, while "UK"
        // gives null.
        final String upper = code.trim().toUpperCase(Locale.US);
        for (Country country : values()) {
            if (country.isoCode.equals(upper)) {
                return country;
            }
        }
        return null;
    }
}

/*
 * Holds one merchant found by a lookup, with its name, address parts, store and banner numbers,
 * categories and service ids, plus a private source label. Value equality and hashing cover every
 * public field but leave out the source, so two results that differ only in where they came from
 * count as the same, for example in a HashSet.
 */
package com.microblink.internal.merchant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class MerchantResult {

    /**
     * Default for bannerId, so a result that never received a banner id holds -1.
     */
    public static final int INVALID_BANNER_ID = -1;

    /**
     * Source-only marker that tags the strings passed to setSource or returned by merchantSource;
     * it is not checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }

    /**
     * Source labels; setSource takes any string, so these constants are the values meant for the
     * source, not a check that the code enforces.
     */
    public static final String ABN = "ABN";
    public static final String YELP = "YELP";
    public static final String GOOGLE = "GOOGLE";
    public static final String MERCHANT_CSV = "MERCHANT CSV";
    public static final String BLINK = "BLINK";
    public static final String COUNTRY_SPECIFIC_LOOKUP = "COUNTRY LOOKUP";
    public static final String CANDIDATE_LOOKUP = "CANDIDATE LOOKUP";
    public static final String CANDIDATE_FOR_PHONE_LOOKUP = "CANDIDATE FOR PHONE LOOKUP";

    public String name;

    public String street;

    public String city;

    public String state;

    public String zip;

    public String country;

    /**
     * Zero is the default store number, so an unset store and a store numbered 0 look the same.
     */
    public int storeNumber = 0;

    public int bannerId = INVALID_BANNER_ID;

    public ArrayList<String> catTypes;

    public String mallName;

    public String yelpId;

    public String googleVicinity;

    public String googlePlaceId;

    public String googleFormattedAddress;

    /**
     * Takes part in equality, so an otherwise identical raw match and non-raw match are not equal.
     */
    public boolean rawMatch = false;

    /**
     * Left out of equals, hashCode and toString, so results that differ only in source collapse to
     * one in a set.
     */
    private String merchantSource = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared instead of instanceof, so an instance of a subclass is never
        // equal to a plain MerchantResult.
        if (o == null || MerchantResult.class != o.getClass()) return false;

        MerchantResult that = (MerchantResult) o;

        if (storeNumber != that.storeNumber) return false;
        if (bannerId != that.bannerId) return false;
        if (rawMatch != that.rawMatch)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (street != null ? !street.equals(that.street) : that.street != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null)
            return false;
        if (state != null ? !state.equals(that.state) : that.state != null)
            return false;
        if (zip != null ? !zip.equals(that.zip) : that.zip != null)
            return false;
        if (country != null ? !country.equals(that.country) : that.country != null)
            return false;

        if (catTypes != null ? !catTypes.equals(that.catTypes) : that.catTypes != null)
            return false;
        if (mallName != null ? !mallName.equals(that.mallName) : that.mallName != null)
            return false;
        if (yelpId != null ? !yelpId.equals(that.yelpId) : that.yelpId != null)
            return false;
        if (googleVicinity != null ? !googleVicinity.equals(that.googleVicinity) : that.googleVicinity != null)
            return false;
        if (googlePlaceId != null ? !googlePlaceId.equals(that.googlePlaceId) : that.googlePlaceId != null)
            return false;
        return googleFormattedAddress != null ? googleFormattedAddress.equals(that.googleFormattedAddress) : that.googleFormattedAddress == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (zip != null ? zip.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        // Keep this set of fields the same as the one equals compares, or equal results could land
        // in different HashSet buckets.
        result = 31 * result + storeNumber;
        result = 31 * result + bannerId;
        result = 31 * result + (catTypes != null ? catTypes.hashCode() : 0);
        result = 31 * result + (mallName != null ? mallName.hashCode() : 0);
        result = 31 * result + (yelpId != null ? yelpId.hashCode() : 0);
        result = 31 * result + (googleVicinity != null ? googleVicinity.hashCode() : 0);
        result = 31 * result + (googlePlaceId != null ? googlePlaceId.hashCode() : 0);
        result = 31 * result + (googleFormattedAddress != null ? googleFormattedAddress.hashCode() : 0);
        result = 31 * result + (rawMatch ? 1 : 0);
        return result;
    }

    @Source
    public String merchantSource() {
        return merchantSource;
    }

    public void setSource(@Source String source) {
        this.merchantSource = source;
    }

    @Override
    public String toString() {
        return "MerchantResult{" + "name='" + name + '\''
                + ", street='"
                + street
                + '\''
                + ", city='"
                + city
                + '\''
                + ", state='"
                + state
                + '\''
                + ", zip='"
                + zip
                + '\''
                + ", country='"
                + country
                + '\''
                + ", storeNumber="
                + storeNumber
                + ", bannerId="
                + bannerId
                + ", catTypes="
                + catTypes
                + ", mallName='"
                + mallName
                + '\''
                + ", yelpId='"
                + yelpId
                + '\''
                + ", googleVicinity='"
                + googleVicinity
                + '\''
                + ", googlePlaceId='"
                + googlePlaceId
                + '\''
                + ", googleFormattedAddress='"
                + googleFormattedAddress
                + '\''
                + ", rawMatch="
                + rawMatch
                + '}';
    }
}

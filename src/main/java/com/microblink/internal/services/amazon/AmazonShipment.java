/*
 * Gson-mapped shipment with a status, a see-all link and a product list. The copy constructor
 * copies both strings and builds a new AmazonProduct copy for each product.
 */
package com.microblink.internal.services.amazon;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.List;

public final class AmazonShipment
        implements Cloneable {

    @SerializedName("status") private String status;
    @SerializedName("seeAllLink") private String seeAllLink;
    @SerializedName("products") private List<AmazonProduct> products;

    public AmazonShipment() {
    }

    /**
     * products stays null when the source list is null or empty, so copying a shipment with an
     * empty list gives a products() of null, not an empty list.
     */
    public AmazonShipment(final AmazonShipment other) {
        status = other.status;
        seeAllLink = other.seeAllLink;

        final List<AmazonProduct> otherProducts = other.products;

        if (!Utility.isNullOrEmpty(otherProducts)) {
            products = new ArrayList<>();

            for (final AmazonProduct product : otherProducts) {
                products.add(new AmazonProduct(product));
            }
        }
    }

    public List<AmazonProduct> products() {
        return products;
    }

    public String seeAllLink() {
        return seeAllLink;
    }

    public String status() {
        return status;
    }

    @Override
    public String toString() {
        return "AmazonShipment{" +
                "status='" + status + '\'' +
                ", seeAllLink='" + seeAllLink + '\'' +
                ", products=" + products +
                '}';
    }
}

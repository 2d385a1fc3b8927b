/*
 * Gson model of one order, with its date, total, order number, shipments, raw HTML and shipping
 * address. Equality and hashing use only the order number, so collections treat two orders with
 * the same number as one order even if their other fields differ.
 */
package com.microblink.internal.services.amazon;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public final class AmazonOrder {
    /**
     * Order timestamp.
     */
    @SerializedName("dateUTC")
    private long dateUTC;

    /**
     * Total price.
     */
    @SerializedName("total")
    private float total;

    /**
     * Order number.
     */
    @SerializedName("orderNum")
    private String orderNumber;

    /**
     * List of shipments.
     */
    @SerializedName("shipments")
    private List<AmazonShipment> shipments;

    @SerializedName("raw_html")
    private String rawHtml;

    @SerializedName("shippingAddress")
    private String shippingAddress;

    /**
     * No-argument constructor used when Gson builds the object during deserialization.
     */
    public AmazonOrder() {
    }

    /**
     * Copies each field by assignment, so the copy and the original share the same shipments list.
     */
    public AmazonOrder(final AmazonOrder rhs) {
        this.dateUTC = rhs.dateUTC;
        this.total = rhs.total;
        this.orderNumber = rhs.orderNumber;
        this.shipments = rhs.shipments;
        this.rawHtml = rhs.rawHtml;
        this.shippingAddress = rhs.shippingAddress;
    }

    /**
     * @return Order timestamp.
     */
    public final long dateUTC() {
        return dateUTC;
    }

    @Override
    public final boolean equals(final Object o) {
        // Only orderNumber is compared. Two orders that both have a null number are equal.
        if (this == o) return true;

        if (o == null ||
                getClass() != o.getClass())
            return false;

        AmazonOrder that = (AmazonOrder) o;

        return orderNumber != null ? orderNumber.equals(that.orderNumber) : that.orderNumber == null;
    }

    @Override
    public final int hashCode() {
        // Matches equals by hashing only the order number, and a null number hashes to 0.
        return orderNumber != null ? orderNumber.hashCode() : 0;
    }

    public final String orderNumber() {
        return orderNumber;
    }

    /**
     * Get the raw HTML of this order.
     *
     * @return {@link String}, may be null.
     */
    public final String rawHtml() {
        return rawHtml;
    }

    /**
     * Sets the raw HTML after parsing, for example once the page has been fetched separately.
     */
    public final void rawHtml(final String html) {
        rawHtml = html;
    }

    /**
     * @return List of shipments, may be null.
     */
    public final List<AmazonShipment> shipments() {
        return shipments;
    }

    /**
     * Replaces the list reference; the list itself is not copied.
     */
    public final void shipments(final List<AmazonShipment> shipments) {
        this.shipments = shipments;
    }

    public final String shippingAddress() {
        return shippingAddress;
    }

    @Override
    public final String toString() {
        return "AmazonOrder{" +
                "dateUTC=" + dateUTC +
                ", total=" + total +
                ", orderNumber='" + orderNumber + '\'' +
                ", shipments=" + shipments +
                ", rawHtml='" + rawHtml + '\'' +
                ", shippingAddress='" + shippingAddress + '\'' +
                '}';
    }

    /**
     * @return Total price.
     */
    public final float total() {
        return total;
    }
}

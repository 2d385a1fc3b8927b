/*
 * Holds one Amazon result as Gson fills it from JSON: found orders, abort and paging flags, an
 * error message, product lookup fields (upc, image URL, category nodes), shipments and the raw
 * HTML. The copy constructor rebuilds the orders and category-node lists but shares the shipments
 * list with its source. Each getter returns its field directly, with no defaults or copying.
 */
package com.microblink.internal.amazon;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.Utility;
import com.microblink.internal.services.amazon.AmazonOrder;
import com.microblink.internal.services.amazon.AmazonShipment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds Amazon order results
 */
public final class AmazonResults {
    /**
     * Each SerializedName gives the JSON key Gson reads into the field below it.
     */
    @SerializedName("orders")
    private List<AmazonOrder> orders;

    @SerializedName("aborted")
    private boolean aborted;

    /**
     * Tells the caller whether more orders remain beyond those in this result.
     */
    @SerializedName("hasNext")
    private boolean hasNext;

    @SerializedName("error")
    private String error;

    @SerializedName("upc")
    private String upc;

    @SerializedName("imgUrl")
    private String imageUrl;

    /**
     * Read from the JSON key catNodes and exposed through catNodes().
     */
    @SerializedName("catNodes")
    private List<String> catNodes;

    /**
     * The copy constructor shares this list with its source instead of copying it.
     */
    @SerializedName("shipments")
    private List<AmazonShipment> shipments;

    @SerializedName("raw_html")
    private String rawHtml;

    /**
     * Makes each order a new AmazonOrder through its copy constructor and puts category nodes in a
     * new list. Strings and flags are assigned directly, and shipments is shared.
     */
    public AmazonResults(AmazonResults from) {
        // (1) orders
        List<AmazonOrder> orders = from.orders;
        // A null or empty source list leaves this.orders null, so an empty list in the source
        // becomes null in the copy.
        if (!Utility.isNullOrEmpty(orders)) {
            this.orders = new ArrayList<AmazonOrder>();
            for (AmazonOrder order : orders) {
                this.orders.add(new AmazonOrder(order));
            }
        }

        // (2) aborted
        this.aborted = from.aborted;

        // (3) hasNext
        this.hasNext = from.hasNext;

        // (4) error
        this.error = from.error;

        // (5) upc
        this.upc = from.upc;

        // (6) imageUrl
        this.imageUrl = from.imageUrl;

        // (7) shipments
        this.shipments = from.shipments;

        // (8) rawHtml
        this.rawHtml = from.rawHtml;

        // (9) categoryNodes
        if (!Utility.isNullOrEmpty(from.catNodes)) {
            // As with orders, an empty source list becomes null here rather than an empty list.
            this.catNodes = new ArrayList<String>(from.catNodes);
        }
    }

    /**
     * Leaves every list and string null and both flags false until values are assigned.
     */
    public AmazonResults() {

    }

    /**
     * @return true if the results were aborted
     */
    public final boolean aborted() {
        return this.aborted;
    }

    /**
     * @return List of Amazon category nodes
     */
    public final List<String> catNodes() {
        return this.catNodes;
    }

    /**
     * @return error message
     */
    public final String error() {
        return this.error;
    }

    /**
     * @return true if there are more orders
     */
    public final boolean hasNext() {
        return this.hasNext;
    }

    /**
     * @return Image URL
     */
    public final String imageUrl() {
        return this.imageUrl;
    }

    /**
     * @return List of orders
     */
    public final List<AmazonOrder> orders() {
        // Returns the stored list itself, so a caller that changes it changes this object. It may
        // be null.
        return this.orders;
    }

    /**
     * @return Raw html
     */
    public final String rawHtml() {
        return this.rawHtml;
    }

    /**
     * @return List of Amazon shipments
     */
    public final List<AmazonShipment> shipments() {
        return this.shipments;
    }

    @Override
    public final String toString() {
        // Includes the full raw HTML, so the resulting string can be very long.
        return "AmazonResults{" +
                "orders=" + orders +
                ", aborted=" + aborted +
                ", hasNext=" + hasNext +
                ", error='" + error + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", catNodes=" + catNodes +
                ", shipments=" + shipments +
                ", rawHtml='" + rawHtml + '\'' +
                '}';
    }

    /**
     * @return Upc
     */
    public final String upc() {
        return this.upc;
    }
}

/*
 * Gson model of one line item of a scraped e-receipt, read only through accessors. JSON keys are
 * bound by @SerializedName, so renaming a Java field leaves the wire format unchanged, but editing
 * a key string breaks the mapping.
 */
package com.microblink.internal.services.mailboxes;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one product of a scraped e-receipt. Absent JSON fields stay null or 0.
 */
public final class InboxProduct {

    @SerializedName("product_number")
    private String productNumber;
    @SerializedName("description")
    private String description;
    @SerializedName("product_name")
    private String productName;
    /**
     * The JSON key brand is stored under the name brandName.
     */
    @SerializedName("brand")
    private String brandName;
    /**
     * The three amounts are primitive floats, so a missing value and an explicit 0 both read as 0
     * and callers cannot tell them apart.
     */
    @SerializedName("quantity")
    private float quantity;
    @SerializedName("unit_price")
    private float unitPrice;
    @SerializedName("total_price")
    private float totalPrice;
    @SerializedName("uom")
    private String uom;
    @SerializedName("size")
    private String size;
    @SerializedName("upc")
    private String upc;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * The JSON key category is stored under the name categoryNode.
     */
    @SerializedName("category")
    private String categoryNode;
    @SerializedName("shipping_status")
    private String shippingStatus;
    @SerializedName("fetch_rewards_group")
    private String fetchRewardsGroup;
    @SerializedName("fetch_competitor_rewards_group")
    private String fetchCompetitorRewardsGroup;

    public String productNumber() {
        return productNumber;
    }

    public String description() {
        return description;
    }

    public String productName() {
        return productName;
    }

    public String brandName() {
        return brandName;
    }

    public float quantity() {
        return quantity;
    }

    public float unitPrice() {
        return unitPrice;
    }

    public float totalPrice() {
        return totalPrice;
    }

    public String uom() {
        return uom;
    }

    public String size() {
        return size;
    }

    public String upc() {
        return upc;
    }

    public String imageUrl() {
        return imageUrl;
    }

    public String categoryNode() {
        return categoryNode;
    }

    public String shippingStatus() {
        return shippingStatus;
    }

    public String fetchRewardsGroup() {
        return fetchRewardsGroup;
    }

    public String fetchCompetitorRewardsGroup() {
        return fetchCompetitorRewardsGroup;
    }

    /**
     * Prints only the identifying and price fields. uom, size, imageUrl, categoryNode,
     * shippingStatus and both rewards groups are left out.
     */
    @Override
    public String toString() {
        return "InboxProduct{" + "productNumber='" + productNumber + '\'' + ", description='" + description + '\''
                + ", productName='" + productName + '\'' + ", brandName='" + brandName + '\'' + ", quantity=" + quantity
                + ", unitPrice=" + unitPrice + ", totalPrice=" + totalPrice + ", upc='" + upc + '\'' + '}';
    }
}

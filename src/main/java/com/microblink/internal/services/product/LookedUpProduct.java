/*
 * Gson model of a product returned by the product lookup. Gson fills the fields from the JSON keys
 * named in @SerializedName, and there are no setters, so the values are only read through the
 * accessors.
 */
package com.microblink.internal.services.product;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a product found by the product lookup. Absent JSON fields stay null.
 */
public final class LookedUpProduct {

    /**
     * Kept as the raw string from the reply; nothing here parses or checks it.
     */
    @SerializedName("rpn")
    private String rpn;
    @SerializedName("upc")
    private String upc;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("brand")
    private String brand;
    @SerializedName("category")
    private String category;
    @SerializedName("size")
    private String size;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("rewards_group")
    private String rewardsGroup;
    @SerializedName("competitor_rewards_group")
    private String competitorRewardsGroup;

    public String rpn() {
        return rpn;
    }

    public String upc() {
        return upc;
    }

    public String productName() {
        return productName;
    }

    public String brand() {
        return brand;
    }

    public String category() {
        return category;
    }

    public String size() {
        return size;
    }

    public String imageUrl() {
        return imageUrl;
    }

    public String rewardsGroup() {
        return rewardsGroup;
    }

    public String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    /**
     * imageUrl and both rewards group fields are left out of the printed form.
     */
    @Override
    public String toString() {
        return "LookedUpProduct{" + "rpn='" + rpn + '\'' + ", upc='" + upc + '\'' + ", productName='" + productName + '\''
                + ", brand='" + brand + '\'' + ", category='" + category + '\'' + ", size='" + size + '\'' + '}';
    }
}

/*
 * Gson model of one purchased product. Gson fills in the identity and pricing fields, and later
 * steps can set the naming, category and rewards fields through the setters. The copy constructor
 * gives a field-by-field duplicate of all thirteen fields.
 */
package com.microblink.internal.services.amazon;

import com.google.gson.annotations.SerializedName;

public final class AmazonProduct implements Cloneable {

    @SerializedName("asin")
    private String asin;

    @SerializedName("desc")
    private String description;

    @SerializedName("price")
    private float price;

    @SerializedName("qty")
    private int qty;

    @SerializedName("brand")
    private String brand;

    @SerializedName("category")
    private String category;

    @SerializedName("upc")
    private String upc;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("size")
    private String size;

    @SerializedName("rewards_group")
    private String rewardsGroup;

    @SerializedName("competitor_rewards_group")
    private String competitorRewardsGroup;

    /**
     * Has no SerializedName, so Gson maps it to a JSON key named "voided" by default.
     */
    private boolean voided;

    /**
     * No-argument constructor used by Gson during deserialization.
     */
    public AmazonProduct() {
    }

    /**
     * Copies all thirteen fields. Every field is a String or a primitive, so no mutable object is
     * shared between the copy and the original.
     */
    public AmazonProduct(final AmazonProduct rhs) {
        this.asin = rhs.asin;
        this.description = rhs.description;
        this.price = rhs.price;
        this.qty = rhs.qty;
        this.brand = rhs.brand;
        this.category = rhs.category;
        this.upc = rhs.upc;
        this.imageUrl = rhs.imageUrl;
        this.productName = rhs.productName;
        this.size = rhs.size;
        this.rewardsGroup = rhs.rewardsGroup;
        this.competitorRewardsGroup = rhs.competitorRewardsGroup;
        this.voided = rhs.voided;
    }

    /**
     * asin, description, price, qty and voided have no setter here, so only Gson or the copy
     * constructor assigns them.
     */
    public final String asin() {
        return asin;
    }

    public final String brand() {
        return brand;
    }

    /**
     * Setters such as this one replace a field in place; they return nothing and do not validate
     * the value.
     */
    public final void brand(String brand) {
        this.brand = brand;
    }

    public final String category() {
        return category;
    }

    public final void category(final String category) {
        this.category = category;
    }

    public final String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    /**
     * The competitor group is kept apart from rewardsGroup, and each has its own getter and
     * setter.
     */
    public final void competitorRewardsGroup(final String group) {
        competitorRewardsGroup = group;
    }

    public final String description() {
        return description;
    }

    public final String imageUrl() {
        return imageUrl;
    }

    public final void imageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Defaults to 0 when the JSON has no price key.
     */
    public final float price() {
        return price;
    }

    public final String productName() {
        return productName;
    }

    public final void productName(String productName) {
        this.productName = productName;
    }

    /**
     * Defaults to 0 when the JSON has no qty key.
     */
    public final int qty() {
        return qty;
    }

    public final String rewardsGroup() {
        return rewardsGroup;
    }

    public final void rewardsGroup(final String group) {
        rewardsGroup = group;
    }

    public final String size() {
        return size;
    }

    public final void size(final String size) {
        this.size = size;
    }

    @Override
    public final String toString() {
        // Includes every field, including voided, which is useful when logging a product.
        return "AmazonProduct{" +
                "asin='" + asin + '\'' +
                ", description='" + description + '\'' +
                ", price=" + price +
                ", qty=" + qty +
                ", brand='" + brand + '\'' +
                ", category='" + category + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", productName='" + productName + '\'' +
                ", size='" + size + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                ", voided=" + voided +
                '}';
    }

    public final String upc() {
        return upc;
    }

    public final void upc(String upc) {
        this.upc = upc;
    }

    /**
     * Defaults to false when the JSON has no voided key.
     */
    public final boolean voided() {
        return voided;
    }
}

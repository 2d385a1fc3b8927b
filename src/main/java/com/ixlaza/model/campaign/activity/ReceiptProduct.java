/*
 * One receipt line item that Gson maps from snake_case JSON keys; price stays a string, and data
 * nests a ProductListItem.
 */
package com.ixlaza.model.campaign.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.product.ProductListItem;

public class ReceiptProduct {

    @SerializedName("upc")
    @Expose
    public String upc;
    @SerializedName("price")
    @Expose
    public String price;
    @SerializedName("product_name")
    @Expose
    public String productName;
    @SerializedName("quantity")
    @Expose
    public int quantity;
    @SerializedName("data")
    @Expose
    public ProductListItem data;

}

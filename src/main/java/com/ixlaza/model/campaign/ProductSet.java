/*
 * Pairs a nullable boxed activity id with a list of cashback product ids, which starts empty,
 * under the JSON keys activity_id and cashback_products.
 */
package com.ixlaza.model.campaign;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductSet {
    @SerializedName("activity_id")
    @Expose
    public Long activityId;
    @SerializedName("cashback_products")
    @Expose
    public List<Long> cashbackProducts = new ArrayList<>();
}

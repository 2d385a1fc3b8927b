/*
 * Base request fields; the static cashbackProductId is one value shared by all instances and
 * subclasses.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequest {
    public static Integer cashbackProductId;
    public Integer cashback_product_id;
}

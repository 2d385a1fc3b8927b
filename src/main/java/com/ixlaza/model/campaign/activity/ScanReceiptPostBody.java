/*
 * Request body for a scanned receipt that Gson writes under each SerializedName; total,
 * receipt_date and receipt_time stay strings as received.
 */
package com.ixlaza.model.campaign.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScanReceiptPostBody {
    @SerializedName("blink_id")
    @Expose
    public String blinkId;

    @SerializedName("activity_id")
    @Expose
    public String activityId;

    /**
     * images starts as an empty list that callers can add to directly.
     */
    @SerializedName("images")
    @Expose
    public List<String> images = new ArrayList<String>();

    /**
     * items starts null, and Gson skips null fields by default, so an unset list is left out of
     * the JSON.
     */
    @SerializedName("items")
    @Expose
    public List<ReceiptProduct> items = null;
    @SerializedName("merchant_name")
    @Expose
    public String merchantName;
    @SerializedName("total")
    @Expose
    public String total;
    @SerializedName("store_zip")
    @Expose
    public String storeZip;
    @SerializedName("is_duplicate")
    @Expose
    public boolean isDuplicate;
    @SerializedName("receipt_date")
    @Expose
    public String receiptDate;
    @SerializedName("receipt_time")
    @Expose
    public String receiptTime;
}

/*
 * Receipt request that sends a raw micro_response string, the activity id and an image list that
 * starts empty, in place of parsed items.
 */
package com.ixlaza.model.campaign.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScanReceiptRawPostBody {
    @SerializedName("micro_response")
    @Expose
    public String microResponse;

    @SerializedName("activity_id")
    @Expose
    public String activityId;

    @SerializedName("images")
    @Expose
    public List<String> images = new ArrayList<String>();
}

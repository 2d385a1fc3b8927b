/*
 * Write-review request; save_video is a primitive that defaults to false, and the Long ids stay
 * null unless set.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestSubmitWriteReview extends ActivityRequest {
    public Long product_pk;
    public String badge_id;
    public boolean save_video;
    public String file;

    public Long activity_id;
    public Long product_id;
}

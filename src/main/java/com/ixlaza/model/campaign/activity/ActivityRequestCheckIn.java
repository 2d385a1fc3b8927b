/*
 * Check-in request; result defaults to true and both social flags default to false.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestCheckIn extends ActivityRequest {
    public Boolean result = true;
    public Boolean facebook = false;
    public Boolean twitter = false;
    public Long campaign_id;
    public String text;
}

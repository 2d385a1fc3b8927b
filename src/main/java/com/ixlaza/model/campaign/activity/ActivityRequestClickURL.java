/*
 * Request carrying the next value for a click-link activity.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestClickURL extends ActivityRequest {
    public String next;
}

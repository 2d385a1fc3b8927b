/*
 * Request carrying one free-text value, which is null unless set.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestSubmitText extends ActivityRequest {
    public String text;
}

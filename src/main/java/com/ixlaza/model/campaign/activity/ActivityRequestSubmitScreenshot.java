/*
 * Screenshot request with a file and two primitive social flags that default to false.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestSubmitScreenshot extends ActivityRequest {
    public boolean facebook;
    public boolean twitter;
    public String file;
}

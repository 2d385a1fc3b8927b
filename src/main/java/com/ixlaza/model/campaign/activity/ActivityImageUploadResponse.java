/*
 * Plain holder for an uploaded image's url and filename, with no behaviour.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityImageUploadResponse {
    public String url;
    public String filename;

}

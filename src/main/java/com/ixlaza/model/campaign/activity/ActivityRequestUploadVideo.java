/*
 * Extends ActivityRequest with two string fields: file and backend.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestUploadVideo extends ActivityRequest {
    public String file;
    public String backend;
}

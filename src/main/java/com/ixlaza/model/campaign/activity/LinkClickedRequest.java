/*
 * Request body pairing a url with a nullable Long activity_id.
 */
package com.ixlaza.model.campaign.activity;

public class LinkClickedRequest {
    public String url;
    public Long activity_id;
}

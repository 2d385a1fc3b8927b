/*
 * Carries a key and a url returned together in one response.
 */
package com.ixlaza.model.campaign.activity;

public class GetVideoKeyResponse {
    public String key;
    public String url;
}

/*
 * Request with a plain link and a separate video link.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestSubmitLink extends ActivityRequest {
    public String link;
    public String youtube_link;
}

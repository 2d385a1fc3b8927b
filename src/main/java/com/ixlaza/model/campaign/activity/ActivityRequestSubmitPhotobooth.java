/*
 * Photobooth request whose string options default to empty rather than null, while the flags
 * default to false and product_id to null.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestSubmitPhotobooth extends ActivityRequest {
    public String text = "";
    public boolean facebook;
    public boolean twitter;
    public String frame = "";
    public String sticker = "";
    public String filter = "";
    public Long product_id;
    public String file;
}

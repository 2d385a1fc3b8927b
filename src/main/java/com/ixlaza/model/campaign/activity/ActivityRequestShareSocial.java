/*
 * Share-social request; the Boolean and Long fields stay null unless set.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestShareSocial extends ActivityRequest {
    public String backend;
    public String file;
    public String message;
    public String picture;
    public Boolean facebook;
    public Boolean twitter;
    public Long campaign_id;
}

/*
 * Request naming the backend used to connect a social account.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestConnectSocial extends ActivityRequest {
    public String backend;
}

/*
 * Response holding a single boolean, accept, which defaults to false.
 */
package com.ixlaza.model.campaign.activity;

public class LinkClickedResponse {
    public boolean accept;
}

/*
 * Request pairing a contest id with a photo id.
 */
package com.ixlaza.model.campaign.activity;

public class ActivityRequestSubmitContestPhoto extends ActivityRequest {
    public Long contest_id;
    public Long photo_id;
}

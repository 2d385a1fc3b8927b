/*
 * Holds an id and a list of ActivityStatus results.
 */
package com.ixlaza.model.campaign.activity;

import java.util.List;

public class ActivityResponse {
    public List<ActivityStatus> results;
    public String id;
}

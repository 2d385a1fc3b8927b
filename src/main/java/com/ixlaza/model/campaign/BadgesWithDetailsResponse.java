/*
 * Response wrapper that holds a list of BadgeListItem in data, empty by default.
 */
package com.ixlaza.model.campaign;

import com.ixlaza.model.campaign.badge.BadgeListItem;

import java.util.ArrayList;
import java.util.List;

public class BadgesWithDetailsResponse {

    public List<BadgeListItem> data = new ArrayList<>();

}

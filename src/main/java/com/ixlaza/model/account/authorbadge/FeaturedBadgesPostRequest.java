package com.ixlaza.model.account.authorbadge;

import java.util.ArrayList;

/**
 * Request body listing the badge ids to feature; the constructor keeps the caller's own list
 * rather than a copy.
 */
public class FeaturedBadgesPostRequest {

    public ArrayList<Long> featured_badge_ids;

    public FeaturedBadgesPostRequest(ArrayList<Long> featuredBadgeIds){
        this.featured_badge_ids = featuredBadgeIds;
    }
}

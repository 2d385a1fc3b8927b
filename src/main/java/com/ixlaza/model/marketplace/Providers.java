package com.ixlaza.model.marketplace;

import com.ixlaza.model.campaign.activity.ActivitySocialProvider;

import java.util.List;

/**
 * providers has package access and no accessor, so only this package can read it.
 */
public class Providers {

    /**
     * A list of ActivitySocialProvider objects
     */
    List<ActivitySocialProvider> providers;
}

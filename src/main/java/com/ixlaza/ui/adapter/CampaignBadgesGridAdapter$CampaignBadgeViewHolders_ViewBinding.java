/*
 * Connects the badge grid holder's three view fields to views in its item layout and later clears
 * them. ButterKnife.bind in the holder's constructor runs this constructor, so the fields are
 * filled before any bind, and unbind may be called only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.CircleProgressImageView;

public class CampaignBadgesGridAdapter$CampaignBadgeViewHolders_ViewBinding implements Unbinder {
    private CampaignBadgesGridAdapter.CampaignBadgeViewHolders target;

    /**
     * Each lookup requires the id to be present in the given view with the stated type; otherwise
     * ButterKnife throws, and the quoted field name in the message identifies which one failed.
     */
    public CampaignBadgesGridAdapter$CampaignBadgeViewHolders_ViewBinding(CampaignBadgesGridAdapter.CampaignBadgeViewHolders campaignBadgeViewHolders, View view) {
        this.target = campaignBadgeViewHolders;
        campaignBadgeViewHolders.rootContainer = Utils.findRequiredViewAsType(view, R.id.rl_root_container, "field 'rootContainer'", RelativeLayout.class);
        campaignBadgeViewHolders.circleProgressView = Utils.findRequiredViewAsType(view, R.id.cp_top_circle, "field 'circleProgressView'", CircleProgressImageView.class);
        campaignBadgeViewHolders.badgeTitleView = Utils.findRequiredViewAsType(view, R.id.tv_badge_title, "field 'badgeTitleView'", TextView.class);
    }

    /**
     * Clearing target first means a second call finds it null and throws instead of clearing
     * twice.
     */
    @Override
    public void unbind() {
        CampaignBadgesGridAdapter.CampaignBadgeViewHolders campaignBadgeViewHolders = this.target;
        if (campaignBadgeViewHolders == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            campaignBadgeViewHolders.rootContainer = null;
            campaignBadgeViewHolders.circleProgressView = null;
            campaignBadgeViewHolders.badgeTitleView = null;
        }
    }
}

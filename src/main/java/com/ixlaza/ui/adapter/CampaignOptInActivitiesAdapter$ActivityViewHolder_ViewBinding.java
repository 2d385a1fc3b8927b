/*
 * Fills the opt-in activity holder's name, information and top divider fields from its item layout
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor runs this
 * constructor, and unbind works only once.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignOptInActivitiesAdapter$ActivityViewHolder_ViewBinding implements Unbinder {
    private CampaignOptInActivitiesAdapter.ActivityViewHolder target;

    /**
     * Every id must be present in the view; the two text fields must also be TextViews, while the
     * divider may be any View.
     */
    public CampaignOptInActivitiesAdapter$ActivityViewHolder_ViewBinding(CampaignOptInActivitiesAdapter.ActivityViewHolder activityViewHolder, View view) {
        this.target = activityViewHolder;
        activityViewHolder.tvActivityName = Utils.findRequiredViewAsType(view, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
        activityViewHolder.tvActivityInformation = Utils.findRequiredViewAsType(view, R.id.tv_activity_information, "field 'tvActivityInformation'", TextView.class);
        activityViewHolder.vTopDivider = Utils.findRequiredView(view, R.id.v_top_divider, "field 'vTopDivider'");
    }

    /**
     * Throws IllegalStateException if the bindings were already cleared.
     */
    @Override
    public void unbind() {
        CampaignOptInActivitiesAdapter.ActivityViewHolder activityViewHolder = this.target;
        if (activityViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activityViewHolder.tvActivityName = null;
            activityViewHolder.tvActivityInformation = null;
            activityViewHolder.vTopDivider = null;
        }
    }
}

/*
 * Binds the prize row holder's image and two text views from the source view by id, and nulls them
 * again on unbind; a second unbind throws because the target reference is cleared first.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignBadgePrizesAdapter$CampaignBadgePrizeViewHolder_ViewBinding implements Unbinder {
    private CampaignBadgePrizesAdapter.CampaignBadgePrizeViewHolder target;

    public CampaignBadgePrizesAdapter$CampaignBadgePrizeViewHolder_ViewBinding(CampaignBadgePrizesAdapter.CampaignBadgePrizeViewHolder target, View source) {
        this.target = target;

        // A missing or wrongly typed view for any of these ids makes binding fail with an
        // exception naming the field.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'tvBottom'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        CampaignBadgePrizesAdapter.CampaignBadgePrizeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvBottom = null;
        target.tvRight = null;
    }
}

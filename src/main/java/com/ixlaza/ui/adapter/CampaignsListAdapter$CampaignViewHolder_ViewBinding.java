/*
 * Finds the three text views of a campaign row inside the given root view and stores them in the
 * holder's fields, and later sets those fields back to null. The constructor must run before
 * unbind. Unbind works once per instance, and a second call throws IllegalStateException.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignsListAdapter$CampaignViewHolder_ViewBinding implements Unbinder {
  private CampaignsListAdapter.CampaignViewHolder target;

  public CampaignsListAdapter$CampaignViewHolder_ViewBinding(
      CampaignsListAdapter.CampaignViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids fails here while the holder
    // is being built, instead of leaving a null field.
    target.tvCampaignName = Utils.findRequiredViewAsType(source, R.id.tv_campaign_name, "field 'tvCampaignName'", TextView.class);
    target.tvCampaignDate = Utils.findRequiredViewAsType(source, R.id.tv_campaign_date, "field 'tvCampaignDate'", TextView.class);
    target.tvCampaignsButton = Utils.findRequiredViewAsType(source, R.id.tv_campaigns_button, "field 'tvCampaignsButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CampaignsListAdapter.CampaignViewHolder target = this.target;
    // The stored target is cleared before the fields, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCampaignName = null;
    target.tvCampaignDate = null;
    target.tvCampaignsButton = null;
  }
}

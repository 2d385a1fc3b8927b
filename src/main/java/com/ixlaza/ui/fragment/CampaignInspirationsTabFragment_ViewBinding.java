/*
 * Connects CampaignInspirationsTabFragment's four view fields to the views found by id in its
 * layout, and sets them back to null on unbind. Utils.findRequiredViewAsType fails if an id is
 * absent or has the wrong type, so the layout must contain all four views.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amar.library.ui.StickyScrollView;
import com.ixlaza.R;

public class CampaignInspirationsTabFragment_ViewBinding implements Unbinder {
  private CampaignInspirationsTabFragment target;

  public CampaignInspirationsTabFragment_ViewBinding(CampaignInspirationsTabFragment target,
      View source) {
    this.target = target;

    target.rvSocialShares = Utils.findRequiredViewAsType(source, R.id.rv_social_shares, "field 'rvSocialShares'", RecyclerView.class);
    target.svRootScroll = Utils.findRequiredViewAsType(source, R.id.sv_root_scroll, "field 'svRootScroll'", StickyScrollView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbLoading'", ProgressBar.class);
    target.svBeFirst = Utils.findRequiredViewAsType(source, R.id.sv_be_first, "field 'svBeFirst'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CampaignInspirationsTabFragment target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null is how the fragment's async callbacks can tell that its views
    // are gone.
    target.rvSocialShares = null;
    target.svRootScroll = null;
    target.pbLoading = null;
    target.svBeFirst = null;
  }
}

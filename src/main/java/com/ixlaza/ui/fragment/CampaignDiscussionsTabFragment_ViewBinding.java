/*
 * Connects CampaignDiscussionsTabFragment's four annotated view fields to views found by id in the
 * inflated root, and unbind sets them back to null.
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

public class CampaignDiscussionsTabFragment_ViewBinding implements Unbinder {
  private CampaignDiscussionsTabFragment target;

  public CampaignDiscussionsTabFragment_ViewBinding(CampaignDiscussionsTabFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type.
    target.rvDiscussions = Utils.findRequiredViewAsType(source, R.id.rv_social_shares, "field 'rvDiscussions'", RecyclerView.class);
    target.svRootScroll = Utils.findRequiredViewAsType(source, R.id.sv_root_scroll, "field 'svRootScroll'", StickyScrollView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbLoading'", ProgressBar.class);
    target.svBeFirst = Utils.findRequiredViewAsType(source, R.id.sv_be_first, "field 'svBeFirst'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CampaignDiscussionsTabFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDiscussions = null;
    target.svRootScroll = null;
    target.pbLoading = null;
    target.svBeFirst = null;
  }
}

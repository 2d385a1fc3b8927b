/*
 * Binds MyCashbackProductsTabFragment's five view fields to the views of its inflated layout,
 * throwing if a required id is absent or has the wrong type, and clears them again on unbind. It
 * adds no click listeners, so unbind only nulls fields.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyCashbackProductsTabFragment_ViewBinding implements Unbinder {
  private MyCashbackProductsTabFragment target;

  public MyCashbackProductsTabFragment_ViewBinding(MyCashbackProductsTabFragment target,
      View source) {
    this.target = target;

    target.tvClaimed = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.tv_claimed, "field 'tvClaimed'", TextView.class);
    target.rvClaimedProducts = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.rv_claimed_products, "field 'rvClaimedProducts'", RecyclerView.class);
    target.tvRedeemed = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.tv_redeemed, "field 'tvRedeemed'", TextView.class);
    target.rvRedeemedProducts = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.rv_redeemed_products, "field 'rvRedeemedProducts'", RecyclerView.class);
    target.llNoRedeemedYet = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.ll_no_redeemed_yet, "field 'llNoRedeemedYet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCashbackProductsTabFragment target = this.target;
    // A binding can be cleared only once; the fragment's rvClaimedProducts becomes null here,
    // which fillContent uses to detect that no view is present.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClaimed = null;
    target.rvClaimedProducts = null;
    target.tvRedeemed = null;
    target.rvRedeemedProducts = null;
    target.llNoRedeemedYet = null;
  }
}

/*
 * Connects the dialog's carousel and description fields to views in its inflated layout, and nulls
 * them on unbind. findRequiredViewAsType throws when a view with that id is missing or has another
 * type, so a layout change surfaces at bind time.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;

public class CashbackCampaignWelcomingDialogFragment_ViewBinding implements Unbinder {
  private CashbackCampaignWelcomingDialogFragment target;

  public CashbackCampaignWelcomingDialogFragment_ViewBinding(CashbackCampaignWelcomingDialogFragment target, View source) {
    this.target = target;

    target.cvAnimationsCarousel = Utils.findRequiredViewAsType(source, R.id.cv_animations_carousel, "field 'cvAnimationsCarousel'", CarouselView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    CashbackCampaignWelcomingDialogFragment target = this.target;
    // The target is nulled on the first unbind, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvAnimationsCarousel = null;
    target.tvDescription = null;
  }
}

/*
 * Attaches CampaignWelcomingDialogFragment's carousel, description and title views, found by id in
 * its layout, and detaches them on unbind. A missing id or a wrong view type fails when binding.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;

public class CampaignWelcomingDialogFragment_ViewBinding implements Unbinder {
  private CampaignWelcomingDialogFragment target;

  public CampaignWelcomingDialogFragment_ViewBinding(CampaignWelcomingDialogFragment target,
      View source) {
    this.target = target;

    target.cvAnimationsCarousel = Utils.findRequiredViewAsType(source, R.id.cv_animations_carousel, "field 'cvAnimationsCarousel'", CarouselView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CampaignWelcomingDialogFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so onDestroyView must be the last place that
    // uses them.
    target.cvAnimationsCarousel = null;
    target.tvDescription = null;
    target.tvTitle = null;
  }
}

/*
 * Binds CampaignSucceedDialogFragment's confetti animation, animation container and campaign-name
 * views by id, and clears them on unbind. Each lookup is required, so a missing or mistyped view
 * fails when binding.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;

public class CampaignSucceedDialogFragment_ViewBinding implements Unbinder {
  private CampaignSucceedDialogFragment target;

  public CampaignSucceedDialogFragment_ViewBinding(CampaignSucceedDialogFragment target,
      View source) {
    this.target = target;

    target.lottieConfettiAnim = Utils.findRequiredViewAsType(source, R.id.lottie_confetti_anim, "field 'lottieConfettiAnim'", LottieAnimationView.class);
    target.flSuccessAnimContainer = Utils.findRequiredViewAsType(source, R.id.fl_success_anim_container, "field 'flSuccessAnimContainer'", FrameLayout.class);
    target.tvCampaignName = Utils.findRequiredViewAsType(source, R.id.tv_campaign_name, "field 'tvCampaignName'", TextView.class);
  }

  @Override
  public void unbind() {
    CampaignSucceedDialogFragment target = this.target;
    // Guards against unbinding twice, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields go back to null, so they no longer reference the released views.
    target.lottieConfettiAnim = null;
    target.flSuccessAnimContainer = null;
    target.tvCampaignName = null;
  }
}

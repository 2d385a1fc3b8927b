/*
 * Finds CashbackCampaignInfoFragment's three views by id and wires the close view's clicks to the
 * fragment's onClick method, undoing both on unbind. Every lookup is required, so the layout must
 * hold each id with the expected view type.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.carouselview.CarouselView;

public class CashbackCampaignInfoFragment_ViewBinding implements Unbinder {
  private CashbackCampaignInfoFragment target;

  /**
   * Kept so that unbind can remove the click listener from the close view.
   */
  private View ivCloseView;

  public CashbackCampaignInfoFragment_ViewBinding(final CashbackCampaignInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvThanksForSubmit = Utils.findRequiredViewAsType(source, R.id.tv_thanks_for_submit, "field 'tvThanksForSubmit'", TextView.class);
    target.cvAnimationsCarousel = Utils.findRequiredViewAsType(source, R.id.cv_animations_carousel, "field 'cvAnimationsCarousel'", CarouselView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CashbackCampaignInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThanksForSubmit = null;
    target.cvAnimationsCarousel = null;
    target.tvDescription = null;

    // Removing the listener drops its reference to the fragment, so the view no longer calls into
    // it.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

/*
 * Binds CashbackConfettiActivity's three view fields from a root view and clears them on unbind; a
 * second unbind throws because the target is already null.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;

public class CashbackConfettiActivity_ViewBinding implements Unbinder {
  private CashbackConfettiActivity target;

  public CashbackConfettiActivity_ViewBinding(CashbackConfettiActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CashbackConfettiActivity_ViewBinding(CashbackConfettiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different class.
    target.tvCashbackPrice = Utils.findRequiredViewAsType(source, R.id.tv_cashback_price, "field 'tvCashbackPrice'", TextView.class);
    target.tvCashbackCount = Utils.findRequiredViewAsType(source, R.id.tv_cashback_count, "field 'tvCashbackCount'", TextView.class);
    target.lottieConfettiAnim = Utils.findRequiredViewAsType(source, R.id.lottie_confetti_anim, "field 'lottieConfettiAnim'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    CashbackConfettiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCashbackPrice = null;
    target.tvCashbackCount = null;
    target.lottieConfettiAnim = null;
  }
}

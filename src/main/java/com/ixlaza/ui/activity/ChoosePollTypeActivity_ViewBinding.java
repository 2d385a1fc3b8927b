/*
 * Binds ChoosePollTypeActivity's two poll tiles to its fields and routes clicks on either to
 * onViewClicked with the clicked view, whose id selects the editor. unbind, allowed once, clears
 * the fields and detaches both listeners.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ChoosePollTypeActivity_ViewBinding implements Unbinder {
  private ChoosePollTypeActivity target;

  private View view7f0a0361;

  private View view7f0a03e0;

  public ChoosePollTypeActivity_ViewBinding(ChoosePollTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoosePollTypeActivity_ViewBinding(final ChoosePollTypeActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookup fails with the quoted description if the tile is missing; castView
    // then checks it is a FrameLayout before it is assigned.
    view = Utils.findRequiredView(source, R.id.fl_compare_products, "field 'flCompareProducts' and method 'onViewClicked'");
    target.flCompareProducts = Utils.castView(view, R.id.fl_compare_products, "field 'flCompareProducts'", FrameLayout.class);
    view7f0a0361 = view;
    // The debounced listener passes the clicked view p0 on, so one handler can branch on its id
    // for both tiles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_yes_no_poll, "field 'flYesNoPoll' and method 'onViewClicked'");
    target.flYesNoPoll = Utils.castView(view, R.id.fl_yes_no_poll, "field 'flYesNoPoll'", FrameLayout.class);
    view7f0a03e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChoosePollTypeActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCompareProducts = null;
    target.flYesNoPoll = null;

    view7f0a0361.setOnClickListener(null);
    view7f0a0361 = null;
    view7f0a03e0.setOnClickListener(null);
    view7f0a03e0 = null;
  }
}

/*
 * Binds the discussions screen's three views to its fields by id and clears them on unbind; it
 * attaches no listeners. Every lookup is required, so a layout missing any of these ids throws as
 * soon as the binding is built.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.TwoChoiceButton;

public class BrandDiscussionsActivity_ViewBinding implements Unbinder {
  private BrandDiscussionsActivity target;

  public BrandDiscussionsActivity_ViewBinding(BrandDiscussionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandDiscussionsActivity_ViewBinding(BrandDiscussionsActivity target, View source) {
    this.target = target;

    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", NestedScrollView.class);
    target.twoChoiceButton = Utils.findRequiredViewAsType(source, R.id.tcb_sort_type_button, "field 'twoChoiceButton'", TwoChoiceButton.class);
  }

  @Override
  public void unbind() {
    BrandDiscussionsActivity target = this.target;
    // Rejects a second unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
    target.svContainer = null;
    target.twoChoiceButton = null;
  }
}

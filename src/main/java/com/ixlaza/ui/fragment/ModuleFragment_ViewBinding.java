/*
 * Binds the rv_items view into ModuleFragment.rvItems and clears it on unbind. The lookup is
 * required, so a layout without that id fails when binding, and a second unbind throws.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ModuleFragment_ViewBinding implements Unbinder {
  private ModuleFragment target;

  public ModuleFragment_ViewBinding(ModuleFragment target, View source) {
    this.target = target;

    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModuleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.rvItems = null;
  }
}

/*
 * Finds the required FrameLayout v_module_container in the given view, or in the window's decor
 * view, and stores it on the activity. unbind clears that reference and throws
 * IllegalStateException if called a second time.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ModulesActivity_ViewBinding implements Unbinder {
  private ModulesActivity target;

  public ModulesActivity_ViewBinding(ModulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModulesActivity_ViewBinding(ModulesActivity target, View source) {
    this.target = target;

    target.v_module_container = Utils.findRequiredViewAsType(source, R.id.v_module_container, "field 'v_module_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ModulesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_module_container = null;
  }
}

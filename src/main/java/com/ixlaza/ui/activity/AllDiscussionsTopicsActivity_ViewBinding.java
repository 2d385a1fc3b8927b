/*
 * Looks up the two required RecyclerViews of AllDiscussionsTopicsActivity by id from a root view.
 * unbind nulls them once and throws if it is called again.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AllDiscussionsTopicsActivity_ViewBinding implements Unbinder {
  private AllDiscussionsTopicsActivity target;

  @UiThread
  public AllDiscussionsTopicsActivity_ViewBinding(AllDiscussionsTopicsActivity target) {
    // Binds against the decor view, so the layout must already be set, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDiscussionsTopicsActivity_ViewBinding(AllDiscussionsTopicsActivity target, View source) {
    this.target = target;

    target.rvModules = Utils.findRequiredViewAsType(source, R.id.rv_modules, "field 'rvModules'", RecyclerView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_filters, "field 'rvFilters'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDiscussionsTopicsActivity target = this.target;
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvModules = null;
    target.rvFilters = null;

    this.target = null;
  }
}

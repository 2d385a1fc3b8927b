/*
 * Assigns seven home-screen views, found by id under a root view, to HomepageActivity fields, and
 * attaches no click handlers. A missing id, or a view of the wrong class, throws
 * IllegalStateException during construction. unbind nulls the fields again and throws if called
 * twice.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ParentRecyclerView;
import com.ixlaza.ui.view.SwipeRefreshLayoutCustom;

public class HomepageActivity_ViewBinding implements Unbinder {
  private HomepageActivity target;

  public HomepageActivity_ViewBinding(HomepageActivity target) {
    // The root is the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomepageActivity_ViewBinding(HomepageActivity target, View source) {
    this.target = target;

    // The view at rv_modules must be a ParentRecyclerView and the one at sw_refresh a
    // SwipeRefreshLayoutCustom, or the type check fails.
    target.rvModules = Utils.findRequiredViewAsType(source, R.id.rv_modules, "field 'rvModules'", ParentRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'refreshLayout'", SwipeRefreshLayoutCustom.class);
    target.splashContainer = Utils.findRequiredViewAsType(source, R.id.fl_splash_container, "field 'splashContainer'", FrameLayout.class);
    target.tvSplashText = Utils.findRequiredViewAsType(source, R.id.tv_splash_text, "field 'tvSplashText'", TextView.class);
    // Bound as a plain View, so only the view's presence is checked.
    target.vTextAnim = Utils.findRequiredView(source, R.id.v_text_anim, "field 'vTextAnim'");
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_filters, "field 'rvFilters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomepageActivity target = this.target;
    // target was nulled by the first unbind, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvModules = null;
    target.refreshLayout = null;
    target.splashContainer = null;
    target.tvSplashText = null;
    target.vTextAnim = null;
    target.llRootContainer = null;
    target.rvFilters = null;
  }
}

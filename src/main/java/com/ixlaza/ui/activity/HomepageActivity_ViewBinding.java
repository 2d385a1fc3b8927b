package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.d_2;

import com.ixlaza.R;
import com.ixlaza.ui.view.ParentRecyclerView;
import com.ixlaza.ui.view.SwipeRefreshLayoutCustom;

/**
 * Binds HomepageActivity's views only. With no click handlers, unbind() has no listeners to
 * remove.
 */
public class HomepageActivity_ViewBinding implements Unbinder {
  private HomepageActivity target;

  /**
   * The decor view is the search root, so the content layout must be set first.
   */
  public HomepageActivity_ViewBinding(HomepageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomepageActivity_ViewBinding(HomepageActivity target, View source) {
    this.target = target;

    target.rvModules = d_2.c(source, R.id.rv_modules, "field 'rvModules'", ParentRecyclerView.class);
    target.refreshLayout = d_2.c(source, R.id.sw_refresh, "field 'refreshLayout'", SwipeRefreshLayoutCustom.class);
    target.splashContainer = d_2.c(source, R.id.fl_splash_container, "field 'splashContainer'", FrameLayout.class);
    target.tvSplashText = d_2.c(source, R.id.tv_splash_text, "field 'tvSplashText'", TextView.class);
    // vTextAnim is bound as a plain View, with no type passed.
    target.vTextAnim = d_2.a(source, R.id.v_text_anim, "field 'vTextAnim'");
    target.llRootContainer = d_2.c(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    target.rvFilters = d_2.c(source, R.id.rv_filters, "field 'rvFilters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomepageActivity target = this.target;
    // Calling unbind() twice throws IllegalStateException. After the first call every field below
    // is null.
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

/*
 * Connects DailyStreakActivity to its layout: it fills the day label and both lists, and routes
 * clicks on tv_terms and iv_back to onTermsClicked and onBackClicked. It keeps those two views so
 * unbind can detach their listeners. After unbind, target is null and a second call throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class DailyStreakActivity_ViewBinding implements Unbinder {
  private DailyStreakActivity target;

  private View viewTerms;

  private View viewBack;

  @UiThread
  public DailyStreakActivity_ViewBinding(DailyStreakActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyStreakActivity_ViewBinding(final DailyStreakActivity target, View source) {
    this.target = target;

    View view;
    target.tvDayInCircle = Utils.findRequiredViewAsType(source, R.id.tv_day_in_circle, "field 'tvDayInCircle'", TextView.class);
    target.rvStreaks = Utils.findRequiredViewAsType(source, R.id.rv_streaks, "field 'rvStreaks'", RecyclerView.class);
    target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rv_tasks, "field 'rvTasks'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_terms, "method 'onTermsClicked'");
    viewTerms = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap opens the terms page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyStreakActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayInCircle = null;
    target.rvStreaks = null;
    target.rvTasks = null;

    // Detaching the listeners breaks the path from these views back to the activity captured in
    // the anonymous listeners.
    viewTerms.setOnClickListener(null);
    viewTerms = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

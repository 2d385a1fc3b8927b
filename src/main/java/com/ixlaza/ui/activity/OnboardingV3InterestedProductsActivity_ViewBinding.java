/*
 * Connects OnboardingV3InterestedProductsActivity to its layout. It finds the submit button,
 * product grid and search row under the given root view, stores them in the activity's fields, and
 * routes taps on the button and the search row to onSubmitClicked and onDeleteSearchClicked.
 * unbind reverses all of this and may be called only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class OnboardingV3InterestedProductsActivity_ViewBinding implements Unbinder {
  private OnboardingV3InterestedProductsActivity target;

  private View viewSubmit;

  private View viewSearch;

  public OnboardingV3InterestedProductsActivity_ViewBinding(
      OnboardingV3InterestedProductsActivity target) {
    // When only the activity is given, views are looked up from the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OnboardingV3InterestedProductsActivity_ViewBinding(
      final OnboardingV3InterestedProductsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed or removed view is caught at bind time.
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'bSubmit' and method 'onSubmitClicked'");
    target.bSubmit = Utils.castView(view, R.id.b_submit, "field 'bSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // yields a single onSubmitClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onDeleteSearchClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingV3InterestedProductsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bSubmit = null;
    target.rvProducts = null;
    target.llSearch = null;

    // Removing the listeners stops the views from referencing the activity through their click
    // callbacks.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}

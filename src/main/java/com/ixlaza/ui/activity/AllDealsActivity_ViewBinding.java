/*
 * Binds AllDealsActivity's views by id from a root view; the findRequired calls fail when a view
 * is missing or has the wrong type. Taps on the clear-filter text reach onClearFiltersClicked
 * through a debouncing listener. unbind undoes this once: it nulls the fields, detaches the
 * listener and drops the target.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AllDealsActivity_ViewBinding implements Unbinder {
  private AllDealsActivity target;

  private View viewClearFilter;

  @UiThread
  public AllDealsActivity_ViewBinding(AllDealsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDealsActivity_ViewBinding(final AllDealsActivity target, View source) {
    this.target = target;

    View view;
    target.rvDeals = Utils.findRequiredViewAsType(source, R.id.rv_deals, "field 'rvDeals'", RecyclerView.class);
    target.tvSearchResultText = Utils.findRequiredViewAsType(source, R.id.tv_search_result_text, "field 'tvSearchResultText'", TextView.class);
    target.tvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_search_text, "field 'tvSearchText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_filter, "field 'tvClearFilter' and method 'onClearFiltersClicked'");
    target.tvClearFilter = Utils.castView(view, R.id.tv_clear_filter, "field 'tvClearFilter'", TextView.class);
    // Kept so that unbind can remove the click listener.
    viewClearFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearFiltersClicked();
      }
    });
    target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDealsActivity target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDeals = null;
    target.tvSearchResultText = null;
    target.tvSearchText = null;
    target.tvClearFilter = null;
    target.llSearchContainer = null;

    viewClearFilter.setOnClickListener(null);
    viewClearFilter = null;

    this.target = null;
  }
}

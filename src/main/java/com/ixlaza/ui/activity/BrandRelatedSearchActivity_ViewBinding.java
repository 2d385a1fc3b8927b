/*
 * Connects the search activity's layout to its code. The constructors look up the filter container
 * and the empty-result container and store them in the activity's fields. They also attach click
 * handlers to the filter container and the write-a-review button, which call the activity's
 * handler methods. unbind must run once, after binding, to drop the activity reference, clear
 * those fields and remove both listeners.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BrandRelatedSearchActivity_ViewBinding implements Unbinder {
  private BrandRelatedSearchActivity target;

  private View filterRootContainerView;

  private View writeReviewButtonView;

  /**
   * Uses the activity window's decor view as the root, so the lookups only succeed once the
   * activity's content view has been set.
   */
  public BrandRelatedSearchActivity_ViewBinding(BrandRelatedSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandRelatedSearchActivity_ViewBinding(final BrandRelatedSearchActivity target, View source) {
    this.target = target;

    View view;
    // The view is also kept in this object's own field so that unbind can remove its click
    // listener later.
    filterRootContainerView = Utils.findRequiredView(source, R.id.fl_filter_root_container, "field 'filterRootContainer' and method 'filterRootContainerClicked'");
    target.filterRootContainer = Utils.castView(filterRootContainerView, R.id.fl_filter_root_container, "field 'filterRootContainer'", FrameLayout.class);
    filterRootContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterRootContainerClicked();
      }
    });
    target.flEmptyResultContainer = Utils.findRequiredViewAsType(source, R.id.fl_empty_result_container, "field 'flEmptyResultContainer'", FrameLayout.class);
    // The button is not stored in the activity; only this object holds it, so that its listener
    // can be cleared.
    view = Utils.findRequiredView(source, R.id.b_write_a_review, "method 'onWriteReviewClicked'");
    writeReviewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWriteReviewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BrandRelatedSearchActivity target = this.target;
    // A second call throws, because target was set to null by the first call.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.filterRootContainer = null;
    target.flEmptyResultContainer = null;

    filterRootContainerView.setOnClickListener(null);
    filterRootContainerView = null;
    writeReviewButtonView.setOnClickListener(null);
    writeReviewButtonView = null;
  }
}

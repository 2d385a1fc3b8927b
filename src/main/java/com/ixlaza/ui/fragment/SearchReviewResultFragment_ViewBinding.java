/*
 * Connects the fragment's filter icon to filterClicked through a debouncing click listener, in
 * addition to the base fragment's bindings. unbind detaches that listener and drops the references
 * before the base unbinds.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SearchReviewResultFragment_ViewBinding extends SearchResultBaseFragment_ViewBinding {
  private SearchReviewResultFragment target;

  private View viewIvFilter;

  public SearchReviewResultFragment_ViewBinding(final SearchReviewResultFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'filterClicked'");
    viewIvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvFilter.setOnClickListener(null);
    viewIvFilter = null;

    super.unbind();
  }
}

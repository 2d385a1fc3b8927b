/*
 * Wires the search result fragment's change-type and filter icons to its click handlers, on top of
 * the bindings of the base search result screen, and releases them again. The constructor keeps
 * each icon view so that unbind can clear its listener.
 */
package com.ixlaza.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SearchProductResultFragment_ViewBinding extends SearchResultBaseFragment_ViewBinding {
  private SearchProductResultFragment target;

  private View changeTypeView;

  private View filterView;

  public SearchProductResultFragment_ViewBinding(final SearchProductResultFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_change_type, "method 'changeViewTypeClicked'");
    changeTypeView = view;
    // The debouncing listener drops further taps that come right after one, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeViewTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'filterClicked'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    changeTypeView.setOnClickListener(null);
    changeTypeView = null;
    filterView.setOnClickListener(null);
    filterView = null;

    // The base screen's bindings are released only after these two.
    super.unbind();
  }
}

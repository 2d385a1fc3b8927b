/*
 * Connects EmptySearchResultFragment's description, title and category button to its fields and
 * forwards button clicks to onClick. The constructor requires all three ids in the source view.
 * unbind nulls the fields, detaches the button listener and throws if the bindings were already
 * cleared.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class EmptySearchResultFragment_ViewBinding implements Unbinder {
  private EmptySearchResultFragment target;

  private View bOpenCategoryView;

  @UiThread
  public EmptySearchResultFragment_ViewBinding(final EmptySearchResultFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_open_category, "field 'bOpenCategory' and method 'onClick'");
    target.bOpenCategory = Utils.castView(view, R.id.b_open_category, "field 'bOpenCategory'", Button.class);
    bOpenCategoryView = view;
    // The debouncing listener drops a second click that comes in while the first is still being
    // handled, so onBackPressed is not triggered twice by that click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EmptySearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.tvTitle = null;
    target.bOpenCategory = null;

    bOpenCategoryView.setOnClickListener(null);
    bOpenCategoryView = null;
  }
}

/*
 * Binds NewLanguageInfoDialogFragment's title, description and two buttons to its layout. Clicks
 * on both buttons go to the one onViewClicked handler, which receives the clicked view so it can
 * read that button's tag. unbind nulls the fields and detaches both listeners, and it throws if
 * called twice.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewLanguageInfoDialogFragment_ViewBinding implements Unbinder {
  private NewLanguageInfoDialogFragment target;

  /**
   * Each of these views holds a click listener and is kept only so that unbind can remove it.
   */
  private View view7f0a00d2;

  private View view7f0a00e9;

  public NewLanguageInfoDialogFragment_ViewBinding(final NewLanguageInfoDialogFragment target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.tv_description, "field 'tvDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.ixlaza.R.id.b_first, "field 'bFirst' and method 'onViewClicked'");
    target.bFirst = Utils.castView(view, com.ixlaza.R.id.b_first, "field 'bFirst'", Button.class);
    view7f0a00d2 = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, which limits duplicate
    // settings requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.ixlaza.R.id.b_second, "field 'bSecond' and method 'onViewClicked'");
    target.bSecond = Utils.castView(view, com.ixlaza.R.id.b_second, "field 'bSecond'", Button.class);
    view7f0a00e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewLanguageInfoDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.bFirst = null;
    target.bSecond = null;

    // Removing the listeners stops a late tap on a detached view from calling into the fragment.
    view7f0a00d2.setOnClickListener(null);
    view7f0a00d2 = null;
    view7f0a00e9.setOnClickListener(null);
    view7f0a00e9 = null;
  }
}

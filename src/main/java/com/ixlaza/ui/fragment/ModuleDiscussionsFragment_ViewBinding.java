/*
 * Connects ModuleDiscussionsFragment to its layout. The parent binding fills rvItems first, then
 * both sort buttons and the list header are looked up and assigned to the fragment's fields. Each
 * button gets a debouncing click listener that calls onClickButton with the tapped view. unbind
 * clears these fields and listeners before the parent clears rvItems.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.ixlaza.R;

public class ModuleDiscussionsFragment_ViewBinding extends ModuleFragment_ViewBinding {
  private ModuleDiscussionsFragment target;

  /**
   * Kept so that unbind can detach the click listeners from the same views they were set on.
   */
  private View viewLatest;
  private View viewTrending;

  public ModuleDiscussionsFragment_ViewBinding(final ModuleDiscussionsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_latest, "field 'btn_latest' and method 'onClickButton'");
    target.btn_latest = Utils.castView(view, R.id.btn_latest, "field 'btn_latest'", Button.class);
    viewLatest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_trending, "field 'btn_trending' and method 'onClickButton'");
    target.btn_trending = Utils.castView(view, R.id.btn_trending, "field 'btn_trending'", Button.class);
    viewTrending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });

    target.recyclerViewHeader = Utils.findRequiredViewAsType(source, R.id.rvh_recycler_header, "field 'recyclerViewHeader'", RecyclerViewHeader.class);
  }

  @Override
  public void unbind() {
    ModuleDiscussionsFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.btn_latest = null;
    target.btn_trending = null;
    target.recyclerViewHeader = null;

    viewLatest.setOnClickListener(null);
    viewLatest = null;
    viewTrending.setOnClickListener(null);
    viewTrending = null;

    super.unbind();
  }
}

/*
 * Binds the activity's annotated view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup is required: a missing id, or a view of the wrong type, fails with the field's name
 * in the message. Views must therefore exist in the layout before binding.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class SearchBrandActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchBrandActivity target;

  public SearchBrandActivity_ViewBinding(SearchBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchBrandActivity_ViewBinding(SearchBrandActivity target, View source) {
    this.target = target;

    target.container_search = Utils.findRequiredView(source, R.id.container_search, "field 'container_search'");
    target.container_no_search = Utils.findRequiredView(source, R.id.container_no_search, "field 'container_no_search'");
    target.rvBrands = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvBrands'", RecyclerView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.rootScrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_root_scroll_container, "field 'rootScrollContainer'", NestedScrollView.class);
    target.flEmptyResultContainer = Utils.findRequiredViewAsType(source, R.id.fl_empty_result_container, "field 'flEmptyResultContainer'", FrameLayout.class);
    target.etCustomName = Utils.findRequiredViewAsType(source, R.id.et_custom_name, "field 'etCustomName'", EditText.class);
    target.customBrandContainer = Utils.findRequiredViewAsType(source, R.id.fl_custom_brand_container, "field 'customBrandContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchBrandActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds references to its views.
    target.container_search = null;
    target.container_no_search = null;
    target.rvBrands = null;
    target.tv_result = null;
    target.rootScrollContainer = null;
    target.flEmptyResultContainer = null;
    target.etCustomName = null;
    target.customBrandContainer = null;
  }
}

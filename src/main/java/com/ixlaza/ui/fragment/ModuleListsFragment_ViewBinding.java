/*
 * Connects ModuleListsFragment to its inflated layout: the constructor finds each required view by
 * id, stores it in the fragment's fields and attaches click listeners that call the fragment's
 * iv_back, seeAll and btn_add_my_list methods. The three views with listeners are also kept in
 * this object so that unbind can detach them later. unbind clears this object's fields and
 * listeners before handing over to the parent binding, and it can run only once per binding.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModuleListsFragment_ViewBinding extends ModuleFragment_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private ModuleListsFragment target;

  /**
   * Each of these views holds a click listener and is kept only so that unbind can remove the
   * listener.
   */
  private View view7f0a0493;

  private View view7f0a0b6c;

  private View view7f0a0130;

  public ModuleListsFragment_ViewBinding(final ModuleListsFragment target, View source) {
    // The parent binding is built first, so its fields are bound before this class's own lookups
    // run; a required id missing from the layout makes the lookup throw.
    super(target, source);

    this.target = target;

    target.rv_trending = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.rv_trending, "field 'rv_trending'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_trending = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.tv_trending, "field 'tv_trending'", TextView.class);
    target.v_contest_header = Utils.findRequiredView(source, com.ixlaza.R.id.contest_header, "field 'v_contest_header'");
    View view;
    view = Utils.findRequiredView(source, com.ixlaza.R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = Utils.castView(view, com.ixlaza.R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0a0493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_back();
      }
    });
    target.sv_content = Utils.findRequiredViewAsType(source, com.ixlaza.R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
    target.containerTrending = Utils.findRequiredView(source, com.ixlaza.R.id.containerTrending, "field 'containerTrending'");
    // This view is bound only for its click and gets no field in the fragment.
    view = Utils.findRequiredView(source, com.ixlaza.R.id.tv_see_all_trending, "method 'seeAll'");
    view7f0a0b6c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeAll();
      }
    });
    view = Utils.findRequiredView(source, com.ixlaza.R.id.btn_add_my_list, "method 'btn_add_my_list'");
    view7f0a0130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_add_my_list();
      }
    });
  }

  @Override
  public void unbind() {
    ModuleListsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_trending = null;
    target.tv_title = null;
    target.tv_description = null;
    target.tv_trending = null;
    target.v_contest_header = null;
    target.iv_back = null;
    target.sv_content = null;
    target.containerTrending = null;

    view7f0a0493.setOnClickListener(null);
    view7f0a0493 = null;
    view7f0a0b6c.setOnClickListener(null);
    view7f0a0b6c = null;
    view7f0a0130.setOnClickListener(null);
    view7f0a0130 = null;

    // Parent bindings are cleared last, the reverse of the constructor, which bound them first.
    super.unbind();
  }
}

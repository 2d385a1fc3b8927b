/*
 * Binds ModuleArticlesTabsActivity's scroll view, tag container and item grid by id, from the
 * window's decor view or a given source view, and clears all three fields on unbind(). unbind()
 * may run only once; once the target reference is nulled, a second call throws
 * IllegalStateException.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.androidtagview.TagContainerLayout;

public class ModuleArticlesTabsActivity_ViewBinding implements Unbinder {
  private ModuleArticlesTabsActivity target;

  public ModuleArticlesTabsActivity_ViewBinding(ModuleArticlesTabsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if its id is missing from the source view or the view found has a different
   * type.
   */
  public ModuleArticlesTabsActivity_ViewBinding(ModuleArticlesTabsActivity target, View source) {
    this.target = target;

    target.rootScroll = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'rootScroll'", NestedScrollView.class);
    target.tag_container = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'tag_container'", TagContainerLayout.class);
    target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModuleArticlesTabsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootScroll = null;
    target.tag_container = null;
    target.rv_items = null;
  }
}

/*
 * Binds the activity's similar-lists grid: the constructor finds the view with that id under the
 * given root, or under the window's decor view by default, and assigns it to the activity's field.
 * unbind clears that field and the stored target.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class RelatedProductListsActivity_ViewBinding implements Unbinder {
  private RelatedProductListsActivity target;

  public RelatedProductListsActivity_ViewBinding(RelatedProductListsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RelatedProductListsActivity_ViewBinding(RelatedProductListsActivity target, View source) {
    this.target = target;

    target.rv_similar_list = Utils.findRequiredViewAsType(source, R.id.rv_similar_list, "field 'rv_similar_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RelatedProductListsActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_similar_list = null;
  }
}

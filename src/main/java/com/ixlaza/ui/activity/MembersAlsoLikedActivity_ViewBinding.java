/*
 * Looks up MembersAlsoLikedActivity's single RecyclerView by id when bound, and clears that field
 * on unbind(). A second unbind() throws IllegalStateException because the stored target is already
 * null.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class MembersAlsoLikedActivity_ViewBinding implements Unbinder {
  private MembersAlsoLikedActivity target;

  public MembersAlsoLikedActivity_ViewBinding(MembersAlsoLikedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain rv_products as a RecyclerView, or the lookup fails.
   */
  public MembersAlsoLikedActivity_ViewBinding(MembersAlsoLikedActivity target, View source) {
    this.target = target;

    target.productsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'productsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MembersAlsoLikedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsRecycler = null;
  }
}

/*
 * Connects AddToMyListActivity to its layout. The constructor finds the product header views, the
 * list view and the add button under a root, stores them in the activity's fields, and routes
 * add-button clicks to btn_add; unbind clears those fields and the listener.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AddToMyListActivity_ViewBinding implements Unbinder {
  private AddToMyListActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's btn_add field is nulled.
   */
  private View view7f0a012f;

  public AddToMyListActivity_ViewBinding(AddToMyListActivity target) {
    // Takes the window's decor view as root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AddToMyListActivity_ViewBinding(final AddToMyListActivity target, View source) {
    this.target = target;

    View view;
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_product_brand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tv_product_brand'", TextView.class);
    target.rv_all_lists = Utils.findRequiredViewAsType(source, R.id.rv_all_lists, "field 'rv_all_lists'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    view7f0a012f = view;
    // Debouncing drops a click that follows another too closely, so a double tap starts the
    // new-list screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_add();
      }
    });
  }

  @Override
  public void unbind() {
    AddToMyListActivity target = this.target;
    // Throws on a second call, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_product = null;
    target.tv_product_name = null;
    target.tv_product_brand = null;
    target.rv_all_lists = null;
    target.btn_add = null;

    view7f0a012f.setOnClickListener(null);
    view7f0a012f = null;
  }
}

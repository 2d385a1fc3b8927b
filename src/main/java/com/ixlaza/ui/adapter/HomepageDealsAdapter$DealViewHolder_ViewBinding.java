/*
 * Looks up the deals adapter's DealViewHolder views under their resource ids and stores them in
 * the holder's five fields, with the name and hashtag views expected as AutofitTextView. unbind
 * sets all five fields back to null and marks the binding cleared, so a later call throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

import me.grantland.widget.AutofitTextView;

public class HomepageDealsAdapter$DealViewHolder_ViewBinding implements Unbinder {
  private HomepageDealsAdapter.DealViewHolder target;

  public HomepageDealsAdapter$DealViewHolder_ViewBinding(HomepageDealsAdapter.DealViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'productImage'", ImageView.class);
    // The name and hashtag fields require the AutofitTextView class, so a plain TextView under
    // these ids fails the type check.
    target.productName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productName'", AutofitTextView.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.cv_root_container, "field 'rootContainer'", FrameLayout.class);
    target.hashtagName = Utils.findRequiredViewAsType(source, R.id.tv_hashtag_name, "field 'hashtagName'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    HomepageDealsAdapter.DealViewHolder target = this.target;
    // Reading and clearing the target first makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.productImage = null;
    target.productName = null;
    target.rootContainer = null;
    target.hashtagName = null;
  }
}

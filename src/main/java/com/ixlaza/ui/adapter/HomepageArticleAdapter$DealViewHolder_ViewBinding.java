/*
 * Binds the article adapter's DealViewHolder fields to the row's container, image, title and root
 * views by resource id, checking each view's type. unbind later drops all four references and
 * throws if it is called again after the bindings are cleared.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class HomepageArticleAdapter$DealViewHolder_ViewBinding implements Unbinder {
  private HomepageArticleAdapter.DealViewHolder target;

  public HomepageArticleAdapter$DealViewHolder_ViewBinding(HomepageArticleAdapter.DealViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    // Each description string names the holder field, so a layout missing this id reports which
    // field could not be filled.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'productImage'", ImageView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'articleTitle'", TextView.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.cv_root_container, "field 'rootContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomepageArticleAdapter.DealViewHolder target = this.target;
    // A null target means unbind already ran; the check throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.productImage = null;
    target.articleTitle = null;
    target.rootContainer = null;
  }
}

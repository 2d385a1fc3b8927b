/*
 * Wires the row views of a UserProductListViewHolder to its fields and clears them again. The
 * constructor looks up each view id inside the given source view and assigns it with a checked
 * type. unbind then nulls the same fields once, so the holder no longer refers to the views.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class UserProductListLinearAdapter$UserProductListViewHolder_ViewBinding implements Unbinder {

  /**
   * Held only until unbind runs; null afterwards marks the bindings as already cleared.
   */
  private UserProductListLinearAdapter.UserProductListViewHolder target;

  public UserProductListLinearAdapter$UserProductListViewHolder_ViewBinding(UserProductListLinearAdapter.UserProductListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error.
    target.iv_cover_photo = Utils.findRequiredViewAsType(source, R.id.iv_cover_photo, "field 'iv_cover_photo'", ImageView.class);
    target.tvUserProductListTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_product_list_title, "field 'tvUserProductListTitle'", TextView.class);
    target.tvUserProductListAuthor = Utils.findRequiredViewAsType(source, R.id.tv_user_product_list_author, "field 'tvUserProductListAuthor'", TextView.class);
    target.tvCreatedAgo = Utils.findRequiredViewAsType(source, R.id.tv_created_ago, "field 'tvCreatedAgo'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    // The four product thumbnails go into one list in the order iv_product_1 to iv_product_4. The
    // adapter indexes this list by cover image position, so this order decides which image lands
    // in which slot.
    target.coverImageViews = Utils.listFilteringNull(new ImageView[]{
      Utils.findRequiredViewAsType(source, R.id.iv_product_1, "field 'coverImageViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.iv_product_2, "field 'coverImageViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.iv_product_3, "field 'coverImageViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.iv_product_4, "field 'coverImageViews'", ImageView.class)
    });
  }

  @Override
  public void unbind() {
    UserProductListLinearAdapter.UserProductListViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover_photo = null;
    target.tvUserProductListTitle = null;
    target.tvUserProductListAuthor = null;
    target.tvCreatedAgo = null;
    target.tvLikeCount = null;
    target.tvCommentCount = null;
    target.coverImageViews = null;
  }
}

/*
 * Connects each view field of a product-list row holder to its view in an inflated row, and clears
 * those fields again on demand. The constructor looks up every view by id in the source view and
 * fails if any view is missing or has the wrong type. unbind nulls each field once, and a second
 * call throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ProductImagesGridView;

/**
 * Holds the bound holder until unbind runs; a null target marks the bindings as already cleared.
 */
public class UserProductListAdapter$UserProductListHolder_ViewBinding implements Unbinder {
  private UserProductListAdapter.UserProductListHolder target;

  /**
   * Each lookup throws, naming the quoted field, when the id is not found in source or the view is
   * not of the requested class. A row layout that lacks any of these twelve ids therefore fails
   * here instead of at first use.
   */
  public UserProductListAdapter$UserProductListHolder_ViewBinding(UserProductListAdapter.UserProductListHolder target, View source) {
    this.target = target;

    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'rootContainer'", LinearLayout.class);
    target.tv_discussion_title = Utils.findRequiredViewAsType(source, R.id.tv_discussion_title, "field 'tv_discussion_title'", TextView.class);
    target.tv_discussion = Utils.findRequiredViewAsType(source, R.id.tv_discussion, "field 'tv_discussion'", TextView.class);
    target.tv_days_ago = Utils.findRequiredViewAsType(source, R.id.tv_days_ago, "field 'tv_days_ago'", TextView.class);
    target.iv_photo_profile = Utils.findRequiredViewAsType(source, R.id.iv_photo_profile, "field 'iv_photo_profile'", ImageView.class);
    target.tv_likes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_dots = Utils.findRequiredViewAsType(source, R.id.tv_dots, "field 'tv_dots'", TextView.class);
    target.list_container = Utils.findRequiredViewAsType(source, R.id.listContainer, "field 'list_container'", LinearLayout.class);
    target.listGridView = Utils.findRequiredViewAsType(source, R.id.likesGallery, "field 'listGridView'", ProductImagesGridView.class);
    target.see_all_list = Utils.findRequiredViewAsType(source, R.id.seeAllList, "field 'see_all_list'", TextView.class);
    target.seeAllContainer = Utils.findRequiredViewAsType(source, R.id.seeAllContainer, "field 'seeAllContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the target and then nulling it makes unbind one-shot: a repeated call sees null and
    // throws instead of running again.
    UserProductListAdapter.UserProductListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.tv_discussion_title = null;
    target.tv_discussion = null;
    target.tv_days_ago = null;
    target.iv_photo_profile = null;
    target.tv_likes = null;
    target.iv_like = null;
    target.tv_dots = null;
    target.list_container = null;
    target.listGridView = null;
    target.see_all_list = null;
    target.seeAllContainer = null;
  }
}

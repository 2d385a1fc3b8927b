/*
 * Connects the search-result view holder's cover image, no-cover container and four cover
 * thumbnails to views found in a row, and clears them again on unbind. Every lookup is required,
 * so Butterknife throws if any of the six ids is missing from the row. unbind nulls the target
 * before clearing the fields, so a second call throws.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ListsSearchResultAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ListsSearchResultAdapter.MyViewHolder target;

  public ListsSearchResultAdapter$MyViewHolder_ViewBinding(ListsSearchResultAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.iv_cover_photo = Utils.findRequiredViewAsType(source, R.id.iv_cover_photo, "field 'iv_cover_photo'", ImageView.class);
    target.container_no_cover = Utils.findRequiredView(source, R.id.container_no_cover, "field 'container_no_cover'");
    // coverImageViews keeps the order iv_product_1 to iv_product_4, matching index i of
    // item.cover_images in the adapter's loop.
    target.coverImageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_product_1, "field 'coverImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_product_2, "field 'coverImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_product_3, "field 'coverImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_product_4, "field 'coverImageViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    ListsSearchResultAdapter.MyViewHolder target = this.target;
    // Throws on a repeated unbind, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover_photo = null;
    target.container_no_cover = null;
    target.coverImageViews = null;
  }
}

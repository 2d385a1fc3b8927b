/*
 * Fills a PhotoViewHolder's three view fields from the row view passed in as source, and clears
 * them again on unbind. Each lookup fails with an error naming the field if the id is missing or
 * the view has another type. unbind nulls target first, so calling it twice throws
 * IllegalStateException.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountImagesPreviewAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private AccountImagesPreviewAdapter.PhotoViewHolder target;

  public AccountImagesPreviewAdapter$PhotoViewHolder_ViewBinding(
      AccountImagesPreviewAdapter.PhotoViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.fl_image_container, "field 'container'", FrameLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'productImage'", ImageView.class);
    target.rlTakePhoto = Utils.findRequiredViewAsType(source, R.id.rl_take_photo, "field 'rlTakePhoto'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes this binding single-use.
    AccountImagesPreviewAdapter.PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.productImage = null;
    target.rlTakePhoto = null;
  }
}

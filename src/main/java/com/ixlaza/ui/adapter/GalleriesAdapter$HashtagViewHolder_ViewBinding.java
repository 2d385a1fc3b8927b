/*
 * Binds the seven view fields of a gallery tile's holder to the views with matching ids in the
 * tile layout, and nulls them again on unbind. Each lookup is required, so a layout missing any id
 * makes the constructor fail when the holder is created. The target reference doubles as the
 * marker that the binding is still live.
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

public class GalleriesAdapter$HashtagViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private GalleriesAdapter.HashtagViewHolder target;

  public GalleriesAdapter$HashtagViewHolder_ViewBinding(GalleriesAdapter.HashtagViewHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or the view has
    // another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    target.ivGalleryImage = Utils.findRequiredViewAsType(source, R.id.iv_gallery_image, "field 'ivGalleryImage'", ImageView.class);
    target.tvPostCount = Utils.findRequiredViewAsType(source, R.id.tv_post_count, "field 'tvPostCount'", TextView.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.cv_root_container, "field 'rootContainer'", FrameLayout.class);
    target.hashtagName = Utils.findRequiredViewAsType(source, R.id.tv_hashtag_name, "field 'hashtagName'", TextView.class);
    target.tvSponsored = Utils.findRequiredViewAsType(source, R.id.tv_sponsored, "field 'tvSponsored'", TextView.class);
    target.tvFeatured = Utils.findRequiredViewAsType(source, R.id.tv_featured, "field 'tvFeatured'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleriesAdapter.HashtagViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ivGalleryImage = null;
    target.tvPostCount = null;
    target.rootContainer = null;
    target.hashtagName = null;
    target.tvSponsored = null;
    target.tvFeatured = null;
  }
}

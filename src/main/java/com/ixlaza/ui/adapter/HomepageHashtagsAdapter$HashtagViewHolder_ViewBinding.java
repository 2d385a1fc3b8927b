/*
 * Wires a hashtag card holder to its views. The constructor finds each required child of the card
 * view by id and type and stores it in the matching holder field, and unbind sets those fields
 * back to null. Each binding can be unbound only once, because the first unbind drops the stored
 * target.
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

public class HomepageHashtagsAdapter$HashtagViewHolder_ViewBinding implements Unbinder {
  private HomepageHashtagsAdapter.HashtagViewHolder target;

  public HomepageHashtagsAdapter$HashtagViewHolder_ViewBinding(
      HomepageHashtagsAdapter.HashtagViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the card layout lacks the id or the view
    // has a different type.
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    target.ivGalleryImage = Utils.findRequiredViewAsType(source, R.id.iv_gallery_image, "field 'ivGalleryImage'", ImageView.class);
    target.tvPostCount = Utils.findRequiredViewAsType(source, R.id.tv_post_count, "field 'tvPostCount'", TextView.class);
    // The field type is FrameLayout, so the view with this id must be a FrameLayout or one of its
    // subclasses.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.cv_root_container, "field 'rootContainer'", FrameLayout.class);
    target.hashtagName = Utils.findRequiredViewAsType(source, R.id.tv_hashtag_name, "field 'hashtagName'", TextView.class);
    target.tvSponsored = Utils.findRequiredViewAsType(source, R.id.tv_sponsored, "field 'tvSponsored'", TextView.class);
  }

  @Override
  public void unbind() {
    HomepageHashtagsAdapter.HashtagViewHolder target = this.target;
    // A second unbind stops here, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ivGalleryImage = null;
    target.tvPostCount = null;
    target.rootContainer = null;
    target.hashtagName = null;
    target.tvSponsored = null;
  }
}

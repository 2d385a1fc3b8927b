/*
 * Connects a MediaThumbsGridAdapter grid cell's thumbnail, take-photo tile and video-length label
 * to its view holder. The constructor finds each view by id in the cell and assigns it to the
 * holder. unbind nulls those fields again.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class MediaThumbsGridAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private MediaThumbsGridAdapter.PhotoViewHolder target;

  public MediaThumbsGridAdapter$PhotoViewHolder_ViewBinding(MediaThumbsGridAdapter.PhotoViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another class, naming the
    // quoted field in the error.
    target.mediaThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mediaThumbnail'", ImageView.class);
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.rl_take_photo, "field 'takePhoto'", RelativeLayout.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaThumbsGridAdapter.PhotoViewHolder target = this.target;
    // Throws on a second unbind, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaThumbnail = null;
    target.takePhoto = null;
    target.tvVideoLength = null;
  }
}

/*
 * Connects the four views of a MediaAttachedAdapter row to its view holder and later clears them.
 * The constructor finds each view by id in the row and assigns it to the matching holder field.
 * unbind then sets those fields back to null.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class MediaAttachedAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MediaAttachedAdapter.MyViewHolder target;

  public MediaAttachedAdapter$MyViewHolder_ViewBinding(MediaAttachedAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row lacks the id or the view is not of the given class,
    // and it names the quoted field in that error.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.rl_take_photo, "field 'takePhoto'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MediaAttachedAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.ivClose = null;
    target.ivPlayIcon = null;
    target.takePhoto = null;
  }
}

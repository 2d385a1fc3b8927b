/*
 * Attaches the name text and profile image of a LikedUsersAdapter.MyViewHolder to views found by
 * id in one row; unbind nulls both and throws on a second call, since target is cleared first.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class LikedUsersAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LikedUsersAdapter.MyViewHolder target;

  public LikedUsersAdapter$MyViewHolder_ViewBinding(LikedUsersAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type stops construction with an error naming the field.
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.iv_profile_image = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    LikedUsersAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user = null;
    target.iv_profile_image = null;
  }
}

/*
 * Binds the blocked-user row holder's name text and profile image to views in its row by resource
 * id, and clears both on `unbind`. A missing or mistyped view makes the constructor throw, and a
 * second `unbind` throws because `target` is already null.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class BlockedUsersAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BlockedUsersAdapter.MyViewHolder target;

  public BlockedUsersAdapter$MyViewHolder_ViewBinding(BlockedUsersAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.iv_profile_image = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    BlockedUsersAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user = null;
    target.iv_profile_image = null;
  }
}

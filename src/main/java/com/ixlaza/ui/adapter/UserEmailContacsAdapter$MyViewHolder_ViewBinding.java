/*
 * Fills the four views of an email-contact row holder, three text views and a profile image, each
 * looked up by id in the row view. unbind nulls them along with the stored holder. A second unbind
 * throws IllegalStateException.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class UserEmailContacsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UserEmailContacsAdapter.MyViewHolder target;

  public UserEmailContacsAdapter$MyViewHolder_ViewBinding(UserEmailContacsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or belongs to a view of another type.
    // The message names the field.
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.iv_profile_image = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserEmailContacsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user = null;
    target.tvUserEmail = null;
    target.tvInvite = null;
    target.iv_profile_image = null;
  }
}

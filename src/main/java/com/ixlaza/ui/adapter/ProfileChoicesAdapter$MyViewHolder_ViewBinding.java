/*
 * Finds the five views of a ProfileChoicesAdapter.MyViewHolder in the inflated item view and
 * stores them in the holder's fields. Utils.findRequiredViewAsType fails at construction if a view
 * is missing or has another type. unbind clears those fields again.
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

public class ProfileChoicesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null so that a later unbind can detect
   * it.
   */
  private ProfileChoicesAdapter.MyViewHolder target;

  public ProfileChoicesAdapter$MyViewHolder_ViewBinding(ProfileChoicesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.containerImage = Utils.findRequiredViewAsType(source, R.id.container_image_choice, "field 'containerImage'", FrameLayout.class);
    target.iv_choice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'iv_choice'", ImageView.class);
    target.selectedChoice = Utils.findRequiredViewAsType(source, R.id.selected_choice, "field 'selectedChoice'", ImageView.class);
    target.tv_choice = Utils.findRequiredViewAsType(source, R.id.tv_choice, "field 'tv_choice'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_choice, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileChoicesAdapter.MyViewHolder target = this.target;
    // A binding can be cleared once. A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerImage = null;
    target.iv_choice = null;
    target.selectedChoice = null;
    target.tv_choice = null;
    target.container = null;
  }
}

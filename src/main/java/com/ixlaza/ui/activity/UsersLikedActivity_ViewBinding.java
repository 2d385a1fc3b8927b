/*
 * Links UsersLikedActivity's rv_users field to the RecyclerView found by id in the given root
 * view, or in the window's decor view when only the activity is given, and clears the field again
 * on unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class UsersLikedActivity_ViewBinding implements Unbinder {
  private UsersLikedActivity target;

  public UsersLikedActivity_ViewBinding(UsersLikedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UsersLikedActivity_ViewBinding(UsersLikedActivity target, View source) {
    this.target = target;

    target.rv_users = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rv_users'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UsersLikedActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_users = null;
  }
}

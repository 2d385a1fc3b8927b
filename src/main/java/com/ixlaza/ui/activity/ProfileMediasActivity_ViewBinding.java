/*
 * Binds ProfileMediasActivity's rvPhotos field to the rv_photos view under the given root, using
 * the window's decor view when no root is passed. unbind nulls the field and throws if it is
 * called a second time.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProfileMediasActivity_ViewBinding implements Unbinder {
  private ProfileMediasActivity target;

  public ProfileMediasActivity_ViewBinding(ProfileMediasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileMediasActivity_ViewBinding(ProfileMediasActivity target, View source) {
    this.target = target;

    // A missing view, or one that is not a RecyclerView, throws, and the error names the quoted
    // field.
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileMediasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhotos = null;
  }
}

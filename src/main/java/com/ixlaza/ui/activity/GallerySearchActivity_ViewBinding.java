/*
 * Connects GallerySearchActivity's two RecyclerView fields to the views with ids rv_hashtags and
 * rv_filters, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view, so the layout must already be set. findRequiredViewAsType fails when a view
 * is missing or is of another type.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class GallerySearchActivity_ViewBinding implements Unbinder {
  private GallerySearchActivity target;

  public GallerySearchActivity_ViewBinding(GallerySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GallerySearchActivity_ViewBinding(GallerySearchActivity target, View source) {
    this.target = target;

    target.rvHashtags = Utils.findRequiredViewAsType(source, R.id.rv_hashtags, "field 'rvHashtags'", RecyclerView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_filters, "field 'rvFilters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GallerySearchActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHashtags = null;
    target.rvFilters = null;
  }
}

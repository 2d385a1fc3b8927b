/*
 * Binds the rv_medias RecyclerView of PhotoContestPostsActivity and clears it again on unbind.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PhotoContestPostsActivity_ViewBinding implements Unbinder {
  private PhotoContestPostsActivity target;

  public PhotoContestPostsActivity_ViewBinding(PhotoContestPostsActivity target) {
    // Looks up views in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoContestPostsActivity_ViewBinding(PhotoContestPostsActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.rvMedias = Utils.findRequiredViewAsType(source, R.id.rv_medias, "field 'rvMedias'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoContestPostsActivity target = this.target;
    // A second unbind is rejected, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedias = null;
  }
}

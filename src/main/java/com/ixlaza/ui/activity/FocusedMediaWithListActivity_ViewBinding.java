/*
 * Looks up the view with id rv_media inside a root view and assigns it to the activity's
 * RecyclerView field, using the window's decor view as the root when none is given. unbind clears
 * that field and nulls target, so calling unbind a second time throws IllegalStateException.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class FocusedMediaWithListActivity_ViewBinding implements Unbinder {
  private FocusedMediaWithListActivity target;

  public FocusedMediaWithListActivity_ViewBinding(FocusedMediaWithListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FocusedMediaWithListActivity_ViewBinding(FocusedMediaWithListActivity target,
      View source) {
    this.target = target;

    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FocusedMediaWithListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedia = null;
  }
}

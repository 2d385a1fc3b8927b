/*
 * Binds the activity's review list: the constructor finds the view with that id under the given
 * root (the window's decor view by default) and stores it in the activity's field. unbind clears
 * that field and the stored target.
 */
package com.ixlaza.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class QuickTakeReviewsActivity_ViewBinding implements Unbinder {
  private QuickTakeReviewsActivity target;

  public QuickTakeReviewsActivity_ViewBinding(QuickTakeReviewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickTakeReviewsActivity_ViewBinding(QuickTakeReviewsActivity target, View source) {
    this.target = target;

    target.reviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_quick_takes, "field 'reviewRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuickTakeReviewsActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewRecyclerView = null;
  }
}

/*
 * Binds a bullet row's two text views from its inflated view and clears them on unbind, failing
 * loudly if a required view is absent or unbind runs twice.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ActivityTipBulletsAdapter$BulletListViewHolder_ViewBinding implements Unbinder {
  private ActivityTipBulletsAdapter.BulletListViewHolder target;

  public ActivityTipBulletsAdapter$BulletListViewHolder_ViewBinding(
      ActivityTipBulletsAdapter.BulletListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or not a TextView, and names the field in
    // the error.
    target.tvBulletNumber = Utils.findRequiredViewAsType(source, R.id.tv_bullet_number, "field 'tvBulletNumber'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityTipBulletsAdapter.BulletListViewHolder target = this.target;
    // A second unbind call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBulletNumber = null;
    target.tvText = null;
  }
}

/*
 * Ties a quick-take row holder's three text fields to views in its inflated row and nulls them
 * again on unbind. The constructor's lookups throw if an id is missing or names a view that is not
 * a TextView.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class QuickTakesPreviewAdapter$QuickTakesViewHolder_ViewBinding implements Unbinder {
  private QuickTakesPreviewAdapter.QuickTakesViewHolder target;

  public QuickTakesPreviewAdapter$QuickTakesViewHolder_ViewBinding(QuickTakesPreviewAdapter.QuickTakesViewHolder target,
      View source) {
    this.target = target;

    target.tvCphrase = Utils.findRequiredViewAsType(source, R.id.tv_cphrase, "field 'tvCphrase'", TextView.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    target.tvReviewSummary = Utils.findRequiredViewAsType(source, R.id.tv_review_summary, "field 'tvReviewSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickTakesPreviewAdapter.QuickTakesViewHolder target = this.target;
    // The reference is cleared before the fields, so any repeat call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCphrase = null;
    target.tvFrequency = null;
    target.tvReviewSummary = null;
  }
}

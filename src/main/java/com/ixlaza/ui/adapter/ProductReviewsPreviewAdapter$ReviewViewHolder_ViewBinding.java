/*
 * Connects the five view fields of a review row holder to views found by id in the row, including
 * the read-more text view and the star rating view, and nulls them on unbind. The holder reference
 * is the binding's only state: it is set in the constructor and cleared at the start of unbind, so
 * a repeated unbind fails.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.ReadMoreTextView;

public class ProductReviewsPreviewAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  private ProductReviewsPreviewAdapter.ReviewViewHolder target;

  public ProductReviewsPreviewAdapter$ReviewViewHolder_ViewBinding(
      ProductReviewsPreviewAdapter.ReviewViewHolder target, View source) {
    this.target = target;

    target.ivAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_author_photo, "field 'ivAuthorPhoto'", ImageView.class);
    // The summary must be a ReadMoreTextView, not just any TextView, or this type check throws.
    target.tvReviewSummary = Utils.findRequiredViewAsType(source, R.id.tv_review_summary, "field 'tvReviewSummary'", ReadMoreTextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.fsvProductHeaderRating = Utils.findRequiredViewAsType(source, R.id.fsv_product_header_rating, "field 'fsvProductHeaderRating'", FiveStarsView.class);
  }

  @Override
  public void unbind() {
    ProductReviewsPreviewAdapter.ReviewViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields lets the null check above catch any later call.
    this.target = null;

    target.ivAuthorPhoto = null;
    target.tvReviewSummary = null;
    target.tvAuthorName = null;
    target.tvUsername = null;
    target.fsvProductHeaderRating = null;
  }
}

/*
 * Looks up each view that the adapter's row holder needs inside an inflated row and stores it in
 * the holder's matching field; unbind later clears all of those fields. The constructor runs once
 * per holder, when ButterKnife.bind(this, rowView) in HolderView's constructor resolves this class
 * by its name. The ids used here are the same ones the holder's @BindView annotations name, so a
 * change to either side must be made in both. After unbind the holder keeps no view references and
 * must not be bound again.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

/**
 * Writes straight into the holder's package-visible fields, so it must stay in the same package as
 * ArticleMarketPlaceAdapter and must not target private fields.
 */
public class ArticleMarketPlaceAdapter$HolderView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards is how a repeated unbind is
   * detected.
   */
  private ArticleMarketPlaceAdapter.HolderView target;

  public ArticleMarketPlaceAdapter$HolderView_ViewBinding(ArticleMarketPlaceAdapter.HolderView target,
      View source) {
    this.target = target;

    // Each lookup searches the source row's view tree for the id and checks the view's class; the
    // quoted field name goes into the error ButterKnife raises when the view is missing or has
    // another type, so a layout lacking any of these ids fails here.
    target.fiveStarsView = Utils.findRequiredViewAsType(source, R.id.fsv_review_rating, "field 'fiveStarsView'", FiveStarsView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.productImage, "field 'productImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.brandName, "field 'brandName'", TextView.class);
    target.reviewCount = Utils.findRequiredViewAsType(source, R.id.reviewCount, "field 'reviewCount'", TextView.class);
    target.memberPhotosLayout = Utils.findRequiredViewAsType(source, R.id.memberPhotosLayout, "field 'memberPhotosLayout'", LinearLayout.class);
    target.memberPhotosCount = Utils.findRequiredViewAsType(source, R.id.memberPhotosCount, "field 'memberPhotosCount'", TextView.class);
    target.memberPhotosSeeAll = Utils.findRequiredViewAsType(source, R.id.memberPhotosSeeAll, "field 'memberPhotosSeeAll'", TextView.class);
    target.memberPhotosContainer = Utils.findRequiredViewAsType(source, R.id.memberPhotosContainer, "field 'memberPhotosContainer'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.avatarContainer = Utils.findRequiredViewAsType(source, R.id.avatarContainer, "field 'avatarContainer'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.userText = Utils.findRequiredViewAsType(source, R.id.userText, "field 'userText'", TextView.class);
    target.likesCount = Utils.findRequiredViewAsType(source, R.id.likesCount, "field 'likesCount'", TextView.class);
    target.likeReview = Utils.findRequiredViewAsType(source, R.id.likeReview, "field 'likeReview'", ImageView.class);
    target.bookmark = Utils.findRequiredViewAsType(source, R.id.bookmark, "field 'bookmark'", ImageView.class);
    target.flBookmarkButton = Utils.findRequiredViewAsType(source, R.id.fl_bookmark_button, "field 'flBookmarkButton'", FrameLayout.class);
    target.flBuyButton = Utils.findRequiredViewAsType(source, R.id.fl_buy_button, "field 'flBuyButton'", FrameLayout.class);
    target.buyText = Utils.findRequiredViewAsType(source, R.id.tv_buy_on_text, "field 'buyText'", TextView.class);
    target.flReviewButton = Utils.findRequiredViewAsType(source, R.id.fl_review_button, "field 'flReviewButton'", FrameLayout.class);
    target.llAskAQuestionButton = Utils.findRequiredViewAsType(source, R.id.ll_ask_question_button, "field 'llAskAQuestionButton'", LinearLayout.class);
    target.flDealContainer = Utils.findRequiredViewAsType(source, R.id.fl_deal_container, "field 'flDealContainer'", FrameLayout.class);
    target.tvDealDescription = Utils.findRequiredViewAsType(source, R.id.tv_deal_description, "field 'tvDealDescription'", TextView.class);
    target.awardSeal = Utils.findRequiredViewAsType(source, R.id.iv_award_winner_image, "field 'awardSeal'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and then nulled before any view field is cleared, so a second
    // unbind throws instead of quietly clearing again.
    ArticleMarketPlaceAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, one for one; a field added to the
    // constructor also needs a line here.
    target.fiveStarsView = null;
    target.productImage = null;
    target.title = null;
    target.brandName = null;
    target.reviewCount = null;
    target.memberPhotosLayout = null;
    target.memberPhotosCount = null;
    target.memberPhotosSeeAll = null;
    target.memberPhotosContainer = null;
    target.description = null;
    target.avatarContainer = null;
    target.avatar = null;
    target.userName = null;
    target.date = null;
    target.userText = null;
    target.likesCount = null;
    target.likeReview = null;
    target.bookmark = null;
    target.flBookmarkButton = null;
    target.flBuyButton = null;
    target.buyText = null;
    target.flReviewButton = null;
    target.llAskAQuestionButton = null;
    target.flDealContainer = null;
    target.tvDealDescription = null;
    target.awardSeal = null;
  }
}

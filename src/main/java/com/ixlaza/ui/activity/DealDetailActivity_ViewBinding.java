/*
 * Binds the deal-detail screen's views into the fields of a DealDetailActivity and connects three
 * clickable views to its handlers. The constructor looks up every view by id under a root view and
 * assigns it to the matching target field. For the goto-deal button, the copy-code container and
 * the brand-details row it also keeps the view and sets a listener that calls the activity method.
 * unbind reverses this by nulling the target's fields and then removing those three listeners, and
 * it may run only once per binding.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class DealDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private DealDetailActivity target;

  /**
   * Held only so unbind can remove the click listener; the target's typed field for the same view
   * is nulled separately.
   */
  private View viewGotoDeal;

  private View viewCopyButton;

  private View viewBrandDetails;

  /**
   * Uses the window's decor view as the lookup root, so this must run after the activity has
   * called setContentView or the ids will not be found.
   */
  public DealDetailActivity_ViewBinding(DealDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DealDetailActivity_ViewBinding(final DealDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with this description when the id is
    // missing or the view has another type, so a layout lacking any of these ids fails at bind
    // time instead of later with a null field.
    target.ivDealImage = Utils.findRequiredViewAsType(source, R.id.iv_deal_image, "field 'ivDealImage'", ImageView.class);
    target.tvHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_header_text, "field 'tvHeaderText'", TextView.class);
    target.tvDescriptionText = Utils.findRequiredViewAsType(source, R.id.tv_description_text, "field 'tvDescriptionText'", TextView.class);
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tvTimestamp'", TextView.class);
    target.ivTimestamp = Utils.findRequiredViewAsType(source, R.id.iv_timestamp, "field 'ivTimestamp'", ImageView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    // Clickable views are fetched untyped first so one reference can be cast into the field,
    // stored for unbind and given the listener; the description names both the field and the
    // handler for the error text.
    view = Utils.findRequiredView(source, R.id.b_goto_deal, "field 'bGotoDeal' and method 'onGotoDealClicked'");
    target.bGotoDeal = Utils.castView(view, R.id.b_goto_deal, "field 'bGotoDeal'", Button.class);
    viewGotoDeal = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap normally reaches
    // onGotoDealClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoDealClicked();
      }
    });
    target.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tv_promo_code, "field 'tvPromoCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_copy_button, "field 'cvCopyButton' and method 'onCopyCodeClicked'");
    target.cvCopyButton = Utils.castView(view, R.id.cv_copy_button, "field 'cvCopyButton'", FrameLayout.class);
    viewCopyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyCodeClicked();
      }
    });
    target.tvPromoCodeHeader = Utils.findRequiredViewAsType(source, R.id.tv_promo_code_header, "field 'tvPromoCodeHeader'", TextView.class);
    target.flPromoCodeContainer = Utils.findRequiredViewAsType(source, R.id.fl_promo_code_container, "field 'flPromoCodeContainer'", FrameLayout.class);
    target.ivExclusiveRibbon = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_ribbon, "field 'ivExclusiveRibbon'", ImageView.class);
    target.rvFeaturedReviews = Utils.findRequiredViewAsType(source, R.id.rv_featured_reviews, "field 'rvFeaturedReviews'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_brand_details, "field 'rlBrandDetails' and method 'onBrandDetailsClicked'");
    target.rlBrandDetails = Utils.castView(view, R.id.rl_brand_details, "field 'rlBrandDetails'", RelativeLayout.class);
    viewBrandDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandDetailsClicked();
      }
    });
    target.tvAboutBrandTitle = Utils.findRequiredViewAsType(source, R.id.tv_about_brand_title, "field 'tvAboutBrandTitle'", TextView.class);
    target.fsvBrandRating = Utils.findRequiredViewAsType(source, R.id.fsv_brand_rating, "field 'fsvBrandRating'", FiveStarsView.class);
    target.tvStars = Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'tvStars'", TextView.class);
    // The field is tv5Stars but the layout id is tv_5_star; a rename must keep both sides in step.
    target.tv5Stars = Utils.findRequiredViewAsType(source, R.id.tv_5_star, "field 'tv5Stars'", TextView.class);
    target.tvBasedOnReviews = Utils.findRequiredViewAsType(source, R.id.tv_based_on_reviews, "field 'tvBasedOnReviews'", TextView.class);
    target.tvHighlightedReviews = Utils.findRequiredViewAsType(source, R.id.tv_highlighted_reviews, "field 'tvHighlightedReviews'", TextView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.ivBrandImage = Utils.findRequiredViewAsType(source, R.id.iv_brand_image, "field 'ivBrandImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DealDetailActivity target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDealImage = null;
    target.tvHeaderText = null;
    target.tvDescriptionText = null;
    target.tvTimestamp = null;
    target.ivTimestamp = null;
    target.tvMerchantName = null;
    target.bGotoDeal = null;
    target.tvPromoCode = null;
    target.cvCopyButton = null;
    target.tvPromoCodeHeader = null;
    target.flPromoCodeContainer = null;
    target.ivExclusiveRibbon = null;
    target.rvFeaturedReviews = null;
    target.rlBrandDetails = null;
    target.tvAboutBrandTitle = null;
    target.fsvBrandRating = null;
    target.tvStars = null;
    target.tv5Stars = null;
    target.tvBasedOnReviews = null;
    target.tvHighlightedReviews = null;
    target.tvBrandName = null;
    target.ivBrandImage = null;

    // Removing the listeners releases the anonymous classes that captured target, so the views no
    // longer keep the activity reachable.
    viewGotoDeal.setOnClickListener(null);
    viewGotoDeal = null;
    viewCopyButton.setOnClickListener(null);
    viewCopyButton = null;
    viewBrandDetails.setOnClickListener(null);
    viewBrandDetails = null;
  }
}

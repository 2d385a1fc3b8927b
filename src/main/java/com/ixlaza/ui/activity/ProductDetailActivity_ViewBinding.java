/*
 * Finds the product detail screen's views, stores them in fields of ProductDetailActivity, and
 * wires click handling; later it undoes all of that. The constructor looks up each view by id
 * under a root view and writes it into the matching activity field. A missing id, or a view of the
 * wrong type, throws IllegalStateException at once. Each clickable view gets a debouncing listener
 * that forwards to the activity's single onClick(View), and the binding keeps its own reference to
 * that view. unbind then uses those references, together with the stored activity, to clear the
 * fields and detach every listener, and it can run only once per instance.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.ReadMoreTextView;
import com.ixlaza.ui.view.carouselview.CarouselView;

/**
 * Implements ButterKnife's Unbinder, so the owner can keep this as an Unbinder and call unbind
 * when the views go away. An instance is single-use: unbind nulls target, and a second call fails
 * the null check there.
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, and
   * unbind reads null here as the sign that the bindings were already cleared.
   */
  private ProductDetailActivity target;

  /**
   * Each view* field keeps a clickable view that this binding gave a listener. unbind nulls the
   * activity's fields first, so it needs these references to remove the listeners afterwards. For
   * the nine views bound only for onClick, such as tv_see_all_reviews, this field is the only
   * reference kept anywhere in the binding.
   */
  private View viewTvProductBrandName;

  private View viewTvHeaderPriceRange;

  private View viewTvHeaderCategoryName;

  private View viewTvHeaderDegreeInCategory;

  private View viewLlAddAPhotoButton;

  private View viewLlAskAQuestionButton;

  private View viewRvWriteAReviewButton;

  private View viewTvSeeAllMemberPhotos;

  private View viewTvSeeAllQa;

  private View viewTvSeeAllMoreFromBrand;

  private View viewTvSeeAllMembersLiked;

  private View viewCvFeaturedList;

  private View viewCvFeaturedArticle;

  private View viewFlOpenSwatchesDetail;

  private View viewIvBookmark;

  private View viewLlAwardWinner;

  private View viewFlRecordVideoButton;

  private View viewFlTakePhotoButton;

  private View viewFlCancelMediaPopupButton;

  private View viewTvOtherBuyOptions;

  private View viewFlBuyButton;

  private View viewBBuyWithCashback;

  private View viewCvRelatedLists;

  private View viewTvSeeAllArticles;

  private View viewTvWriteReviewFromSection;

  private View viewLlStartYourReviewBottom;

  private View viewTvSeeAllReviews;

  private View viewLlStartYourReview;

  private View viewFlAddMyOwn;

  /**
   * The five star-row containers, from ll_5_star_container down to ll_1_star_container. None has
   * an activity field, so the activity sees them only as the View argument of onClick.
   */
  private View viewLl5StarContainer;

  private View viewLl4StarContainer;

  private View viewLl3StarContainer;

  private View viewLl2StarContainer;

  private View viewLl1StarContainer;

  /**
   * Clear-filter view, also bound for clicks only. After unbind sets this to null, a tap on the
   * old view finds no listener and never reaches the activity.
   */
  private View viewTvClearFilter;

  /**
   * Binds against the window's decor view, so this must run after the activity has set its content
   * view. Before that, the layout ids are not under the decor view and the first required lookup
   * throws IllegalStateException.
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. The first missing or mistyped id aborts construction with an
   * IllegalStateException whose message includes the quoted description. Fields and listeners set
   * up before that point stay in place, and no Unbinder is returned to clear them.
   */
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // A scratch variable reused for every clickable view. The view is fetched untyped first, so
    // the same reference can be cast into the activity field, stored in a view* field and given a
    // listener.
    View view;
    // findRequiredViewAsType looks up the id under source and casts the result in one step. The
    // quoted text names the field only so that the exception message can say which binding failed.
    target.svRootContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svRootContainer'", NestedScrollView.class);
    target.tvProductHeaderName = Utils.findRequiredViewAsType(source, R.id.tv_product_header_name, "field 'tvProductHeaderName'", TextView.class);
    // When a view is both a field and a click target, the description names both roles. A failure
    // message then shows that the id was needed for the field and for onClick.
    view = Utils.findRequiredView(source, R.id.tv_product_brand_name, "field 'tvProductBrandName' and method 'onClick'");
    // castView checks the view found for this id against TextView. If the layout declares another
    // widget class for the id, binding fails here instead of at the first use of the field.
    target.tvProductBrandName = Utils.castView(view, R.id.tv_product_brand_name, "field 'tvProductBrandName'", TextView.class);
    viewTvProductBrandName = view;
    // Every listener in this constructor calls the same target.onClick, so that method gets the
    // clicked View and must tell sources apart by it. DebouncingOnClickListener drops a click that
    // arrives before the reset queued by the previous click has run. That flag is shared by all
    // such listeners, so a quick second tap on this view or any other bound view calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the constructor's final parameter, captured by this anonymous class. The view
        // therefore holds the activity through its listener until unbind replaces the listener
        // with null.
        target.onClick(v);
      }
    });
    target.ivPriceRangeArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_range_arrow, "field 'ivPriceRangeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_hedaer_price_range, "field 'tvHeaderPriceRange' and method 'onClick'");
    target.tvHeaderPriceRange = Utils.castView(view, R.id.tv_hedaer_price_range, "field 'tvHeaderPriceRange'", TextView.class);
    viewTvHeaderPriceRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fsvProductHeaderRating = Utils.findRequiredViewAsType(source, R.id.fsv_product_header_rating, "field 'fsvProductHeaderRating'", FiveStarsView.class);
    target.tvHeaderRatingText = Utils.findRequiredViewAsType(source, R.id.tv_header_rating_text, "field 'tvHeaderRatingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_category_name, "field 'tvHeaderCategoryName' and method 'onClick'");
    target.tvHeaderCategoryName = Utils.castView(view, R.id.tv_header_category_name, "field 'tvHeaderCategoryName'", TextView.class);
    viewTvHeaderCategoryName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_degree_in_category, "field 'tvHeaderDegreeInCategory' and method 'onClick'");
    target.tvHeaderDegreeInCategory = Utils.castView(view, R.id.tv_header_degree_in_category, "field 'tvHeaderDegreeInCategory'", TextView.class);
    viewTvHeaderDegreeInCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field and id names need not match, as with tvIncentivized and tv_incentivized_description.
    // Only the R id decides which view is found; the field name appears only in the error text.
    target.tvIncentivized = Utils.findRequiredViewAsType(source, R.id.tv_incentivized_description, "field 'tvIncentivized'", TextView.class);
    target.rlProductHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_product_headar_container, "field 'rlProductHeaderContainer'", RelativeLayout.class);
    target.tvProductDescription = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'tvProductDescription'", ReadMoreTextView.class);
    // CarouselView, ReadMoreTextView and FiveStarsView are the app's own view classes. The type
    // check requires the layout to declare one of these, or a subclass, for each such id.
    target.productImageCarousel = Utils.findRequiredViewAsType(source, R.id.cv_product_image, "field 'productImageCarousel'", CarouselView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_a_photo_button, "field 'llAddAPhotoButton' and method 'onClick'");
    target.llAddAPhotoButton = Utils.castView(view, R.id.ll_add_a_photo_button, "field 'llAddAPhotoButton'", LinearLayout.class);
    viewLlAddAPhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ask_a_question_button, "field 'llAskAQuestionButton' and method 'onClick'");
    target.llAskAQuestionButton = Utils.castView(view, R.id.ll_ask_a_question_button, "field 'llAskAQuestionButton'", LinearLayout.class);
    viewLlAskAQuestionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // castView requires the view at rv_write_a_review_button to be a RelativeLayout, whatever its
    // prefix. Changing its class in the layout breaks binding unless the type here changes too.
    view = Utils.findRequiredView(source, R.id.rv_write_a_review_button, "field 'rvWriteAReviewButton' and method 'onClick'");
    target.rvWriteAReviewButton = Utils.castView(view, R.id.rv_write_a_review_button, "field 'rvWriteAReviewButton'", RelativeLayout.class);
    viewRvWriteAReviewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWriteReview = Utils.findRequiredViewAsType(source, R.id.tv_write_review, "field 'tvWriteReview'", TextView.class);
    // RecyclerViews are only located here. This class sets no adapter or layout manager on them,
    // so the activity has to do that before they show anything.
    target.rvMyReviews = Utils.findRequiredViewAsType(source, R.id.rv_my_reviews, "field 'rvMyReviews'", RecyclerView.class);
    target.flQuickTakesHeader = Utils.findRequiredViewAsType(source, R.id.fl_quick_takes_header, "field 'flQuickTakesHeader'", FrameLayout.class);
    target.rvQuickTakes = Utils.findRequiredViewAsType(source, R.id.rv_quick_takes, "field 'rvQuickTakes'", RecyclerView.class);
    target.tvMemberPhotosHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_member_photos_header_text, "field 'tvMemberPhotosHeaderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_member_photos, "field 'tvSeeAllMemberPhotos' and method 'onClick'");
    target.tvSeeAllMemberPhotos = Utils.castView(view, R.id.tv_see_all_member_photos, "field 'tvSeeAllMemberPhotos'", TextView.class);
    viewTvSeeAllMemberPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flMemberPhotosHeader = Utils.findRequiredViewAsType(source, R.id.fl_member_photos_header, "field 'flMemberPhotosHeader'", FrameLayout.class);
    target.rvMemberPhotos = Utils.findRequiredViewAsType(source, R.id.rv_member_photos, "field 'rvMemberPhotos'", RecyclerView.class);
    target.flMemberPhotos = Utils.findRequiredViewAsType(source, R.id.fl_member_photos, "field 'flMemberPhotos'", FrameLayout.class);
    target.flFeaturedInHeader = Utils.findRequiredViewAsType(source, R.id.fl_featured_in_header, "field 'flFeaturedInHeader'", FrameLayout.class);
    target.llFeaturedIn = Utils.findRequiredViewAsType(source, R.id.ll_featured_in, "field 'llFeaturedIn'", LinearLayout.class);
    target.tvQaHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_qa_header_text, "field 'tvQaHeaderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_qa, "field 'tvSeeAllQa' and method 'onClick'");
    target.tvSeeAllQa = Utils.castView(view, R.id.tv_see_all_qa, "field 'tvSeeAllQa'", TextView.class);
    viewTvSeeAllQa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flQaHeader = Utils.findRequiredViewAsType(source, R.id.fl_qa_header, "field 'flQaHeader'", FrameLayout.class);
    target.rvQuestionAnswers = Utils.findRequiredViewAsType(source, R.id.rv_question_answers, "field 'rvQuestionAnswers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_more_from_brand, "field 'tvSeeAllMoreFromBrand' and method 'onClick'");
    target.tvSeeAllMoreFromBrand = Utils.castView(view, R.id.tv_see_all_more_from_brand, "field 'tvSeeAllMoreFromBrand'", TextView.class);
    viewTvSeeAllMoreFromBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flMoreFromBrandHeader = Utils.findRequiredViewAsType(source, R.id.fl_more_from_brand_header, "field 'flMoreFromBrandHeader'", FrameLayout.class);
    target.rvMoreFromBrand = Utils.findRequiredViewAsType(source, R.id.rv_more_from_brand, "field 'rvMoreFromBrand'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_members_liked, "field 'tvSeeAllMembersLiked' and method 'onClick'");
    target.tvSeeAllMembersLiked = Utils.castView(view, R.id.tv_see_all_members_liked, "field 'tvSeeAllMembersLiked'", TextView.class);
    viewTvSeeAllMembersLiked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flMembersLikedHeader = Utils.findRequiredViewAsType(source, R.id.fl_members_liked_header, "field 'flMembersLikedHeader'", FrameLayout.class);
    target.rvMembersAlsoLiked = Utils.findRequiredViewAsType(source, R.id.rv_members_also_liked, "field 'rvMembersAlsoLiked'", RecyclerView.class);
    target.llReviewsContainer = Utils.findRequiredViewAsType(source, R.id.ll_reviews_container, "field 'llReviewsContainer'", LinearLayout.class);
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rv_reviews, "field 'rvReviews'", RecyclerView.class);
    target.tvFeaturedListName = Utils.findRequiredViewAsType(source, R.id.tv_featured_list_name, "field 'tvFeaturedListName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_featured_list, "field 'cvFeaturedList' and method 'onClick'");
    target.cvFeaturedList = Utils.castView(view, R.id.cv_featured_list, "field 'cvFeaturedList'", CardView.class);
    viewCvFeaturedList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivFeaturedArticleImage = Utils.findRequiredViewAsType(source, R.id.iv_featured_article_image, "field 'ivFeaturedArticleImage'", ImageView.class);
    target.tvFeaturedArticleName = Utils.findRequiredViewAsType(source, R.id.tv_featured_article_name, "field 'tvFeaturedArticleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_featured_article, "field 'cvFeaturedArticle' and method 'onClick'");
    target.cvFeaturedArticle = Utils.castView(view, R.id.cv_featured_article, "field 'cvFeaturedArticle'", CardView.class);
    viewCvFeaturedArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_open_swatches_detail, "field 'flOpenSwatchesDetail' and method 'onClick'");
    target.flOpenSwatchesDetail = Utils.castView(view, R.id.fl_open_swatches_detail, "field 'flOpenSwatchesDetail'", FrameLayout.class);
    viewFlOpenSwatchesDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvSwatches = Utils.findRequiredViewAsType(source, R.id.rv_swatches, "field 'rvSwatches'", RecyclerView.class);
    target.tvSwatchName = Utils.findRequiredViewAsType(source, R.id.tv_swatch_name, "field 'tvSwatchName'", TextView.class);
    target.flDiscontinuedFlag = Utils.findRequiredViewAsType(source, R.id.fl_discontinued, "field 'flDiscontinuedFlag'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'onClick'");
    target.ivBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
    viewIvBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field is awardWinnerBadge, while the id and the stored view are named after
    // ll_award_winner. Because the description uses the field name, an error for a missing
    // ll_award_winner reports awardWinnerBadge.
    view = Utils.findRequiredView(source, R.id.ll_award_winner, "field 'awardWinnerBadge' and method 'onClick'");
    target.awardWinnerBadge = Utils.castView(view, R.id.ll_award_winner, "field 'awardWinnerBadge'", LinearLayout.class);
    viewLlAwardWinner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.awardWinnerBadgeImage = Utils.findRequiredViewAsType(source, R.id.iv_award_winner_image, "field 'awardWinnerBadgeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_record_video_button, "field 'flRecordVideoButton' and method 'onClick'");
    target.flRecordVideoButton = Utils.castView(view, R.id.fl_record_video_button, "field 'flRecordVideoButton'", FrameLayout.class);
    viewFlRecordVideoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_take_photo_button, "field 'flTakePhotoButton' and method 'onClick'");
    target.flTakePhotoButton = Utils.castView(view, R.id.fl_take_photo_button, "field 'flTakePhotoButton'", FrameLayout.class);
    viewFlTakePhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_cancel_media_popup_button, "field 'flCancelMediaPopupButton' and method 'onClick'");
    target.flCancelMediaPopupButton = Utils.castView(view, R.id.fl_cancel_media_popup_button, "field 'flCancelMediaPopupButton'", FrameLayout.class);
    viewFlCancelMediaPopupButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findViewById also finds views that are GONE or INVISIBLE. The media popup controls bound
    // above therefore resolve even while the popup is hidden, but they must exist in the inflated
    // layout from the start.
    target.flAddMediaPopupContainer = Utils.findRequiredViewAsType(source, R.id.fl_add_media_popup_container, "field 'flAddMediaPopupContainer'", FrameLayout.class);
    target.tvBuyPriceRange = Utils.findRequiredViewAsType(source, R.id.tv_buy_price_range, "field 'tvBuyPriceRange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_other_buy_options, "field 'tvOtherBuyOptions' and method 'onClick'");
    target.tvOtherBuyOptions = Utils.castView(view, R.id.tv_other_buy_options, "field 'tvOtherBuyOptions'", TextView.class);
    viewTvOtherBuyOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBuyOnText = Utils.findRequiredViewAsType(source, R.id.tv_buy_on_text, "field 'tvBuyOnText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_buy_button, "field 'flBuyButton' and method 'onClick'");
    target.flBuyButton = Utils.castView(view, R.id.fl_buy_button, "field 'flBuyButton'", FrameLayout.class);
    viewFlBuyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The standard and cashback buy areas are all required ids. The layout must contain both of
    // them on every construction, whichever one the activity later shows.
    target.rlBuyContainer = Utils.findRequiredViewAsType(source, R.id.rl_buy_container, "field 'rlBuyContainer'", RelativeLayout.class);
    target.rlStandardBuy = Utils.findRequiredViewAsType(source, R.id.rl_standard_buy, "field 'rlStandardBuy'", RelativeLayout.class);
    target.llCashbackBuy = Utils.findRequiredViewAsType(source, R.id.ll_cashback_buy, "field 'llCashbackBuy'", LinearLayout.class);
    target.llOtherBuyOptionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_other_buy_options_container, "field 'llOtherBuyOptionsContainer'", LinearLayout.class);
    target.tvPriceWithCashback = Utils.findRequiredViewAsType(source, R.id.tv_price_with_cashback, "field 'tvPriceWithCashback'", TextView.class);
    target.tvMerchantWithCashback = Utils.findRequiredViewAsType(source, R.id.tv_merchant_with_cashback, "field 'tvMerchantWithCashback'", TextView.class);
    target.tvPaybackFromCashback = Utils.findRequiredViewAsType(source, R.id.tv_payback_from_cashback, "field 'tvPaybackFromCashback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_buy_with_cashback, "field 'bBuyWithCashback' and method 'onClick'");
    target.bBuyWithCashback = Utils.castView(view, R.id.b_buy_with_cashback, "field 'bBuyWithCashback'", Button.class);
    viewBBuyWithCashback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_related_lists, "field 'cvRelatedLists' and method 'onClick'");
    target.cvRelatedLists = Utils.castView(view, R.id.cv_related_lists, "field 'cvRelatedLists'", CardView.class);
    viewCvRelatedLists = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRelatedLists = Utils.findRequiredViewAsType(source, R.id.iv_related_lists_image, "field 'ivRelatedLists'", ImageView.class);
    target.tvRelatedListsName = Utils.findRequiredViewAsType(source, R.id.tv_related_lists_name, "field 'tvRelatedListsName'", TextView.class);
    // Three FiveStarsView rating inputs are bound as fields: this one, productRatingInput2 and
    // productRatingInputBottom further down. None of them gets a listener from this class.
    target.productRatingInput = Utils.findRequiredViewAsType(source, R.id.fsv_product_rating_input, "field 'productRatingInput'", FiveStarsView.class);
    target.productRatingInput2 = Utils.findRequiredViewAsType(source, R.id.fsv_product_rating_input2, "field 'productRatingInput2'", FiveStarsView.class);
    target.ivAuthorImage = Utils.findRequiredViewAsType(source, R.id.iv_author_image, "field 'ivAuthorImage'", ImageView.class);
    target.tvArticlesHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_articles_header_text, "field 'tvArticlesHeaderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_articles, "field 'tvSeeAllArticles' and method 'onClick'");
    target.tvSeeAllArticles = Utils.castView(view, R.id.tv_see_all_articles, "field 'tvSeeAllArticles'", TextView.class);
    viewTvSeeAllArticles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flArticlesHeader = Utils.findRequiredViewAsType(source, R.id.fl_articles_header, "field 'flArticlesHeader'", FrameLayout.class);
    target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rv_articles, "field 'rvArticles'", RecyclerView.class);
    target.fsvOverallRating = Utils.findRequiredViewAsType(source, R.id.fsv_overall_rating, "field 'fsvOverallRating'", FiveStarsView.class);
    target.tvOverallRating = Utils.findRequiredViewAsType(source, R.id.tv_overall_rating, "field 'tvOverallRating'", TextView.class);
    // The rating breakdown binds one ProgressBar and one TextView per star value, counting down
    // from five to one. These are fields only; the clickable star rows are separate ids bound
    // further down.
    target.pbRatingFive = Utils.findRequiredViewAsType(source, R.id.pb_rating_five, "field 'pbRatingFive'", ProgressBar.class);
    target.tvRatingFive = Utils.findRequiredViewAsType(source, R.id.tv_rating_five, "field 'tvRatingFive'", TextView.class);
    target.pbRatingFour = Utils.findRequiredViewAsType(source, R.id.pb_rating_four, "field 'pbRatingFour'", ProgressBar.class);
    target.tvRatingFour = Utils.findRequiredViewAsType(source, R.id.tv_rating_four, "field 'tvRatingFour'", TextView.class);
    target.pbRatingThree = Utils.findRequiredViewAsType(source, R.id.pb_rating_three, "field 'pbRatingThree'", ProgressBar.class);
    target.tvRatingThree = Utils.findRequiredViewAsType(source, R.id.tv_rating_three, "field 'tvRatingThree'", TextView.class);
    target.pbRatingTwo = Utils.findRequiredViewAsType(source, R.id.pb_rating_two, "field 'pbRatingTwo'", ProgressBar.class);
    target.tvRatingTwo = Utils.findRequiredViewAsType(source, R.id.tv_rating_two, "field 'tvRatingTwo'", TextView.class);
    target.pbRatingOne = Utils.findRequiredViewAsType(source, R.id.pb_rating_one, "field 'pbRatingOne'", ProgressBar.class);
    target.tvRatingOne = Utils.findRequiredViewAsType(source, R.id.tv_rating_one, "field 'tvRatingOne'", TextView.class);
    // The review search field is bound without any text or editor listener. Reacting to what the
    // user types is not set up by this binding.
    target.etReviewSearch = Utils.findRequiredViewAsType(source, R.id.et_search_review, "field 'etReviewSearch'", EditText.class);
    target.ivDeleteReviewSearchText = Utils.findRequiredViewAsType(source, R.id.iv_delete_review_search_text, "field 'ivDeleteReviewSearchText'", ImageView.class);
    target.llReviewFiltersContainer = Utils.findRequiredViewAsType(source, R.id.ll_review_filters_container, "field 'llReviewFiltersContainer'", LinearLayout.class);
    target.tvFilteredStar = Utils.findRequiredViewAsType(source, R.id.tv_filtered_star, "field 'tvFilteredStar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_write_review_from_section, "field 'tvWriteReviewFromReviewSection' and method 'onClick'");
    target.tvWriteReviewFromReviewSection = Utils.castView(view, R.id.tv_write_review_from_section, "field 'tvWriteReviewFromReviewSection'", TextView.class);
    viewTvWriteReviewFromSection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStartYourReview = Utils.findRequiredViewAsType(source, R.id.tv_start_your_review, "field 'tvStartYourReview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_your_review_bottom, "field 'llStartYourReviewBottom' and method 'onClick'");
    target.llStartYourReviewBottom = Utils.castView(view, R.id.ll_start_your_review_bottom, "field 'llStartYourReviewBottom'", LinearLayout.class);
    viewLlStartYourReviewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivAuthorImageBottom = Utils.findRequiredViewAsType(source, R.id.iv_author_image_bottom, "field 'ivAuthorImageBottom'", ImageView.class);
    target.productRatingInputBottom = Utils.findRequiredViewAsType(source, R.id.fsv_product_rating_input_bottom, "field 'productRatingInputBottom'", FiveStarsView.class);
    // From here on, views are bound only for onClick. findRequiredView still throws if the id is
    // missing, but no activity field receives the view, so the activity reaches it only through
    // onClick's argument.
    view = Utils.findRequiredView(source, R.id.tv_see_all_reviews, "method 'onClick'");
    viewTvSeeAllReviews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_your_review, "method 'onClick'");
    viewLlStartYourReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add_my_own, "method 'onClick'");
    viewFlAddMyOwn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each star-row container gets its own debouncing listener that calls the same onClick. For
    // example, a tap on the four-star row arrives as the view whose id is ll_4_star_container.
    view = Utils.findRequiredView(source, R.id.ll_5_star_container, "method 'onClick'");
    viewLl5StarContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4_star_container, "method 'onClick'");
    viewLl4StarContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3_star_container, "method 'onClick'");
    viewLl3StarContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2_star_container, "method 'onClick'");
    viewLl2StarContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_1_star_container, "method 'onClick'");
    viewLl1StarContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last click binding. A failure in the image lookups that follow would come after
    // every listener above has already been installed.
    view = Utils.findRequiredView(source, R.id.tv_clear_filter, "method 'onClick'");
    viewTvClearFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Four fixed ids become one list, in order one to four. listFilteringNull skips null entries,
    // but findRequiredViewAsType throws instead of returning null. The list therefore always holds
    // four views, with index 0 being iv_featured_list_product_1 and index 3 being
    // iv_featured_list_product_4.
    target.featuredListProductImages = Utils.listFilteringNull(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.iv_featured_list_product_1, "field 'featuredListProductImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_featured_list_product_2, "field 'featuredListProductImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_featured_list_product_3, "field 'featuredListProductImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_featured_list_product_4, "field 'featuredListProductImages'", ImageView.class)});
  }

  /**
   * Single-use teardown. After the first call target is null, so a repeat call reaches the check
   * below and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // The activity is copied into a local variable so the field can be nulled before the per-view
    // work, while the method body can still reach the activity's fields.
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a later unbind fails the check above rather than
    // clearing an activity a second time.
    this.target = null;

    // Nulls every activity field the constructor assigned, including the featured image list.
    // Activity code that runs after unbind sees null rather than views of a torn-down layout, and
    // must check for null before touching them.
    target.svRootContainer = null;
    target.tvProductHeaderName = null;
    target.tvProductBrandName = null;
    target.ivPriceRangeArrow = null;
    target.tvHeaderPriceRange = null;
    target.fsvProductHeaderRating = null;
    target.tvHeaderRatingText = null;
    target.tvHeaderCategoryName = null;
    target.tvHeaderDegreeInCategory = null;
    target.tvIncentivized = null;
    target.rlProductHeaderContainer = null;
    target.tvProductDescription = null;
    target.productImageCarousel = null;
    target.llAddAPhotoButton = null;
    target.llAskAQuestionButton = null;
    target.rvWriteAReviewButton = null;
    target.tvWriteReview = null;
    target.rvMyReviews = null;
    target.flQuickTakesHeader = null;
    target.rvQuickTakes = null;
    target.tvMemberPhotosHeaderText = null;
    target.tvSeeAllMemberPhotos = null;
    target.flMemberPhotosHeader = null;
    target.rvMemberPhotos = null;
    target.flMemberPhotos = null;
    target.flFeaturedInHeader = null;
    target.llFeaturedIn = null;
    target.tvQaHeaderText = null;
    target.tvSeeAllQa = null;
    target.flQaHeader = null;
    target.rvQuestionAnswers = null;
    target.tvSeeAllMoreFromBrand = null;
    target.flMoreFromBrandHeader = null;
    target.rvMoreFromBrand = null;
    target.tvSeeAllMembersLiked = null;
    target.flMembersLikedHeader = null;
    target.rvMembersAlsoLiked = null;
    target.llReviewsContainer = null;
    target.rvReviews = null;
    target.tvFeaturedListName = null;
    target.cvFeaturedList = null;
    target.ivFeaturedArticleImage = null;
    target.tvFeaturedArticleName = null;
    target.cvFeaturedArticle = null;
    target.flOpenSwatchesDetail = null;
    target.rvSwatches = null;
    target.tvSwatchName = null;
    target.flDiscontinuedFlag = null;
    target.ivBookmark = null;
    target.awardWinnerBadge = null;
    target.awardWinnerBadgeImage = null;
    target.flRecordVideoButton = null;
    target.flTakePhotoButton = null;
    target.flCancelMediaPopupButton = null;
    target.flAddMediaPopupContainer = null;
    target.tvBuyPriceRange = null;
    target.tvOtherBuyOptions = null;
    target.tvBuyOnText = null;
    target.flBuyButton = null;
    target.rlBuyContainer = null;
    target.rlStandardBuy = null;
    target.llCashbackBuy = null;
    target.llOtherBuyOptionsContainer = null;
    target.tvPriceWithCashback = null;
    target.tvMerchantWithCashback = null;
    target.tvPaybackFromCashback = null;
    target.bBuyWithCashback = null;
    target.cvRelatedLists = null;
    target.ivRelatedLists = null;
    target.tvRelatedListsName = null;
    target.productRatingInput = null;
    target.productRatingInput2 = null;
    target.ivAuthorImage = null;
    target.tvArticlesHeaderText = null;
    target.tvSeeAllArticles = null;
    target.flArticlesHeader = null;
    target.rvArticles = null;
    target.fsvOverallRating = null;
    target.tvOverallRating = null;
    target.pbRatingFive = null;
    target.tvRatingFive = null;
    target.pbRatingFour = null;
    target.tvRatingFour = null;
    target.pbRatingThree = null;
    target.tvRatingThree = null;
    target.pbRatingTwo = null;
    target.tvRatingTwo = null;
    target.pbRatingOne = null;
    target.tvRatingOne = null;
    target.etReviewSearch = null;
    target.ivDeleteReviewSearchText = null;
    target.llReviewFiltersContainer = null;
    target.tvFilteredStar = null;
    target.tvWriteReviewFromReviewSection = null;
    target.tvStartYourReview = null;
    target.llStartYourReviewBottom = null;
    target.ivAuthorImageBottom = null;
    target.productRatingInputBottom = null;
    target.featuredListProductImages = null;

    // Listener removal uses the stored view* references, because the activity fields were just
    // nulled. Passing null drops the DebouncingOnClickListener and with it the captured activity,
    // so later taps on these views do nothing.
    viewTvProductBrandName.setOnClickListener(null);
    viewTvProductBrandName = null;
    viewTvHeaderPriceRange.setOnClickListener(null);
    viewTvHeaderPriceRange = null;
    viewTvHeaderCategoryName.setOnClickListener(null);
    viewTvHeaderCategoryName = null;
    viewTvHeaderDegreeInCategory.setOnClickListener(null);
    viewTvHeaderDegreeInCategory = null;
    viewLlAddAPhotoButton.setOnClickListener(null);
    viewLlAddAPhotoButton = null;
    viewLlAskAQuestionButton.setOnClickListener(null);
    viewLlAskAQuestionButton = null;
    viewRvWriteAReviewButton.setOnClickListener(null);
    viewRvWriteAReviewButton = null;
    viewTvSeeAllMemberPhotos.setOnClickListener(null);
    viewTvSeeAllMemberPhotos = null;
    viewTvSeeAllQa.setOnClickListener(null);
    viewTvSeeAllQa = null;
    viewTvSeeAllMoreFromBrand.setOnClickListener(null);
    viewTvSeeAllMoreFromBrand = null;
    viewTvSeeAllMembersLiked.setOnClickListener(null);
    viewTvSeeAllMembersLiked = null;
    viewCvFeaturedList.setOnClickListener(null);
    viewCvFeaturedList = null;
    viewCvFeaturedArticle.setOnClickListener(null);
    viewCvFeaturedArticle = null;
    viewFlOpenSwatchesDetail.setOnClickListener(null);
    viewFlOpenSwatchesDetail = null;
    viewIvBookmark.setOnClickListener(null);
    viewIvBookmark = null;
    viewLlAwardWinner.setOnClickListener(null);
    viewLlAwardWinner = null;
    viewFlRecordVideoButton.setOnClickListener(null);
    viewFlRecordVideoButton = null;
    viewFlTakePhotoButton.setOnClickListener(null);
    viewFlTakePhotoButton = null;
    viewFlCancelMediaPopupButton.setOnClickListener(null);
    viewFlCancelMediaPopupButton = null;
    viewTvOtherBuyOptions.setOnClickListener(null);
    viewTvOtherBuyOptions = null;
    viewFlBuyButton.setOnClickListener(null);
    viewFlBuyButton = null;
    viewBBuyWithCashback.setOnClickListener(null);
    viewBBuyWithCashback = null;
    viewCvRelatedLists.setOnClickListener(null);
    viewCvRelatedLists = null;
    viewTvSeeAllArticles.setOnClickListener(null);
    viewTvSeeAllArticles = null;
    viewTvWriteReviewFromSection.setOnClickListener(null);
    viewTvWriteReviewFromSection = null;
    viewLlStartYourReviewBottom.setOnClickListener(null);
    viewLlStartYourReviewBottom = null;
    // The click-only views are detached the same way. For these, the view* field was the binding's
    // only handle on them.
    viewTvSeeAllReviews.setOnClickListener(null);
    viewTvSeeAllReviews = null;
    viewLlStartYourReview.setOnClickListener(null);
    viewLlStartYourReview = null;
    viewFlAddMyOwn.setOnClickListener(null);
    viewFlAddMyOwn = null;
    viewLl5StarContainer.setOnClickListener(null);
    viewLl5StarContainer = null;
    viewLl4StarContainer.setOnClickListener(null);
    viewLl4StarContainer = null;
    viewLl3StarContainer.setOnClickListener(null);
    viewLl3StarContainer = null;
    viewLl2StarContainer.setOnClickListener(null);
    viewLl2StarContainer = null;
    viewLl1StarContainer.setOnClickListener(null);
    viewLl1StarContainer = null;
    // After this last pair the binding holds no views and no activity. No view it touched still
    // has a listener pointing back at the activity.
    viewTvClearFilter.setOnClickListener(null);
    viewTvClearFilter = null;
  }
}

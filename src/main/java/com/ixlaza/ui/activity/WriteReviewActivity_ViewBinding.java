/*
 * Connects a WriteReviewActivity's layout views to its fields and sends clicks on eight views to
 * its handler methods, then undoes all of it in unbind. The constructor finds each view by
 * resource id under the source view and casts it to the field's type. For each clickable view it
 * attaches a DebouncingOnClickListener that calls the matching activity method. The eight private
 * View fields keep those clickable views so that unbind can detach their listeners. unbind works
 * once per binding; a second call throws because the target has already been cleared.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.ProductSummaryRecycler;

public class WriteReviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, and the null value is how a
   * repeated unbind is detected.
   */
  private WriteReviewActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. viewAddAMedia and
   * viewTagAProduct have no matching activity field, so this class holds the only references used
   * to detach them.
   */
  private View viewAddAMedia;

  private View viewTagAProduct;

  private View viewRecordVideoButton;

  private View viewTakePhotoButton;

  private View viewSelectSwatchButton;

  private View viewProductInfoContainer;

  private View viewStarAndSwatchNext;

  private View viewCancelMediaPopupButton;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window. The content layout must already be set, or the required lookups below fail.
   */
  public WriteReviewActivity_ViewBinding(WriteReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteReviewActivity_ViewBinding(final WriteReviewActivity target, View source) {
    this.target = target;

    // Holds each clickable view temporarily while it is cast, stored and given its listener.
    View view;
    // findRequiredViewAsType finds the view by id under source and casts it to the given class.
    // The quoted text names the field, so a missing view or a wrong type produces an error that
    // names it instead of leaving a null field.
    target.llPreStarContainer = Utils.findRequiredViewAsType(source, R.id.ll_pre_star_container, "field 'llPreStarContainer'", LinearLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
    target.reviewInput = Utils.findRequiredViewAsType(source, R.id.et_review_input, "field 'reviewInput'", EditText.class);
    target.rvPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_photos_attached, "field 'rvPhotosAttached'", RecyclerView.class);
    target.rvOldPhotosAttached = Utils.findRequiredViewAsType(source, R.id.rv_old_photos_attached, "field 'rvOldPhotosAttached'", RecyclerView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.review_five_stars, "field 'stars'", FiveStarsView.class);
    target.preStars = Utils.findRequiredViewAsType(source, R.id.pre_five_stars, "field 'preStars'", FiveStarsView.class);
    target.suggestionText = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_text, "field 'suggestionText'", TextView.class);
    target.reviewLengthBar = Utils.findRequiredViewAsType(source, R.id.pb_review_length, "field 'reviewLengthBar'", ProgressBar.class);
    target.swatchSelectionContainer = Utils.findRequiredViewAsType(source, R.id.ll_swatch_selection_container, "field 'swatchSelectionContainer'", LinearLayout.class);
    target.tvSelectSwatchText = Utils.findRequiredViewAsType(source, R.id.tv_select_swatch_text, "field 'tvSelectSwatchText'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View. castView then
    // narrows it for the field, while the untyped reference is kept for removing the listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.fl_select_swatch_button, "field 'flSelectSwatchButton' and method 'onSwatchSelectionClicked'");
    target.flSelectSwatchButton = Utils.castView(view, R.id.fl_select_swatch_button, "field 'flSelectSwatchButton'", FrameLayout.class);
    viewSelectSwatchButton = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onSwatchSelectionClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwatchSelectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_star_and_swatch_next, "field 'starAndSwatchNext' and method 'onStarSwatchNextClicked'");
    // Bound as Button, so the element at b_star_and_swatch_next must be a Button or a subclass, or
    // castView fails.
    target.starAndSwatchNext = Utils.castView(view, R.id.b_star_and_swatch_next, "field 'starAndSwatchNext'", Button.class);
    viewStarAndSwatchNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarSwatchNextClicked();
      }
    });
    // The record-video and take-photo frames each go to their own handler, addVideoClicked and
    // addPhotoClicked, and each keeps its own saved reference for unbind.
    view = Utils.findRequiredView(source, R.id.fl_record_video_button, "field 'flRecordVideoButton' and method 'addVideoClicked'");
    target.flRecordVideoButton = Utils.castView(view, R.id.fl_record_video_button, "field 'flRecordVideoButton'", FrameLayout.class);
    viewRecordVideoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_take_photo_button, "field 'flTakePhotoButton' and method 'addPhotoClicked'");
    target.flTakePhotoButton = Utils.castView(view, R.id.fl_take_photo_button, "field 'flTakePhotoButton'", FrameLayout.class);
    viewTakePhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotoClicked();
      }
    });
    // The cancel frame inside the media popup calls cancelAddMediaClicked. Like the others, it is
    // stored so its listener can be cleared.
    view = Utils.findRequiredView(source, R.id.fl_cancel_media_popup_button, "field 'flCancelMediaPopupButton' and method 'cancelAddMediaClicked'");
    target.flCancelMediaPopupButton = Utils.castView(view, R.id.fl_cancel_media_popup_button, "field 'flCancelMediaPopupButton'", FrameLayout.class);
    viewCancelMediaPopupButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelAddMediaClicked();
      }
    });
    // From here to llReviewTitleCOntainer, views are bound as fields only and get no click routing
    // from this class.
    target.flAddMediaPopupContainer = Utils.findRequiredViewAsType(source, R.id.fl_add_media_popup_container, "field 'flAddMediaPopupContainer'", FrameLayout.class);
    target.llBottomFunctions = Utils.findRequiredViewAsType(source, R.id.ll_bottom_functions, "field 'llBottomFunctions'", LinearLayout.class);
    target.headerDescForCTA = Utils.findRequiredViewAsType(source, R.id.tv_header_desc_for_cta, "field 'headerDescForCTA'", TextView.class);
    target.tvAskForRate = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_rate, "field 'tvAskForRate'", TextView.class);
    target.productSummaryRecycler = Utils.findRequiredViewAsType(source, R.id.psv_product_summary, "field 'productSummaryRecycler'", ProductSummaryRecycler.class);
    target.flPopupFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_popup_fragment_container, "field 'flPopupFragmentContainer'", FrameLayout.class);
    target.ivSuccessPopupImage = Utils.findRequiredViewAsType(source, R.id.iv_success_popup_image, "field 'ivSuccessPopupImage'", ImageView.class);
    target.tvSuccessPopupBrand = Utils.findRequiredViewAsType(source, R.id.tv_success_popup_brand, "field 'tvSuccessPopupBrand'", TextView.class);
    target.tvSuccessPopupProduct = Utils.findRequiredViewAsType(source, R.id.tv_success_popup_product, "field 'tvSuccessPopupProduct'", TextView.class);
    target.popupFiveStars = Utils.findRequiredViewAsType(source, R.id.popup_five_stars, "field 'popupFiveStars'", FiveStarsView.class);
    // flSucceedPopup is cast to LinearLayout, so the element at fl_succeed_popup must be a
    // LinearLayout or a subclass.
    target.flSucceedPopup = Utils.findRequiredViewAsType(source, R.id.fl_succeed_popup, "field 'flSucceedPopup'", LinearLayout.class);
    target.ivReviewSuccessStar = Utils.findRequiredViewAsType(source, R.id.iv_review_success_star, "field 'ivReviewSuccessStar'", ImageView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.llReviewTitleCOntainer = Utils.findRequiredViewAsType(source, R.id.ll_review_title_container, "field 'llReviewTitleCOntainer'", LinearLayout.class);
    // The product info row is both a field and the trigger for onProductInfoClicked.
    view = Utils.findRequiredView(source, R.id.rl_product_info_container, "field 'rlProductInfoContainer' and method 'onProductInfoClicked'");
    target.rlProductInfoContainer = Utils.castView(view, R.id.rl_product_info_container, "field 'rlProductInfoContainer'", RelativeLayout.class);
    viewProductInfoContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductInfoClicked();
      }
    });
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    // This view is looked up only to attach a listener; the activity has no field for it. The
    // handler is invoked by its exact name, tv_tag_a_product.
    view = Utils.findRequiredView(source, R.id.fl_tag_a_product, "method 'tv_tag_a_product'");
    viewTagAProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_tag_a_product();
      }
    });
    // The add-a-media view is also listener-only. Its saved reference is what lets unbind detach
    // it later.
    view = Utils.findRequiredView(source, R.id.fl_add_a_media, "method 'addMediaClicked'");
    viewAddAMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMediaClicked();
      }
    });
  }

  /**
   * Reads target into a local and clears the field before anything else, so a second call hits the
   * null check and throws instead of repeating the work.
   */
  @Override
  public void unbind() {
    WriteReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound activity field so the activity stops referencing these views after
    // unbinding.
    target.llPreStarContainer = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
    target.reviewInput = null;
    target.rvPhotosAttached = null;
    target.rvOldPhotosAttached = null;
    target.stars = null;
    target.preStars = null;
    target.suggestionText = null;
    target.reviewLengthBar = null;
    target.swatchSelectionContainer = null;
    target.tvSelectSwatchText = null;
    target.flSelectSwatchButton = null;
    target.starAndSwatchNext = null;
    target.flRecordVideoButton = null;
    target.flTakePhotoButton = null;
    target.flCancelMediaPopupButton = null;
    target.flAddMediaPopupContainer = null;
    target.llBottomFunctions = null;
    target.headerDescForCTA = null;
    target.tvAskForRate = null;
    target.productSummaryRecycler = null;
    target.flPopupFragmentContainer = null;
    target.ivSuccessPopupImage = null;
    target.tvSuccessPopupBrand = null;
    target.tvSuccessPopupProduct = null;
    target.popupFiveStars = null;
    target.flSucceedPopup = null;
    target.ivReviewSuccessStar = null;
    target.etTitle = null;
    target.llReviewTitleCOntainer = null;
    target.rlProductInfoContainer = null;
    target.llHeader = null;

    // Each saved view gets a null listener so it no longer holds a listener that points back at
    // the activity. After this, all eight references are null.
    viewSelectSwatchButton.setOnClickListener(null);
    viewSelectSwatchButton = null;
    viewStarAndSwatchNext.setOnClickListener(null);
    viewStarAndSwatchNext = null;
    viewRecordVideoButton.setOnClickListener(null);
    viewRecordVideoButton = null;
    viewTakePhotoButton.setOnClickListener(null);
    viewTakePhotoButton = null;
    viewCancelMediaPopupButton.setOnClickListener(null);
    viewCancelMediaPopupButton = null;
    viewProductInfoContainer.setOnClickListener(null);
    viewProductInfoContainer = null;
    viewTagAProduct.setOnClickListener(null);
    viewTagAProduct = null;
    viewAddAMedia.setOnClickListener(null);
    viewAddAMedia = null;
  }
}

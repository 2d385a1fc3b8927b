/*
 * Binds the rich-content row layout for a DirectMessageMarketplaceViewHolder. After the superclass
 * fills the shared date, footer and message views, the constructor looks up thirty-two more views.
 * These form two mirrored attachment cards, a right-side and a left-side one, and the adapter
 * shows only one of them per row. Each card has a product block (image, brand, name) and a general
 * item block (author avatar and name, action phrase, title, rating stars, post text, media with a
 * play overlay). unbind nulls these fields and then delegates, so the superclass clears the shared
 * ones and enforces the single-unbind rule.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

public class DirectMessageAdapter$DirectMessageMarketplaceViewHolder_ViewBinding extends DirectMessageAdapter$DirectMessageBaseViewHolder_ViewBinding {
  /**
   * Typed reference to the rich holder, separate from the superclass's private field, so these
   * extra fields can be reached and cleared.
   */
  private DirectMessageAdapter.DirectMessageMarketplaceViewHolder target;

  public DirectMessageAdapter$DirectMessageMarketplaceViewHolder_ViewBinding(
      DirectMessageAdapter.DirectMessageMarketplaceViewHolder target, View source) {
    super(target, source);
    // Must follow super, which has already filled the shared views on the same holder.
    this.target = target;

    // Outer containers for the two sides; the adapter makes exactly one of them visible per row,
    // depending on who wrote the message.
    target.flLeftMessageContainer = Utils.findRequiredViewAsType(source, R.id.fl_left_message_container, "field 'flLeftMessageContainer'", FrameLayout.class);
    target.flRightMessageContainer = Utils.findRequiredViewAsType(source, R.id.fl_right_message_container, "field 'flRightMessageContainer'", FrameLayout.class);
    // Right-side product block: image, brand line, product name and the container that the adapter
    // toggles as a whole for product attachments.
    target.ivProductImageRight = Utils.findRequiredViewAsType(source, R.id.iv_product_image_right, "field 'ivProductImageRight'", ImageView.class);
    target.tvProductBrandRight = Utils.findRequiredViewAsType(source, R.id.tv_product_brand_right, "field 'tvProductBrandRight'", TextView.class);
    target.tvProductNameRight = Utils.findRequiredViewAsType(source, R.id.tv_product_name_right, "field 'tvProductNameRight'", TextView.class);
    target.rlProductInfoContainerRight = Utils.findRequiredViewAsType(source, R.id.rl_product_info_container_right, "field 'rlProductInfoContainerRight'", RelativeLayout.class);
    // Right-side general item block: author avatar, short name, action phrase and title texts that
    // head the card.
    target.ivAuthorImageRight = Utils.findRequiredViewAsType(source, R.id.iv_author_image_right, "field 'ivAuthorImageRight'", ImageView.class);
    target.tvAuthorShortNameRight = Utils.findRequiredViewAsType(source, R.id.tv_author_short_name_right, "field 'tvAuthorShortNameRight'", TextView.class);
    target.tvWroteAboutRight = Utils.findRequiredViewAsType(source, R.id.tv_wrote_about_right, "field 'tvWroteAboutRight'", TextView.class);
    target.tvPostedForRight = Utils.findRequiredViewAsType(source, R.id.tv_posted_for_right, "field 'tvPostedForRight'", TextView.class);
    // The lookup checks the view is a FiveStarsView, so the layout must use that class for this id
    // or binding fails.
    target.fsvRatingRight = Utils.findRequiredViewAsType(source, R.id.fsv_rating_right, "field 'fsvRatingRight'", FiveStarsView.class);
    // Post text, media image and media container; the adapter hides the media container when there
    // is no usable image URL.
    target.tvPostTextRight = Utils.findRequiredViewAsType(source, R.id.tv_post_text_right, "field 'tvPostTextRight'", TextView.class);
    target.ivMediaRight = Utils.findRequiredViewAsType(source, R.id.iv_media_right, "field 'ivMediaRight'", ImageView.class);
    target.flMediaContainerRight = Utils.findRequiredViewAsType(source, R.id.fl_media_container_right, "field 'flMediaContainerRight'", FrameLayout.class);
    // Outer right-side card plus its header-text group, whose bottom padding the adapter changes
    // depending on whether media is shown.
    target.llMarketplaceItemRight = Utils.findRequiredViewAsType(source, R.id.ll_marketplace_item_right, "field 'llMarketplaceItemRight'", LinearLayout.class);
    target.llMarketplaceItemRightHeaderTexts = Utils.findRequiredViewAsType(source, R.id.ll_marketplace_item_right_header_texts, "field 'llMarketplaceItemRightHeaderTexts'", LinearLayout.class);
    // Left-side views mirror the right-side set one for one under the matching _left ids, so every
    // id needs both variants in the layout.
    target.ivProductImageLeft = Utils.findRequiredViewAsType(source, R.id.iv_product_image_left, "field 'ivProductImageLeft'", ImageView.class);
    target.tvProductBrandLeft = Utils.findRequiredViewAsType(source, R.id.tv_product_brand_left, "field 'tvProductBrandLeft'", TextView.class);
    target.tvProductNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_product_name_left, "field 'tvProductNameLeft'", TextView.class);
    target.rlProductInfoContainerLeft = Utils.findRequiredViewAsType(source, R.id.rl_product_info_container_left, "field 'rlProductInfoContainerLeft'", RelativeLayout.class);
    target.ivAuthorImageLeft = Utils.findRequiredViewAsType(source, R.id.iv_author_image_left, "field 'ivAuthorImageLeft'", ImageView.class);
    target.tvAuthorShortNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_author_short_name_left, "field 'tvAuthorShortNameLeft'", TextView.class);
    target.tvWroteAboutLeft = Utils.findRequiredViewAsType(source, R.id.tv_wrote_about_left, "field 'tvWroteAboutLeft'", TextView.class);
    target.tvPostedForLeft = Utils.findRequiredViewAsType(source, R.id.tv_posted_for_left, "field 'tvPostedForLeft'", TextView.class);
    // Left-side rating also needs to be a FiveStarsView in the layout.
    target.fsvRatingLeft = Utils.findRequiredViewAsType(source, R.id.fsv_rating_left, "field 'fsvRatingLeft'", FiveStarsView.class);
    target.tvPostTextLeft = Utils.findRequiredViewAsType(source, R.id.tv_post_text_left, "field 'tvPostTextLeft'", TextView.class);
    target.ivMediaLeft = Utils.findRequiredViewAsType(source, R.id.iv_media_left, "field 'ivMediaLeft'", ImageView.class);
    target.flMediaContainerLeft = Utils.findRequiredViewAsType(source, R.id.fl_media_container_left, "field 'flMediaContainerLeft'", FrameLayout.class);
    target.llMarketplaceItemLeft = Utils.findRequiredViewAsType(source, R.id.ll_marketplace_item_left, "field 'llMarketplaceItemLeft'", LinearLayout.class);
    target.llMarketplaceItemLeftHeaderTexts = Utils.findRequiredViewAsType(source, R.id.ll_marketplace_item_left_header_texts, "field 'llMarketplaceItemLeftHeaderTexts'", LinearLayout.class);
    // Play overlays on the media images, shown by the adapter only for video attachments.
    target.ivMediaLeftPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_media_left_play_icon, "field 'ivMediaLeftPlayIcon'", ImageView.class);
    target.ivMediaRightPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_media_right_play_icon, "field 'ivMediaRightPlayIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DirectMessageAdapter.DirectMessageMarketplaceViewHolder target = this.target;
    // This class's own target is checked separately, so a repeated unbind throws here before any
    // superclass field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were looked up, both sides together.
    target.flLeftMessageContainer = null;
    target.flRightMessageContainer = null;
    target.ivProductImageRight = null;
    target.tvProductBrandRight = null;
    target.tvProductNameRight = null;
    target.rlProductInfoContainerRight = null;
    target.ivAuthorImageRight = null;
    target.tvAuthorShortNameRight = null;
    target.tvWroteAboutRight = null;
    target.tvPostedForRight = null;
    target.fsvRatingRight = null;
    target.tvPostTextRight = null;
    target.ivMediaRight = null;
    target.flMediaContainerRight = null;
    target.llMarketplaceItemRight = null;
    target.llMarketplaceItemRightHeaderTexts = null;
    target.ivProductImageLeft = null;
    target.tvProductBrandLeft = null;
    target.tvProductNameLeft = null;
    target.rlProductInfoContainerLeft = null;
    target.ivAuthorImageLeft = null;
    target.tvAuthorShortNameLeft = null;
    target.tvWroteAboutLeft = null;
    target.tvPostedForLeft = null;
    target.fsvRatingLeft = null;
    target.tvPostTextLeft = null;
    target.ivMediaLeft = null;
    target.flMediaContainerLeft = null;
    target.llMarketplaceItemLeft = null;
    target.llMarketplaceItemLeftHeaderTexts = null;
    target.ivMediaLeftPlayIcon = null;
    target.ivMediaRightPlayIcon = null;

    // Delegates last, so the superclass clears the shared views and its own target after these
    // fields are gone.
    super.unbind();
  }
}

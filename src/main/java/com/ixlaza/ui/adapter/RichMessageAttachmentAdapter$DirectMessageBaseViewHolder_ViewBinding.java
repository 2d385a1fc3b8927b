/*
 * Looks up each view that the direct-message attachment holder needs in the inflated row and
 * stores it in the holder's package-visible fields, then releases those references on unbind.
 * Utils.findRequiredViewAsType throws if an id is absent from the row or its view has another
 * type, and the quoted field description names the culprit in the message. A layout missing any of
 * these fifteen views therefore fails when the holder is built rather than later during binding.
 * The target field is the only state: construction sets it, and unbind clears it, so the binding
 * can be undone just once.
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

public class RichMessageAttachmentAdapter$DirectMessageBaseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; it is null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private RichMessageAttachmentAdapter.DirectMessageBaseViewHolder target;

  /**
   * source is the row root whose subtree is searched; every lookup runs here, so all fields are
   * set before the constructor returns.
   */
  public RichMessageAttachmentAdapter$DirectMessageBaseViewHolder_ViewBinding(
      RichMessageAttachmentAdapter.DirectMessageBaseViewHolder target, View source) {
    this.target = target;

    // Field names carry a "Right" suffix that the ids lack, so each field pairs with the id of the
    // same stem, e.g. ivProductImageRight with iv_product_image.
    target.ivProductImageRight = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImageRight'", ImageView.class);
    target.tvProductBrandRight = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrandRight'", TextView.class);
    target.tvProductNameRight = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductNameRight'", TextView.class);
    target.rlProductInfoContainerRight = Utils.findRequiredViewAsType(source, R.id.rl_product_info_container, "field 'rlProductInfoContainerRight'", RelativeLayout.class);
    target.ivAuthorImageRight = Utils.findRequiredViewAsType(source, R.id.iv_author_image, "field 'ivAuthorImageRight'", ImageView.class);
    target.tvAuthorShortNameRight = Utils.findRequiredViewAsType(source, R.id.tv_author_short_name, "field 'tvAuthorShortNameRight'", TextView.class);
    target.tvWroteAboutRight = Utils.findRequiredViewAsType(source, R.id.tv_wrote_about, "field 'tvWroteAboutRight'", TextView.class);
    target.tvPostedForRight = Utils.findRequiredViewAsType(source, R.id.tv_posted_for, "field 'tvPostedForRight'", TextView.class);
    target.fsvRatingRight = Utils.findRequiredViewAsType(source, R.id.fsv_rating, "field 'fsvRatingRight'", FiveStarsView.class);
    target.tvPostTextRight = Utils.findRequiredViewAsType(source, R.id.tv_post_text, "field 'tvPostTextRight'", TextView.class);
    target.ivMediaRight = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'ivMediaRight'", ImageView.class);
    target.flMediaContainerRight = Utils.findRequiredViewAsType(source, R.id.fl_media_container, "field 'flMediaContainerRight'", FrameLayout.class);
    target.llMarketplaceItemRight = Utils.findRequiredViewAsType(source, R.id.ll_marketplace_item, "field 'llMarketplaceItemRight'", LinearLayout.class);
    target.llMarketplaceItemRightHeaderTexts = Utils.findRequiredViewAsType(source, R.id.ll_marketplace_item_header_texts, "field 'llMarketplaceItemRightHeaderTexts'", LinearLayout.class);
    target.ivMediaRightPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_media_play_icon, "field 'ivMediaRightPlayIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RichMessageAttachmentAdapter.DirectMessageBaseViewHolder target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its view references after unbinding.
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
    target.ivMediaRightPlayIcon = null;
  }
}

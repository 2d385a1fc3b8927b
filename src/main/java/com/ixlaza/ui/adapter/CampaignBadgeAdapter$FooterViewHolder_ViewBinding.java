/*
 * Fills a footer holder's prize details button, prize text, prize web view, prize container and
 * inspirations header from the item view by id, and clears them again on unbind.
 */
package com.ixlaza.ui.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class CampaignBadgeAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private CampaignBadgeAdapter.FooterViewHolder target;

  public CampaignBadgeAdapter$FooterViewHolder_ViewBinding(CampaignBadgeAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // The view with this id must be a TextView or a subclass of one, or the type check throws and
    // names detailsButton.
    target.detailsButton = Utils.findRequiredViewAsType(source, R.id.tv_prize_details, "field 'detailsButton'", TextView.class);
    target.prizeContent = Utils.findRequiredViewAsType(source, R.id.tv_html_content, "field 'prizeContent'", TextView.class);
    target.prizeWebview = Utils.findRequiredViewAsType(source, R.id.wv_prize_detail, "field 'prizeWebview'", WebView.class);
    target.prizeContainer = Utils.findRequiredViewAsType(source, R.id.ll_prize_container, "field 'prizeContainer'", LinearLayout.class);
    target.inspirationsHeader = Utils.findRequiredViewAsType(source, R.id.fl_inspirations_header, "field 'inspirationsHeader'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CampaignBadgeAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is cleared before the fields, so a repeated unbind throws above rather
    // than touching the holder again.
    this.target = null;

    target.detailsButton = null;
    target.prizeContent = null;
    target.prizeWebview = null;
    target.prizeContainer = null;
    target.inspirationsHeader = null;
  }
}

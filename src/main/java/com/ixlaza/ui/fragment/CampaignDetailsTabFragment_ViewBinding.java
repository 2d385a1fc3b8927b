/*
 * Connects CampaignDetailsTabFragment's annotated fields to views found by id in the inflated
 * root, and routes clicks on the track-it view to onTrackItClicked. unbind undoes all of this: it
 * nulls the fields and detaches the listener, and after the first call it refuses to run again.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.ui.view.carouselview.CarouselView;

public class CampaignDetailsTabFragment_ViewBinding implements Unbinder {
  private CampaignDetailsTabFragment target;

  private View viewTrackIt;

  /**
   * Each Butter Knife findRequired lookup throws if the id is absent from the layout, or if the
   * view has the wrong type where a type is given. A layout change that drops one of these ids
   * fails here, at bind time.
   */
  public CampaignDetailsTabFragment_ViewBinding(final CampaignDetailsTabFragment target,
      View source) {
    this.target = target;

    View view;
    target.htmlBox2WebView = Utils.findRequiredViewAsType(source, R.id.wv_html_box2, "field 'htmlBox2WebView'", WebView.class);
    target.tvCampaignDetailsHeader = Utils.findRequiredViewAsType(source, R.id.tv_campaign_details_header, "field 'tvCampaignDetailsHeader'", TextView.class);
    target.tvCampaignDetailsText = Utils.findRequiredViewAsType(source, R.id.tv_campaign_details_text, "field 'tvCampaignDetailsText'", TextView.class);
    target.bvBullets = Utils.findRequiredViewAsType(source, R.id.bv_bullets, "field 'bvBullets'", ActivityTipBulletsView.class);
    target.tvCheatsheetHeader = Utils.findRequiredViewAsType(source, R.id.tv_cheatsheet_header, "field 'tvCheatsheetHeader'", TextView.class);
    target.cvCheatsheetCarousel = Utils.findRequiredViewAsType(source, R.id.cv_cheatsheet_carousel, "field 'cvCheatsheetCarousel'", CarouselView.class);
    // Declared as a plain View, so no type cast or type check is applied.
    target.tvTermsDivider = Utils.findRequiredView(source, R.id.tv_terms_divider, "field 'tvTermsDivider'");
    target.tvTermsHeader = Utils.findRequiredViewAsType(source, R.id.tv_terms_header, "field 'tvTermsHeader'", TextView.class);
    target.tvTermsText = Utils.findRequiredViewAsType(source, R.id.tv_terms_text, "field 'tvTermsText'", TextView.class);
    target.llTrackingVoxboxContainer = Utils.findRequiredViewAsType(source, R.id.ll_tracking_voxbox_container, "field 'llTrackingVoxboxContainer'", LinearLayout.class);
    target.rvBadgeProducts = Utils.findRequiredViewAsType(source, R.id.rv_badge_products, "field 'rvBadgeProducts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_track_it, "method 'onTrackItClicked'");
    // Kept so that unbind can remove the click listener later.
    viewTrackIt = view;
    // Butter Knife's debouncing listener drops a second click that arrives within the same short
    // window, so a double tap opens the check-in screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrackItClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CampaignDetailsTabFragment target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htmlBox2WebView = null;
    target.tvCampaignDetailsHeader = null;
    target.tvCampaignDetailsText = null;
    target.bvBullets = null;
    target.tvCheatsheetHeader = null;
    target.cvCheatsheetCarousel = null;
    target.tvTermsDivider = null;
    target.tvTermsHeader = null;
    target.tvTermsText = null;
    target.llTrackingVoxboxContainer = null;
    target.rvBadgeProducts = null;

    // Removing the listener stops the view from keeping a reference to the fragment after unbind.
    viewTrackIt.setOnClickListener(null);
    viewTrackIt = null;
  }
}

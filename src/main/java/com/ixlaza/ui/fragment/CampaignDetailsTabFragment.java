/*
 * Shows one campaign's details: its terms as formatted text, an optional HTML block in a WebView,
 * a carousel with one page per brand badge and its social links, a deduplicated horizontal list of
 * the badges' products, and a tracking section. The campaign can arrive through setCampaignDetail
 * before or after onCreateView, and both paths call fillContent. Each view step in fillContent is
 * guarded on its bound field being non-null, so before binding it only starts the tracking
 * request. The tracking result arrives later through onEvent, and onDestroyView unregisters from
 * the event bus and clears the bindings.
 */
package com.ixlaza.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CampaignBadge;
import com.ixlaza.model.campaign.CampaignBadgeProduct;
import com.ixlaza.model.campaign.CampaignTracking;
import com.ixlaza.ui.activity.CheckinTrackingActivity;
import com.ixlaza.ui.adapter.CheatSheetProductsAdapter;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.carouselview.ViewListener;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignDetailsTabFragment extends Fragment {

    @BindView(R.id.wv_html_box2) WebView htmlBox2WebView;
    @BindView(R.id.tv_campaign_details_header) TextView tvCampaignDetailsHeader;
    @BindView(R.id.tv_campaign_details_text) TextView tvCampaignDetailsText;
    @BindView(R.id.bv_bullets) ActivityTipBulletsView bvBullets;
    @BindView(R.id.tv_cheatsheet_header) TextView tvCheatsheetHeader;
    @BindView(R.id.cv_cheatsheet_carousel) CarouselView cvCheatsheetCarousel;
    @BindView(R.id.tv_terms_divider) View tvTermsDivider;
    @BindView(R.id.tv_terms_header) TextView tvTermsHeader;
    @BindView(R.id.tv_terms_text) TextView tvTermsText;
    @BindView(R.id.ll_tracking_voxbox_container) LinearLayout llTrackingVoxboxContainer;
    @BindView(R.id.rv_badge_products) RecyclerView rvBadgeProducts;

    /**
     * Filled by onEvent and passed on to the check-in screen. It stays null until the first
     * non-null tracking event arrives.
     */
    private CampaignTracking tracking;

    private Unbinder unbinder;
    private Campaign campaign;

    /**
     * Builds the carousel page for the badge at the given position. Each social icon becomes
     * visible only when its link is non-empty, so every visible icon opens a non-empty URL.
     */
    private ViewListener cheatSheetCarouselViewListener = new ViewListener() {
        @Override
        public View setViewForPosition(int position) {
            final CampaignBadge badgeItem = campaign.brandbadges.get(position);
            View view = getLayoutInflater().inflate(R.layout.item_campaign_cheatsheet, null);

            TextView tvBadgeName = (TextView) view.findViewById(R.id.tv_badge_name);
            TextView tvHashtag = (TextView) view.findViewById(R.id.tv_hashtag);
            ImageView ivTwitterUrl = (ImageView) view.findViewById(R.id.iv_twitter_url);
            ImageView ivFacebookUrl = (ImageView) view.findViewById(R.id.iv_facebook_url);
            ImageView ivInstaUrl = (ImageView) view.findViewById(R.id.iv_insta_url);
            ImageView ivPinterestUrl = (ImageView) view.findViewById(R.id.iv_pinterest_url);

            if (!TextUtils.isEmpty(badgeItem.name)) {
                tvBadgeName.setText(badgeItem.name);
            }
            if (!TextUtils.isEmpty(badgeItem.hashtag)) {
                tvHashtag.setText(badgeItem.hashtag);
            }
            if (!TextUtils.isEmpty(badgeItem.twitter)) {
                ivTwitterUrl.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(badgeItem.facebook)) {
                ivFacebookUrl.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(badgeItem.instagram)) {
                ivInstaUrl.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(badgeItem.pinterest)) {
                ivPinterestUrl.setVisibility(View.VISIBLE);
            }

            ivTwitterUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(badgeItem.twitter);
                }
            });

            ivFacebookUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(badgeItem.facebook);
                }
            });

            ivInstaUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(badgeItem.instagram);
                }
            });

            ivPinterestUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(badgeItem.pinterest);
                }
            });

            // Resizes the whole carousel, not just this page, so its height follows the most
            // recently built page. For example, a badge with two products gives 325dp and a badge
            // with none gives 155dp. This also expects brandbadge_products to be non-null.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(badgeItem.brandbadge_products.size() > 0 ? 325 : 155));
            cvCheatsheetCarousel.setLayoutParams(params);

            return view;
        }
    };

    private void fillContent() {
        // The isRegistered check keeps repeated calls from registering twice or reloading
        // tracking. After onDestroyView unregisters, the next call registers again and fetches
        // fresh tracking.
        if (campaign != null && !Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
            CampaignApi.getInstance().loadTracking(campaign.id);
        }
        // Tracking that arrived before the view existed is shown now.
        if (llTrackingVoxboxContainer != null && campaign != null && tracking != null) {
            // show_tracking is a nullable Boolean, and null counts as hidden.
            llTrackingVoxboxContainer.setVisibility(campaign.show_tracking != null && campaign.show_tracking ? View.VISIBLE : View.GONE);
        }

        // When the terms are empty, the text the layout already holds is left unchanged.
        if (tvTermsText != null && campaign != null && !TextUtils.isEmpty(campaign.terms)) {
            tvTermsText.setText(Html.fromHtml(AppUtils.formatHtml(campaign.terms)));
        }
        if (htmlBox2WebView != null && campaign != null && !TextUtils.isEmpty(campaign.module_html_box2)) {
            htmlBox2WebView.setVisibility(View.VISIBLE);

            // These settings apply to the WebView on every call and stay in place while it is
            // shown.
            WebSettings settings = htmlBox2WebView.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(false);
            settings.setBuiltInZoomControls(false);

            if (campaign.module_html_box2.contains("href=\"www.")) {
                campaign.module_html_box2 = campaign.module_html_box2.replace("href=\"www.", "href=\"https://www.");
            }
            // Wraps the fragment in a full page with fixed CSS for images, iframes, body text and
            // links. Instagram's embed script is added only when the HTML mentions instagram.com.
            String html = "<!DOCTYPE HTML><html><head><style type\"text/css\"> img{display: inline; height: auto; max-width: 100%;} iframe{height:200px !important; max-width:100% !important;} body{font-family:\"Verdana,sans-serif\" !important; font-size:12; color:#3c3c3c !important;} a{color: #f1623a !important;}</style>" +
                    (campaign.module_html_box2.contains("instagram.com") ?
                            "<script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"></script>"
                            : "") +
                    "</head><body style=\"background-color:#FFFFFF\">";
            html +=  campaign.module_html_box2 + "</body></html>";
            // With the app's asset folder as base URL, relative references in the HTML resolve
            // against bundled assets.
            htmlBox2WebView.loadDataWithBaseURL("file:///android_asset/",html, "text/html", "utf-8", null);
        } else if (htmlBox2WebView != null) {
            htmlBox2WebView.setVisibility(View.GONE);
        }
        if (cvCheatsheetCarousel != null && campaign != null && campaign.brandbadges != null) {
            cvCheatsheetCarousel.setViewListener(cheatSheetCarouselViewListener);
            cvCheatsheetCarousel.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            cvCheatsheetCarousel.setRadius(0);
            // There is one carousel page per badge. An empty badge list still shows the header,
            // with zero pages.
            cvCheatsheetCarousel.setPageCount(campaign.brandbadges.size());
            tvCheatsheetHeader.setVisibility(View.VISIBLE);
            cvCheatsheetCarousel.setVisibility(View.VISIBLE);
            // Keyed by product id so that a product shared by several badges appears once, and the
            // later badge's entry wins. For example, badges with products {1,2} and {2,3} yield
            // three products. HashMap gives the list no fixed order.
            final Map<Long, CampaignBadgeProduct> uniqueProducts = new HashMap<>();
            for (CampaignBadge badge : campaign.brandbadges) {
                for (CampaignBadgeProduct product : badge.brandbadge_products) {
                    uniqueProducts.put(product.product.id, product);
                }
            }
            List<CampaignBadgeProduct> products = new ArrayList<>(uniqueProducts.values());
            // The layout manager and adapter are replaced on each call, so a new campaign fully
            // replaces the product list.
            rvBadgeProducts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            RecyclerView.Adapter adapter = new CheatSheetProductsAdapter(getActivity(), products);
            rvBadgeProducts.setAdapter(adapter);

        } else if (cvCheatsheetCarousel != null) {
            tvCheatsheetHeader.setVisibility(View.GONE);
            cvCheatsheetCarousel.setVisibility(View.GONE);
        }
    }

    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app can open this link; the tap is ignored.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before fillContent, because fillContent skips every view whose field
        // is still null.
        View view = inflater.inflate(R.layout.fragment_campaign_details_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        fillContent();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops tracking events from touching views. unbind then sets every
        // bound field to null, so later fillContent or onEvent calls skip view work.
        Application.getEventBus().unregister(this);
        unbinder.unbind();
    }

    /**
     * Events with null data are ignored and keep the earlier tracking. The tracking is stored even
     * when no view exists, and fillContent reveals the container once the view is built.
     */
    public void onEvent(ApiEvents.TrackingLoadedEvent event) {
        if (event.data != null) {
            tracking = event.data;
            if (campaign != null && llTrackingVoxboxContainer != null) {
                if (campaign.show_tracking != null && campaign.show_tracking) {
                    llTrackingVoxboxContainer.setVisibility(View.VISIBLE);
                } else {
                    llTrackingVoxboxContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.tv_track_it)
    void onTrackItClicked() {
        // The extras carry a fixed check-in flag of 1, the campaign id and the tracking loaded so
        // far.
        Intent intent = new Intent(getContext(), CheckinTrackingActivity.class);
        intent.putExtra("TRACKING_CHECK_IN_KEY", 1);
        intent.putExtra("CAMPAIGN_ID_KEY", campaign.id);
        intent.putExtra("CAMPAIGN_TRACKING", tracking);
        startActivity(intent);
    }

    /**
     * Safe to call before the view exists, since fillContent then only registers and requests
     * tracking.
     */
    public void setCampaignDetail(Campaign campaignDetail) {
        this.campaign = campaignDetail;
        fillContent();
    }
}

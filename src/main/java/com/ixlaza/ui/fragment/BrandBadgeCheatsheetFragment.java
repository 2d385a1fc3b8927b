/*
 * Shows one campaign badge's cheatsheet: its name, hashtag, a two-column grid of its products and
 * an icon for each social link the badge has. The badge may arrive before or after the view
 * exists, so both setCampaignBadge and onCreateView call initRecycler. Whichever of the two runs
 * second fills the UI. Tapping a visible icon hands that link to the system as a VIEW intent.
 */
package com.ixlaza.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.model.campaign.CampaignBadge;
import com.ixlaza.ui.adapter.BrandBadgeProductsGridAdapter;

public class BrandBadgeCheatsheetFragment extends BaseFragment {
    @BindView(R.id.tv_badge_name)
    TextView brandName;
    @BindView(R.id.tv_hashtag)
    TextView hashTag;
    @BindView(R.id.iv_twitter_url)
    ImageView twitterUrlButton;
    @BindView(R.id.iv_facebook_url)
    ImageView facebookUrlButton;
    @BindView(R.id.iv_insta_url)
    ImageView instaUrlButton;
    @BindView(R.id.iv_pinterest_url)
    ImageView pinterestUrlButton;
    @BindView(R.id.rv_brandbadges)
    RecyclerView badgeRecycler;
    /**
     * Set through setCampaignBadge, possibly before onCreateView. initRecycler and each click
     * handler read it.
     */
    private CampaignBadge campaignBadge;

    /**
     * Returns early while the views are unbound or the badge is unset, so only a call made when
     * both are present fills the UI. It can run more than once; each run installs a fresh adapter.
     */
    private void initRecycler() {
        if(badgeRecycler == null || campaignBadge == null) {
            return;
        }
        // Two vertical columns; items of different heights fill whichever column is shorter.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        badgeRecycler.setLayoutManager(staggeredGridLayoutManager);
        badgeRecycler.setHasFixedSize(true);
        badgeRecycler.setNestedScrollingEnabled(false);
        // The adapter receives the badge's product list as it is, so the grid shows exactly those
        // products.
        BrandBadgeProductsGridAdapter adapter = new BrandBadgeProductsGridAdapter(getActivity(), campaignBadge.brandbadge_products);
        badgeRecycler.setAdapter(adapter);
        // With a null or empty name, the text view keeps whatever the layout gave it. The same
        // holds for the hashtag.
        if(campaignBadge != null && !TextUtils.isEmpty(campaignBadge.name)) {
            brandName.setText(campaignBadge.name);
        }

        if(campaignBadge != null && !TextUtils.isEmpty(campaignBadge.hashtag)) {
            hashTag.setText(campaignBadge.hashtag);
        }
        // An icon is made visible only when its link is non-empty. Nothing here hides an icon, so
        // an icon that has no link keeps the visibility set in the layout.
        if(campaignBadge != null && !TextUtils.isEmpty(campaignBadge.twitter)) {
            twitterUrlButton.setVisibility(View.VISIBLE);
        }
        if(campaignBadge != null && !TextUtils.isEmpty(campaignBadge.facebook)) {
            facebookUrlButton.setVisibility(View.VISIBLE);
        }
        if(campaignBadge != null && !TextUtils.isEmpty(campaignBadge.instagram)) {
            instaUrlButton.setVisibility(View.VISIBLE);
        }
        if(campaignBadge != null && !TextUtils.isEmpty(campaignBadge.pinterest)) {
            pinterestUrlButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_brandbadge_cheatsheet, container, false);
        ButterKnife.bind(this, rootView);

        initRecycler();
        return rootView;
    }


    public void setCampaignBadge(CampaignBadge campaignBadge){
        this.campaignBadge = campaignBadge;
        initRecycler();
    }

    /**
     * Uri.parse takes the stored link as is; the system picks the app that handles its scheme, for
     * example a browser for an https link.
     */
    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Each handler reads the field whose non-empty value made its icon visible in initRecycler.
     */
    @OnClick(R.id.iv_twitter_url)
    public void twitterClicked() {
        openUrl(campaignBadge.twitter);
    }

    @OnClick(R.id.iv_facebook_url)
    public void facebookClicked() {
        openUrl(campaignBadge.facebook);
    }

    @OnClick(R.id.iv_insta_url)
    public void instaClicked() {
        openUrl(campaignBadge.instagram);
    }

    @OnClick(R.id.iv_pinterest_url)
    public void pinterestClicked() {
        openUrl(campaignBadge.pinterest);
    }
}

/*
 * Shows one cashback campaign. The campaign id comes from a deep-link path or from intent extras,
 * and the campaign is requested through CampaignApi in onResume and on pull-to-refresh. Results
 * come back through the onEvent callbacks: a loaded campaign triggers a second request for the
 * user's own products, and the screen is filled only when that second event arrives.
 * fillCampaignData binds the header, images, tab fragments and bottom action, and can run many
 * times. For type "6" campaigns the user has not joined, an opt-in panel replaces the tabs until
 * opt-in succeeds.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evernote.android.state.State;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CampaignBadge;
import com.ixlaza.model.campaign.badge.BadgePrize;
import com.ixlaza.ui.adapter.CampaignBadgePrizesAdapter;
import com.ixlaza.ui.fragment.AllCashbackProductsTabFragment;
import com.ixlaza.ui.fragment.CashbackCampaignInfoFragment;
import com.ixlaza.ui.fragment.CashbackCampaignWelcomingDialogFragment;
import com.ixlaza.ui.fragment.MyCashbackProductsTabFragment;
import com.ixlaza.ui.util.AccountDetailViewPagerAdapter;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.SwipeRefreshLayoutCustom;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CashbackCampaignDetailActivity extends BaseActivity {

    public static final int ADD_PHOTO_REQUEST_CODE = 124;

    private static final int SURVEY_REQUEST_CODE = 454;
    private static final int CHECKIN_REQUEST_CODE = 452;
    private static final int BADGE_DETAIL_REQUEST_CODE = 459;

    /**
     * The generated state saver writes this to the saved bundle and reads it back, so the campaign
     * can be requested again after the activity is recreated.
     */
    @State
    public Long campaignId;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_header_content_container)
    LinearLayout llHeaderContentContainer;
    @BindView(R.id.v_seperator)
    View vSeperator;
    @BindView(R.id.nsv_digital_campaign_optInOut)
    NestedScrollView nsvDigitalCampaignOptInOut;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.campaign_img)
    ImageView campaignImg;

    @BindView(R.id.iv_circle)
    ImageView ivCircle;

    @BindView(R.id.tv_campaign_name)
    TextView tvCampaignName;

    @BindView(R.id.campaignDescription)
    TextView campaignDescription;

    @BindView(R.id.remainingTime)
    TextView remainingTime;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayoutCustom swipeRefreshLayout;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_info)
    ImageView ivInfo;
    @BindView(R.id.fl_bottom_action_container)
    FrameLayout flBottomActionContainer;
    @BindView(R.id.fl_digital_campain_action_container)
    FrameLayout flDigitalCampainActionContainer;

    @BindView(R.id.rv_opt_in_activities)
    RecyclerView rvOptInActivities;
    @BindView(R.id.rv_opt_in_prizes)
    RecyclerView rvOptInPrizes;
    @BindView(R.id.ll_digital_prize_container)
    LinearLayout llDigitalPrizeContainer;

    /**
     * Stays null until intent extras or a loaded event supply it. onResume, callScreenTrack, the
     * loading event and the info button check for null before using it.
     */
    private Campaign campaign;
    /**
     * True only while the app bar sits at offset 0, which means fully expanded.
     * SwipeRefreshLayoutCustom reads it through its ListCallback. It starts out false.
     */
    private boolean isScrolledToTop;
    /**
     * Kept in a field so fillCampaignData can remove the previous listener before adding a new
     * one. This leaves exactly one listener attached no matter how often the data is refilled.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashback_campaign_detail);
        ButterKnife.bind(this);
        // For a VIEW intent, the first path segment is the campaign id. With more than one
        // segment, the last one is an activity id and ActivityDetailActivity is opened on top. For
        // example, the path /42/7 gives campaign 42 and activity 7. A non-numeric first segment
        // makes parseLong throw.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            List<String> segments = getIntent().getData().getPathSegments();
            campaignId = Long.parseLong(segments.get(0).trim());
            if (segments.size() > 1) {
                Intent intent = new Intent(this, ActivityDetailActivity.class);
                intent.putExtra("activityId", Long.valueOf(segments.get(segments.size() - 1).trim()));
                intent.putExtra("campaign_id", campaignId);
                startActivity(intent);
            }
        } else if (savedInstanceState == null) {
            // On a fresh launch, getLong returns 0 when the "campaignId" extra is missing. If a
            // parcelled campaign was passed, it is shown at once rather than after the network
            // load.
            campaignId = getIntent().getExtras().getLong("campaignId");

            if (getIntent().getExtras().containsKey("campaign")) {
                campaign = getIntent().getExtras().getParcelable("campaign");
                fillCampaignData();
            }
        } else {
            // The activity was recreated, so the pager adapter is rebuilt from the state saved in
            // onSaveInstanceState. campaign stays null until the reload started in onResume
            // delivers it.
            setupViewPager(viewPager, savedInstanceState);
        }

        // With FLAG_LAYOUT_NO_LIMITS the window can extend behind the system bars.
        // applyBottomInset then pads the content so it clears the bottom bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), this::applyBottomInset);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        toolbar.setTitleTextColor(Color.BLACK);

        tabLayout.setupWithViewPager(viewPager);

        collapsingToolbarLayout.setContentScrimColor(Color.WHITE);
        collapsingToolbarLayout.setStatusBarScrimColor(Color.WHITE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The bottom photo action is visible only on the All products tab and only when
                // the campaign has at least one cashback product. Every other tab hides it.
                CashbackCampaignDetailActivity.this.viewPager.setCurrentItem(tab.getPosition());
                if (((AccountDetailViewPagerAdapter) CashbackCampaignDetailActivity.this.viewPager.getAdapter()).getItem(tab.getPosition()) instanceof AllCashbackProductsTabFragment
                        && CashbackCampaignDetailActivity.this.campaign.cashback_products != null
                        && CashbackCampaignDetailActivity.this.campaign.cashback_products.size() > 0) {
                    if (CashbackCampaignDetailActivity.this.campaign.cashback_products == null || CashbackCampaignDetailActivity.this.campaign.cashback_products.size() == 0) {
                        CashbackCampaignDetailActivity.this.flBottomActionContainer.setVisibility(View.GONE);
                    } else {
                        CashbackCampaignDetailActivity.this.flBottomActionContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    CashbackCampaignDetailActivity.this.flBottomActionContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The result arrives through the onEvent handlers. The CampaignLoadedEvent path
                // stops the refresh spinner once the products load finishes.
                CampaignApi.getInstance().loadCampaign(campaignId);
            }
        });

        swipeRefreshLayout.setListCallback(new SwipeRefreshLayoutCustom.ListCallback() {

            @Override
            public boolean isScrolledToTop() {
                return isScrolledToTop;
            }

        });

        // Keeps up to three pages on each side of the current one alive, so both tab fragments
        // stay attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Binds the current campaign to every view. It runs after extras are read, after each
     * completed load and after opt-in. Because it can run repeatedly, it swaps out the offset
     * listener and reuses the existing pager adapter.
     */
    private void fillCampaignData() {

        // Stored in a static field so that ActivityDetailActivity can read the type of the
        // campaign last shown.
        ActivityDetailActivity.campaignType = campaign.type;

        // The preference key is per campaign; campaign 42, for example, uses
        // "campaign_welcoming_dialog_42". The flag is written before the dialog is shown, so a
        // later refill or reload does not show it a second time.
        boolean isAlreadyShow = AppUtils.getPrefs(this).getBoolean("campaign_welcoming_dialog_" + campaign.id, false);
        if (!isAlreadyShow) {
            AppUtils.getPrefs(this).edit().putBoolean("campaign_welcoming_dialog_" + campaign.id, true).apply();
            CashbackCampaignWelcomingDialogFragment.newInstance().show(getSupportFragmentManager(), "campaign_welcoming_dialog");
        }

        ivInfo.setVisibility(View.VISIBLE);

        // The header image prefers larger_image and falls back to image. The circular image below
        // uses the opposite preference, so each view gets whichever picture exists.
        ImageLoader.with(this).load(!TextUtils.isEmpty(campaign.larger_image) ? campaign.larger_image : campaign.image)
                .placeholder(2131230947)
                .error(2131230947)
                .priority(Priority.HIGH)
                .into(campaignImg);

        // CenterCrop first fills the square, then CircleCrop cuts it to a circle. Applying them in
        // the other order would leave unfilled edges.
        ImageLoader.with(this).load(!TextUtils.isEmpty(campaign.image) ? campaign.image : campaign.larger_image)
                .placeholder(2131230946)
                .error(2131230946)
                .priority(Priority.HIGH)
                .transform(new CenterCrop(), new CircleCrop())
                .into(ivCircle);

        // Prefixes the name with a hash sign: the name "Summer" is shown as "#Summer" in both the
        // header and the collapsed toolbar.
        tvCampaignName.setText(String.format("#%s", campaign.name));
        tvToolbarTitle.setText(String.format("#%s", campaign.name));

        // A type "6" campaign whose user_state is "I" gets the opt-in panel instead of the
        // separator, tabs and pager. onOptInClicked switches user_state to "A" and undoes this.
        if (campaign.type.equals("6") && "I".equals(campaign.user_state)) {
            nsvDigitalCampaignOptInOut.setVisibility(View.VISIBLE);
            flDigitalCampainActionContainer.setVisibility(View.VISIBLE);
            vSeperator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);

            // Nested scrolling is turned off so this horizontal list does not take vertical scroll
            // events from the surrounding NestedScrollView.
            rvOptInPrizes.setNestedScrollingEnabled(false);
            rvOptInPrizes.setHasFixedSize(true);

            LinearLayoutManager mLayoutManager =
                    new LinearLayoutManager(CashbackCampaignDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
            rvOptInPrizes.setLayoutManager(mLayoutManager);

            // Prizes from every badge are flattened into one list. If no badge has any prize, the
            // whole prize section is hidden.
            ArrayList<BadgePrize> prizes = new ArrayList<>();
            for (CampaignBadge campaignBadge : campaign.brandbadges) {
                prizes.addAll(campaignBadge.prizes);
            }

            if (prizes.size() > 0) {
                llDigitalPrizeContainer.setVisibility(View.VISIBLE);
                CampaignBadgePrizesAdapter prizesAdapter = new CampaignBadgePrizesAdapter(this, prizes);
                rvOptInPrizes.setAdapter(prizesAdapter);
            } else {
                llDigitalPrizeContainer.setVisibility(View.GONE);
            }
        }

        appBarLayout.removeOnOffsetChangedListener(offsetListener);
        offsetListener = new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the app bar is fully expanded and minus the total scroll
                // range when it is fully collapsed. When collapsed, the toolbar title shows, the
                // icons turn dark and the status bar switches to light mode. At exactly 0, only
                // isScrolledToTop is set.
                if (Math.abs(i) == appBarLayout.getTotalScrollRange()) {
                    tvToolbarTitle.setVisibility(View.VISIBLE);
                    ivBack.setColorFilter(getResources().getColor(R.color.inf_black));
                    ivInfo.setColorFilter(getResources().getColor(R.color.inf_black));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }

                    isScrolledToTop = false;
                } else {
                    if (i == 0) {
                        isScrolledToTop = true;
                    } else {
                        tvToolbarTitle.setVisibility(View.GONE);

                        // Between the two ends, the title is hidden. The icons stay white for the
                        // first 110dp of scrolling, while they still sit over the image, then turn
                        // dark. For example, a 50dp offset keeps them white and a 150dp offset
                        // makes them dark.
                        if (Math.abs(i) < AppUtils.dpToPx(110)) {
                            ivBack.setColorFilter(getResources().getColor(R.color.white));
                            ivInfo.setColorFilter(getResources().getColor(R.color.white));
                        } else {
                            ivBack.setColorFilter(getResources().getColor(R.color.inf_black));
                            ivInfo.setColorFilter(getResources().getColor(R.color.inf_black));
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }

                        isScrolledToTop = false;
                    }
                }
            }

        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);

        // The expiration text is shown only when the campaign asks for it, and AppUtils formats it
        // from the expired field.
        if (campaign.show_expiration_date) {
            remainingTime.setVisibility(View.VISIBLE);
            remainingTime.setText(AppUtils.formatExpiration(campaign.expired));
        }

        // The adapter is created only once, so repeated fills reuse the existing fragments. After a
        // state restore it is empty (the pager adapter saves no fragments), so it is built here.
        if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0)
            setupViewPager(viewPager, null);

        ((AllCashbackProductsTabFragment) ((AccountDetailViewPagerAdapter) viewPager.getAdapter()).getItem(0)).setCampaignDetail(campaign);
        ((MyCashbackProductsTabFragment) ((AccountDetailViewPagerAdapter) viewPager.getAdapter()).getItem(1)).setCampaignDetail(campaign);

        // Applies the same bottom-action rule as the tab listener, because the data may change
        // while the All tab is already selected.
        if (tabLayout.getSelectedTabPosition() == 0) {
            if (campaign.cashback_products == null || campaign.cashback_products.size() == 0) {
                flBottomActionContainer.setVisibility(View.GONE);
            } else {
                flBottomActionContainer.setVisibility(View.VISIBLE);
            }
        } else {
            flBottomActionContainer.setVisibility(View.GONE);
        }

        // Links without a scheme would not open, so make them absolute
        if (campaign.description.contains("href=\"www.")) {
            campaign.description = campaign.description.replace("href=\"www.", "href=\"https://www.");
        }

        // The description is HTML. LinkMovementMethod makes its links respond to taps; without it
        // they would render but do nothing.
        campaignDescription.setText(Html.fromHtml(campaign.description));
        campaignDescription.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Pads the bottom of the swipe-refresh layout by the system bottom inset, such as the
     * navigation bar height. The insets are returned unconsumed so other views still receive them.
     */
    private WindowInsetsCompat applyBottomInset(View v, WindowInsetsCompat insets) {
        int bottomInset = insets.getSystemWindowInsetBottom();

        swipeRefreshLayout.setPadding(0, 0, 0, bottomInset);

        return insets;
    }

    /**
     * A null window is ignored. Otherwise the status bar is set to the transparent color resource.
     */
    public static void setTranslucentStatusBar(Window window) {
        if (window == null)
            return;

        window.setStatusBarColor(window.getContext().getResources().getColor(R.color.transparent));
    }

    /**
     * A restored adapter takes back its saved state. A new one gets two fragments, and their order
     * matters: fillCampaignData casts item 0 to AllCashbackProductsTabFragment and item 1 to
     * MyCashbackProductsTabFragment. The spaces around each title widen the tab labels.
     */
    private void setupViewPager(ViewPager viewPager, Bundle savedInstanceState) {
        AccountDetailViewPagerAdapter adapter = new AccountDetailViewPagerAdapter(getSupportFragmentManager());

        if (savedInstanceState != null) {
            adapter.restoreState(savedInstanceState.getParcelable("pagerAdapter"), getClassLoader());
        } else {
            adapter.addFragment(new AllCashbackProductsTabFragment(),
                    String.format("            %s            ", getString(R.string.all_cap)));
            adapter.addFragment(new MyCashbackProductsTabFragment(),
                    String.format("       %s       ", getString(R.string.my_products)));
        }
        viewPager.setAdapter(adapter);
    }

    @OnClick
    public void onOptInClicked() {
        showProgressDialog();
        // On failure only a toast is shown and the opt-in panel stays. On success the panel is
        // scrolled back to the top and a fling is passed to the app bar's behavior before the
        // views are switched.
        CampaignApi.getInstance().optIn(campaignId, new ApiCallback<Void>() {

            @Override
            public void onFailure(RetrofitError error) {
                hideProgressDialog();
                DialogUtils.showToast(CashbackCampaignDetailActivity.this, "Couldn't opt-in due to an issue");
            }

            @Override
            public void onSuccess(Void object, Response response) {
                hideProgressDialog();

                nsvDigitalCampaignOptInOut.fling(0);
                nsvDigitalCampaignOptInOut.smoothScrollTo(0, 0);
                AppBarLayout.Behavior behavior =
                        (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0, 10000, true);
                }

                // Changing user_state locally to "A" stops the "I" check in fillCampaignData from
                // showing the opt-in panel again when it refills below.
                campaign.user_state = "A";

                vSeperator.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);

                nsvDigitalCampaignOptInOut.setVisibility(View.GONE);
                flDigitalCampainActionContainer.setVisibility(View.GONE);

                fillCampaignData();
            }

        });
    }

    @OnClick
    public void onOptOutClicked() {
        // Asks for confirmation first. "Yes" dismisses the dialog and calls the opt-out API, which
        // closes the screen on success or shows a toast on failure. "No" only dismisses the
        // dialog.
        DialogUtils.showDialog(this, "", getString(R.string.you_sure_to_not_participate), true,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showProgressDialog();
                        CampaignApi.getInstance().optOut(campaignId, new ApiCallback<Void>() {

                            @Override
                            public void onFailure(RetrofitError error) {
                                hideProgressDialog();
                                DialogUtils.showToast(CashbackCampaignDetailActivity.this, "Couldn't opt-out due to an issue");
                            }

                            @Override
                            public void onSuccess(Void object, Response response) {
                                hideProgressDialog();
                                finish();
                            }

                        });

                    }

                },
                getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                },
                getString(R.string.no));
    }

    /**
     * Sends every URL the WebView tries to load to ShortCut.openWebView. Returning true stops the
     * WebView from navigating itself.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ShortCut.openWebView(CashbackCampaignDetailActivity.this, url);
            return true;
        }

    }

    private void showWelcomingShowcase() {

        // Child 0 of the TabLayout is its tab strip, so these calls target individual tab views.
        // The second highlight targets tab 2 when the community feed is shown and tab 1 otherwise.
        // The showOnce keys limit each highlight to a single display, and the queue shows them one
        // after the other.
        FancyShowCaseView campaignActivitiesShowcaseView = new FancyShowCaseView.Builder(this)
                .focusOn(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0))
                .title(getString(R.string.see_your_activities_at_once))
                .showOnce("campaignActivities")
                .closeOnTouch(true)
                .enableAutoTextPosition().build();

        FancyShowCaseView campaignDiscussionsShowcaseView = new FancyShowCaseView.Builder(this)
                .focusOn(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(campaign.show_community_feed ? 2 : 1))
                .title(getString(R.string.chat_with_influensters_also_in_campaign))
                .closeOnTouch(true)
                .showOnce("campaignDiscussions")
                .enableAutoTextPosition().build();

        FancyShowCaseQueue showcaseSequence = new FancyShowCaseQueue();
        showcaseSequence.add(campaignActivitiesShowcaseView);
        showcaseSequence.add(campaignDiscussionsShowcaseView);

        showcaseSequence.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the static map of submitted activities with an empty one each time the screen
        // resumes.
        CashbackProductDetailActivity.submittedActivities = new HashMap<>();
        if (campaign != null) {
            callScreenTrack();

            // Re-applies the bottom-action rule on every resume, using the campaign already held.
            if (tabLayout.getSelectedTabPosition() == 0) {
                if (campaign.cashback_products == null || campaign.cashback_products.size() == 0) {
                    flBottomActionContainer.setVisibility(View.GONE);
                } else {
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        flBottomActionContainer.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                flBottomActionContainer.setVisibility(View.GONE);
            }
        }

        // Reloads the campaign on every resume, so data changed on another screen is fetched when
        // the user returns. The result again arrives through the onEvent handlers.
        CampaignApi.getInstance().loadCampaign(campaignId);

    }

    /**
     * Reports the screen view with the campaign id, name and type. The badge count is always sent
     * as 0.
     */
    private void callScreenTrack() {
        if (campaign != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("campaign_id", campaignId);
            params.put("campaign_name", campaign.name);
            params.put("campaign_type_description", campaign.type);
            params.put("campaign_badge_count", 0);
            AnalyticsTracker.trackScreen("Campaign", params);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewPager.getAdapter() != null) {
            // Stored under "pagerAdapter", which onCreate passes to setupViewPager when the
            // activity is recreated.
            outState.putParcelable("pagerAdapter", viewPager.getAdapter().saveState());
        }
    }

    /**
     * The shimmer is shown only when no campaign is displayed yet, so a reload of a visible
     * campaign does not cover it.
     */
    public void onEvent(ApiEvents.CampaignLoadingEvent event) {
        if (campaign == null)
            showShimmeringProgress();
    }

    public void onEvent(ApiEvents.CampaignLoadedEvent event) {
        // An event whose campaign has an id is stored, and the user's product list is then
        // requested. An event without an id carries that list in cashback_products. It is copied
        // into my_cashback_products, and only then is the screen filled and both spinners stopped.
        if (event.campaign.id != null) {
            campaign = event.campaign;
            CampaignApi.getInstance().loadMyCashbackProducts(campaignId);
        } else {
            campaign.my_cashback_products = event.campaign.cashback_products;
            fillCampaignData();
            hideProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void onEvent(ApiEvents.CampaignErrorEvent event) {
        hideProgressDialog();
        // Uses the server's message when it is present and non-empty, otherwise a generic string.
        // Either dialog's button calls onBackPressed, which leaves the screen while the tabs are
        // visible.
        if (event != null && event.payload != null && !TextUtils.isEmpty(event.payload.getMessage())) {
            showError(event.payload.getMessage(), false, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CashbackCampaignDetailActivity.this.onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_campaign_detail_load), false, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CashbackCampaignDetailActivity.this.onBackPressed();
                }
            });
        }
    }

    @OnClick
    public void onBackButtonClicked() {
        // While the tabs are hidden, back does not leave the screen. It brings back the name,
        // separator, description, tabs and pager, and collapses the app bar. A second back then
        // reaches super.onBackPressed.
        if (tabLayout.getVisibility() == View.GONE) {
            tvCampaignName.setVisibility(View.VISIBLE);
            vSeperator.setVisibility(View.VISIBLE);
            campaignDescription.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);

            appBarLayout.setExpanded(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same logic as the toolbar back icon.
        onBackButtonClicked();
    }

    @OnClick
    public void onInfoButtonClicked() {
        // Shows the welcoming dialog again whenever it is asked for, regardless of the first-view
        // preference flag.
        if (campaign != null) {
            CashbackCampaignWelcomingDialogFragment.newInstance().show(getSupportFragmentManager(), "campaign_welcoming_dialog");
        }
    }

    @OnClick
    void onBottomActionClicked() {
        // Opens photo submission for the current campaign. The third argument is passed as null.
        CashbackSubmitPhotoActivity.startActivityForResult(this, campaign, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child activity that returns RESULT_OK shows the
        // cashback info dialog.
        if (resultCode == RESULT_OK)
            CashbackCampaignInfoFragment.newInstance(true).show(getSupportFragmentManager(), "cashback_info_dialog");
    }

}

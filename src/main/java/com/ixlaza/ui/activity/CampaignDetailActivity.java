/*
 * Shows one campaign: a collapsing header with image and name, an HTML description in a WebView,
 * prize cards, and a pager of activity, community, discussion and detail tabs. onCreate takes
 * campaignId from a deep link, the extras or saved state and requests the campaign. The loaded
 * campaign is bound by fillCampaignData, which in turn requests badge details, and the details
 * handler feeds filterAndRefreshActivityList. Results from activity screens are kept in the static
 * submittedActivities map and laid over server data on each refresh. A short polling loop reloads
 * badge details while a submission has status "I". Tab fragments are looked up by pager position,
 * so the order built in setupViewPager must match every getItem index used here.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.evernote.android.state.State;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CampaignBadge;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.model.campaign.badge.BadgePrize;
import com.ixlaza.ui.adapter.CampaignActivitiesAdapter;
import com.ixlaza.ui.adapter.CampaignBadgePrizesAdapter;
import com.ixlaza.ui.adapter.CampaignBadgesGridAdapter;
import com.ixlaza.ui.adapter.CampaignOptInActivitiesAdapter;
import com.ixlaza.ui.fragment.CampaignActivitiesTabFragment;
import com.ixlaza.ui.fragment.CampaignDetailsTabFragment;
import com.ixlaza.ui.fragment.CampaignDiscussionsTabFragment;
import com.ixlaza.ui.fragment.CampaignInspirationsTabFragment;
import com.ixlaza.ui.fragment.CampaignSucceedDialogFragment;
import com.ixlaza.ui.fragment.CampaignWelcomingDialogFragment;
import com.ixlaza.ui.util.AccountDetailViewPagerAdapter;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.SwipeRefreshLayoutCustom;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ixlaza.ui.view.StatusViewScroller;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CampaignDetailActivity extends BaseActivity {

    /**
     * Of the request codes in this file, onActivityResult reacts only to the discussion fragment's
     * EDIT_REQUEST_CODE and to 716. Results for these constants reach only super.onActivityResult.
     */
    private static final int BADGE_DETAIL_REQUEST_CODE = 459;
    private static final int SURVEY_REQUEST_CODE = 454;
    private static final int CHECKIN_REQUEST_CODE = 452;
    public static final int ADD_PHOTO_REQUEST_CODE = 124;

    /**
     * Submitted activity logs keyed by activity id, shared by every instance because the field is
     * static. filterAndRefreshActivityList lays these entries over the server copies. A swipe
     * refresh swaps in a new empty map, and nothing here removes entries when the activity
     * finishes.
     */
    public static Map<Long, BadgeActivity> submittedActivities = new HashMap<>();
    /**
     * Null until the campaign comes from the intent extras or a CampaignLoadedEvent. The loading
     * and loaded handlers treat null as "not loaded yet", and most other methods read it without a
     * null check, so they assume it is set.
     */
    private Campaign campaign;

    @BindView(R.id.cdl_campaign_detail_container)
    CoordinatorLayout coordinatorLayout;

    /**
     * Written to and read from the Bundle by CampaignDetailActivity$$StateSaver under the key
     * "campaignId". The saved-state branch of onCreate does not take it from the intent, so the
     * loadCampaign call at the end of onCreate uses this stored value.
     */
    @State public Long campaignId;

    @BindView(R.id.activity_campaign_detail_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_campaign_detail_collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.activity_campaign_detail_img_campaign_img)
    ImageView campaignImg;

    @BindView(R.id.activity_campaign_detail_description_webview)
    WebView campaignDescription;

    @BindView(R.id.activity_campaign_detail_tab_layout_campaign)
    TabLayout tabLayout;

    @BindView(R.id.activity_campaign_detail_view_pager_campaign)
    ViewPager viewPager;

    @BindView(R.id.activity_campaign_detail_swipe_refresh_layout)
    SwipeRefreshLayoutCustom swipeRefreshLayout;

    @BindView(R.id.activity_campaign_detail_appbar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.acd_ll_header_content_container)
    LinearLayout llHeaderContentContainer;

    @BindView(R.id.activity_campaign_detail_img_circle)
    ImageView ivCircle;
    @BindView(R.id.activity_campaign_detail_tv_campaign_name)
    TextView tvCampaignName;
    @BindView(R.id.activity_campaign_detail_btn_bottom_action)
    Button bBottomAction;

    @BindView(R.id.acd_ll_prize_card_container)
    LinearLayout llPrizeContainer;

    @BindView(R.id.acd_rv_coop_prizes)
    RecyclerView rvCoopPrizes;

    @BindView(R.id.acd_rv_next_activity)
    RecyclerView rvNextActivity;

    @BindView(R.id.acd_rv_optin_prizes)
    RecyclerView rvOptInPrizes;

    @BindView(R.id.acd_rv_optin_activities)
    RecyclerView rvOptInActivities;

    @BindView(R.id.acd_iv_prize_image)
    ImageView ivPrizeImage;

    @BindView(R.id.acd_tv_prize_description)
    TextView tvPrizeDescription;

    @BindView(R.id.acd_iv_back_button)
    ImageView ivBack;

    @BindView(R.id.acd_iv_info_button)
    ImageView ivInfo;

    @BindView(R.id.acd_tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.ii_mi_remaining_time)
    TextView remainingTime;

    @BindView(R.id.acd_status_step_view)
    StatusViewScroller activityStepsView;

    @BindView(R.id.acd_nsv_activity_submit_summary_container)
    NestedScrollView nsvActivitySubmitSummary;

    @BindView(R.id.acd_nsv_digital_campaign_optin_optout_container)
    NestedScrollView nsvDigitalCampaignOptInOut;

    @BindView(R.id.acd_lav_activity_success_anim)
    LottieAnimationView lavActivitySuccessAnim;

    @BindView(R.id.acd_tv_completed_activity)
    TextView tvCompletedActivity;

    @BindView(R.id.acd_tv_remaining_activities_count)
    TextView tvRemainingActivity;

    @BindView(R.id.acd_tv_next_activity_title)
    TextView tvNextActivityTitle;

    @BindView(R.id.acd_iv_posted_activity_photo)
    ImageView ivPostedActivityPhoto;

    @BindView(R.id.acd_fl_bottom_action_container)
    FrameLayout flBottomActionContainer;

    @BindView(R.id.acd_fl_digital_campaign_footer)
    FrameLayout flDigitalCampainActionContainer;

    @BindView(R.id.acd_v_header_content_seperator)
    View vSeperator;

    /**
     * First badge of the detail list, set only when that badge has both a prize picture and a
     * prize description (the single-prize branch of the badge-details handler). While it is null,
     * the "see all prizes" click does nothing.
     */
    private BadgeListItem prizeBadge;

    /**
     * Latest badge details from the server. Null means no BadgeDetailsLoadedEvent has arrived yet:
     * that handler uses this to detect its first call, and filterAndRefreshActivityList returns
     * early while it is null.
     */
    private List<BadgeListItem> detailedBadgeList;

    /**
     * fillCampaignData assigns campaign.brandbadges itself rather than a copy, so the extra badge
     * it appends is added to the campaign's own list.
     */
    private ArrayList<CampaignBadge> badgeListItems = new ArrayList<>();

    /**
     * Opens a badge screen for any badge that is not coming_soon. Contest campaigns get
     * ContestBadgeActivity with only the id. Other campaigns get CampaignBadgeActivity with the
     * id, plus the matching detailed BadgeListItem once badge details have loaded.
     */
    private CampaignBadgesGridAdapter.BadgeClickListener badgeItemClickListener = new CampaignBadgesGridAdapter.BadgeClickListener() {
        @Override
        public void onBadgeClicked(CampaignBadge badge) {
            if (!badge.coming_soon) {
                if (campaign.is_contest) {
                    Intent intent = new Intent(CampaignDetailActivity.this, ContestBadgeActivity.class);
                    intent.putExtra("badgeId", badge.id);
                    startActivityForResult(intent, BADGE_DETAIL_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(CampaignDetailActivity.this, CampaignBadgeActivity.class);
                    if (detailedBadgeList != null) {
                        // Linear search by id. If two items shared an id, the later putExtra would
                        // overwrite the earlier one, so the last match wins.
                        for (BadgeListItem item : detailedBadgeList) {
                            if (item.id.equals(badge.id)) {
                                intent.putExtra("badge", item);
                            }
                        }
                    }
                    intent.putExtra("badgeId", badge.id);

                    // In this file only the badge built in fillCampaignData sets voxBoxBadge; for
                    // that badge the campaign id is passed as well.
                    if (badge.voxBoxBadge) {
                        intent.putExtra("campaignIdForVoxboxBadge", campaignId);
                    }

                    startActivityForResult(intent, BADGE_DETAIL_REQUEST_CODE);
                }
            }
        }
    };

    /**
     * First activity whose action is "check_in", found in fillCampaignData and cleared when an
     * ActivitySubmitSuccessEvent arrives.
     */
    private BadgeActivity checkInActivity;

    /**
     * Wall-clock start of the current polling run, set in onActivityResult. The badge-details
     * handler stops scheduling reloads once more than 60 000 ms have passed since this time.
     */
    private long pollingStartedTimeMilis;

    /**
     * Set when a submission starts polling, then recomputed on each later badge-details reply from
     * whether any stored submission still has status "I".
     */
    private boolean needPolling;

    /**
     * Stays true while the last refresh found any required activity left. A later refresh with no
     * new submission that finds none left shows the success dialog once and clears it.
     */
    private boolean waitForCampaignCompletion;
    /**
     * True only when the app bar offset is exactly 0, as set by the offset listener in
     * fillCampaignData; the refresh layout's ListCallback returns this value.
     */
    private boolean isScrolledToTop;

    /**
     * Tracks the campaign screen with its id, name, type and a badge count. The count is the brand
     * badges not flagged voxBoxBadge, plus one when voxbox_badge exists. Example: brandbadges
     * holds three normal badges and one appended voxBoxBadge entry, and voxbox_badge is set; the
     * count is 3 + 1 = 4, so the appended entry is not counted twice.
     */
    private void callScreenTrack() {
        if (campaign != null) {
            Map<String, Object> screenProps = new HashMap<>();
            screenProps.put("campaign_id", campaignId);
            screenProps.put("campaign_name", campaign.name);
            screenProps.put("campaign_type_description", campaign.type);
            int badgeCount = 0;
            if (campaign.brandbadges != null) {
                for (CampaignBadge badge : campaign.brandbadges) {
                    if (!badge.voxBoxBadge) {
                        badgeCount++;
                    }
                }
                if (campaign.voxbox_badge != null) {
                    badgeCount++;
                }
            } else {
                if (campaign.voxbox_badge != null) {
                    badgeCount++;
                }
            }
            screenProps.put("campaign_badge_count", badgeCount);
            AnalyticsTracker.trackScreen("Campaign", screenProps);
        }
    }

    /**
     * Binds the loaded campaign to the header, prizes, tabs and description, and starts the
     * badge-details request. It needs campaign set and the views bound. It is called from onCreate
     * when the campaign arrives in the extras, from the first CampaignLoadedEvent and after a
     * successful opt-in, so it can run more than once per activity.
     */
    private void fillCampaignData() {
        // Static field read by ActivityDetailActivity, so the last campaign bound here decides the
        // type that screen sees.
        ActivityDetailActivity.campaignType = campaign.type;
        if (campaign.brandbadges != null) {
            badgeListItems = campaign.brandbadges;
        } else {
            // Only a toast: the method goes on with an empty badge list.
            Toast.makeText(this, R.string.badges_list_data_error, Toast.LENGTH_SHORT).show();
        }

        if (badgeListItems == null) {
            badgeListItems = new ArrayList<>();
        }

        // Turns the campaign's separate voxbox_badge into a CampaignBadge flagged voxBoxBadge, so
        // it sits with the brand badges. Missing user_points become 0.
        if (campaign.voxbox_badge != null) {
            CampaignBadge voxboxBadge = new CampaignBadge();
            voxboxBadge.voxBoxBadge = true;
            voxboxBadge.name = campaign.voxbox_badge.name;
            voxboxBadge.published = campaign.voxbox_badge.published;
            voxboxBadge.image = campaign.voxbox_badge.image;
            voxboxBadge.points = campaign.voxbox_badge.points;
            voxboxBadge.setBadgeUser(campaign.voxbox_badge.user_points != null ? campaign.voxbox_badge.user_points.intValue() : 0);

            badgeListItems.add(voxboxBadge);
        }

        // Type "6" with user_state "I" swaps the tabs and prize card for the opt-in panel and its
        // footer. Its prize strip concatenates the prizes of every brand badge in list order; this
        // loop reads brandbadges and each badge's prizes without null checks.
        if (campaign.type.equals("6")) {
            if ("I".equals(campaign.user_state)) {
                nsvDigitalCampaignOptInOut.setVisibility(View.VISIBLE);
                flDigitalCampainActionContainer.setVisibility(View.VISIBLE);
                vSeperator.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                llPrizeContainer.setVisibility(View.GONE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                rvOptInPrizes.setLayoutManager(layoutManager);
                ArrayList<BadgePrize> prizeList = new ArrayList<>();
                for (CampaignBadge badge : campaign.brandbadges) {
                    prizeList.addAll(badge.prizes);
                }
                rvOptInPrizes.setAdapter(new CampaignBadgePrizesAdapter(this, prizeList));
            }

        } else {
            // The welcome dialog appears once per campaign id. The flag is stored before the
            // dialog is shown, so a crash or dismissal does not bring it back. Example: campaign
            // 42 uses the key "campaign_welcoming_dialog_42".
            if (!AppUtils.getPrefs(this).getBoolean("campaign_welcoming_dialog_" + campaign.id, false)) {
                AppUtils.getPrefs(this).edit().putBoolean("campaign_welcoming_dialog_" + campaign.id, true).apply();
                CampaignWelcomingDialogFragment.newInstance(campaign.name, campaign.image).show(getSupportFragmentManager(), "campaign_welcoming_dialog");
            }
            ivInfo.setVisibility(View.VISIBLE);
        }

        // The reply arrives as BadgeDetailsLoadedEvent, whose handler reads campaign.type, so this
        // request must come after campaign is set.
        ApiServices.CampaignApi.getInstance().loadBadgeDetails(campaignId);
        callScreenTrack();

        // Only the first check_in activity is kept; the break skips the rest.
        if (campaign.activities != null) {
            for (BadgeActivity activity : campaign.activities) {
                if ("check_in".equals(activity.action)) {
                    checkInActivity = activity;
                    break;
                }
            }
        }

        // The header prefers larger_image and the circle below prefers image, and each falls back
        // to the other when its first choice is empty. Both use a grey placeholder while loading
        // and on error.
        ImageLoader.with(this)
                .load(
                        TextUtils.isEmpty(campaign.larger_image) ? campaign.image : campaign.larger_image
                )
                .placeholder(R.drawable.rect_light_gray_bg)
                .error(R.drawable.rect_light_gray_bg)
                .priority(Priority.HIGH)
                .into(campaignImg);

        ImageLoader.with(this)
                .load(
                        TextUtils.isEmpty(campaign.image) ? campaign.larger_image : campaign.image
                )
                .placeholder(R.drawable.small_square_image_place_holder)
                .error(R.drawable.small_square_image_place_holder)
                .priority(Priority.HIGH)
                .transform(new CenterCrop(), new CircleCrop())
                .into(ivCircle);

        // The name is shown with a leading '#': a name "Summer" appears as "#Summer" in both the
        // header and the toolbar title.
        tvCampaignName.setText(String.format("#%s", campaign.name));
        tvToolbarTitle.setText(String.format("#%s", campaign.name));

        // verticalOffset is 0 when the app bar is fully expanded and minus the total scroll range
        // when fully collapsed. Fully collapsed shows the toolbar title, dark icons and, from API
        // 23, the light status bar flag. Exactly 0 only sets isScrolledToTop. In between, the
        // title is hidden, the icons are white until the collapse reaches AppUtils.dpToPx(110) and
        // dark after it, and the status bar flags are reset. Example: with a range of 500, an
        // offset of -500 takes the first branch and 0 the second.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    tvToolbarTitle.setVisibility(View.VISIBLE);
                    ivBack.setColorFilter(getResources().getColor(R.color.inf_black));
                    ivInfo.setColorFilter(getResources().getColor(R.color.inf_black));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    isScrolledToTop = false;
                } else if (verticalOffset == 0) {
                    isScrolledToTop = true;
                } else {
                    tvToolbarTitle.setVisibility(View.GONE);
                    if (Math.abs(verticalOffset) < AppUtils.dpToPx(110)) {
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
        });

        // The expiration text is only ever shown here, never hidden, so a flag that later turns
        // false leaves it visible.
        if (campaign.show_expiration_date) {
            remainingTime.setVisibility(View.VISIBLE);
            remainingTime.setText(AppUtils.formatExpiration(campaign.expired));
        }

        // The adapter already exists on a later call, so the same tab fragments are reused. After
        // a state restore it is empty (the pager adapter saves no fragments), so it is built here.
        // The getItem casts below depend on the tab order built in setupViewPager, where index 1
        // is the community tab only when show_community_feed is set.
        if(viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0){
            // A null Bundle makes setupViewPager build fresh tab fragments, in the order the casts
            // below expect.
            setupViewPager(viewPager, null);
        }

        ((CampaignActivitiesTabFragment) ((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(0)).setSurveyInfo(campaign);

        // Tab positions: with the community feed, 0 is activities, 1 community, 2 discussions and
        // 3 details; without it, 0 is activities, 1 discussions and 2 details.
        if (campaign.show_community_feed) {
            ((CampaignInspirationsTabFragment) ((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(1)).setCampaignId(campaignId);
            ((CampaignDiscussionsTabFragment) ((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(2)).setCampaignId(campaignId);
            ((CampaignDetailsTabFragment) ((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(3)).setCampaignDetail(campaign);
        } else {
            ((CampaignDiscussionsTabFragment) ((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(1)).setCampaignId(campaignId);
            ((CampaignDetailsTabFragment) ((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(2)).setCampaignDetail(campaign);
        }
        if (campaign.description != null && campaign.description.contains("href=\"www.")) {
            campaign.description = campaign.description.replace("href=\"www.", "href=\"https://www.");
        }
        // Wraps the description in a page with fixed CSS that limits image and iframe width to the
        // view and sets the body font, color and link color. An empty description gives the same
        // head and an empty body with no closing tags.
        String data = (!TextUtils.isEmpty(campaign.description)) ? "<!DOCTYPE HTML><html><head><style type\"text/css\"> img{display: inline; height: auto; max-width: 100%;} " +
                "iframe{height:200px !important; max-width:100% !important;} body{font-family:\"Verdana,sans-serif\" !important; font-size:12; color:#3c3c3c !important;} " +
                "a{color: #f1623a !important;}</style> </head><body style=\"background-color:#FFFFFF\">" + AppUtils.formatHtml(campaign.description) + "</body></html>" :
                "<!DOCTYPE HTML><html><head><style type\"text/css\"> img{display: inline; height: auto; max-width: 100%;} " +
                        "iframe{height:200px !important; max-width:100% !important;} body{font-family:\"Verdana,sans-serif\" !important; font-size:12; color:#3c3c3c !important;} " +
                        "a{color: #f1623a !important;}</style> </head><body style=\"background-color:#FFFFFF\">";

        campaignDescription.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
    }

    /**
     * Rebuilds each badge's required, bonus and completed lists after laying local submissions
     * over the server data, then hands the badges to the activities tab. lastSubmittedActivity is
     * non-null only when called from onActivityResult, and then the post-submission summary opens.
     * A null argument comes from a badge-details refresh and may instead show the
     * campaign-complete dialog.
     */
    private void filterAndRefreshActivityList(BadgeActivity lastSubmittedActivity) {
        if (detailedBadgeList == null) {
            return;
        }

        List<BadgeActivity> leftRequiredActivityList = new ArrayList<>();
        List<BadgeActivity> remainingBonusList = new ArrayList<>();
        List<BadgeActivity> completedActivityList = new ArrayList<>();

        for (BadgeListItem badgeItem : detailedBadgeList) {
            // The lists are recreated on every call so repeated refreshes do not pile up entries.
            badgeItem.requiredActivities = new ArrayList<>();
            badgeItem.bonusActivities = new ArrayList<>();
            badgeItem.completedActivities = new ArrayList<>();

            for (BadgeActivity activity : badgeItem.activities) {
                // Every activity gets the campaign image for display, preferring image over
                // larger_image, the reverse of the header's choice.
                activity.image = (!TextUtils.isEmpty(campaign.image)) ? campaign.image : campaign.larger_image;
                // When the server copy has status null, "R" or "I", the local submitted copy takes
                // its place. The swap changes only the loop variable, so the category lists get
                // the submitted object while badgeItem.activities keeps the server one. Otherwise,
                // if the submission has status "I" or the server says "A", the stored log's status
                // is set to "A". The first test already covers a null server status, so the
                // getStatus().equals calls that follow cannot be reached with null.
                for (BadgeActivity submittedActivity : submittedActivities.values()) {
                    if (activity.id.equals(submittedActivity.id)) {
                        if ((activity.getStatus() != null && (activity.getStatus().equals("R")))
                                || (activity.getStatus() == null)
                                || (activity.getStatus().equals("I"))) {
                            activity = submittedActivity;
                        } else if ("I".equals(submittedActivity.getStatus())
                                || activity.getStatus().equals("A")) {
                            submittedActivity.getActivityLog().status = "A";
                        }

                        // The repeat count comes from the latest submission, which
                        // onActivityResult has already incremented.
                        if (lastSubmittedActivity != null && submittedActivity.id.equals(lastSubmittedActivity.id)) {
                            activity.repeat_count = lastSubmittedActivity.repeat_count;
                        }
                    }
                }

                // Bonus is chosen first: the badge is a bonus badge, the activity is not required,
                // or its points are null or 0, and the status is not "A". Otherwise a status of
                // null, "I", "F", "R" or "L" leaves it required. "A" counts as completed when the
                // activity is not repeatable or it has reached a positive repeat_limit. Any other
                // case stays required. Example: a repeatable "A" activity with repeat_limit 3
                // stays required after 2 completions and is completed at 3.
                if ((badgeItem.isBonusBadge() ||
                        !activity.required || activity.points == null || activity.points == 0) && !"A".equals(activity.getStatus())) {
                    remainingBonusList.add(activity);
                    badgeItem.bonusActivities.add(activity);
                    continue;
                } else if (activity.getStatus() == null || activity.getStatus().equals("I") || activity.getStatus().equals("F") || activity.getStatus().equals("R") || activity.getStatus().equals("L")) {
                    leftRequiredActivityList.add(activity);
                    badgeItem.requiredActivities.add(activity);
                } else if (activity.getStatus().equals("A") && (!activity.isRepeatable() || (activity.getTimesCompleted() > 0 && activity.repeat_limit > 0 && activity.getTimesCompleted() >= activity.repeat_limit))) {
                    completedActivityList.add(activity);
                    badgeItem.completedActivities.add(activity);
                } else {
                    leftRequiredActivityList.add(activity);
                    badgeItem.requiredActivities.add(activity);
                }

            }

        }

        // Activities with status "R" count as left here, unlike in the summary, which drops them
        // from its count. The dialog needs an earlier refresh to have seen work left, so a
        // campaign that is already finished on first load shows no dialog.
        if (leftRequiredActivityList.size() > 0) {
            waitForCampaignCompletion = true;
        } else if (waitForCampaignCompletion && lastSubmittedActivity == null) {
            waitForCampaignCompletion = false;
            CampaignSucceedDialogFragment.newInstance(campaign.name).show(getSupportFragmentManager(), "campaignSucceedDialog");
        }

        // The summary opens only for a fresh submission, never on a plain refresh.
        if (lastSubmittedActivity != null) {
            showActivityPostSection(lastSubmittedActivity, leftRequiredActivityList, remainingBonusList, completedActivityList);
        }

        ((CampaignActivitiesTabFragment) ((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(0)).setBadgeList(detailedBadgeList, campaign.type.equals("0"));

        // Same condition as the opt-in panel in fillCampaignData, so the opt-in activity list is
        // filled only while that panel is visible.
        if (campaign.type.equals("6") && "I".equals(campaign.user_state)) {
            rvOptInActivities.setNestedScrollingEnabled(false);
            rvOptInActivities.setHasFixedSize(true);
            rvOptInActivities.setLayoutManager(new LinearLayoutManager(this));
            rvOptInActivities.setAdapter(new CampaignOptInActivitiesAdapter(this, leftRequiredActivityList));
        }

    }

    /**
     * A single reload 3 s later, on a Handler bound to the calling thread's looper. Repeated
     * polling comes from the badge-details handler calling this again, so each reply schedules at
     * most one more reload.
     */
    private void pollBadgeActivities() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiServices.CampaignApi.getInstance().loadBadgeDetails(campaignId);
            }
        }, 3000l);
    }

    /**
     * A null window is ignored. Otherwise the status bar color is set to the transparent color
     * resource, looked up through the window's context.
     */
    public static void setTranslucentStatusBar(Window window) {
        if (window == null) return;
        setTranslucentStatusBarLollipop(window);
    }

    private static void setTranslucentStatusBarLollipop(Window window) {
        window.setStatusBarColor(
                window.getContext().getResources().getColor(R.color.transparent));
    }

    /**
     * With a saved Bundle, the adapter is restored from the "Adapter" parcelable written by
     * onSaveInstanceState and no fragments are added, which is why fillCampaignData later rebuilds
     * it when it is empty. Otherwise the tabs are added in a fixed order, and the community tab
     * only when show_community_feed is set; this branch reads campaign, so campaign must be set.
     * Each title is padded with three spaces on each side: a string "X" becomes "   X   ".
     */
    private void setupViewPager(ViewPager viewPager, Bundle savedInstanceState) {
        AccountDetailViewPagerAdapter adapter = new AccountDetailViewPagerAdapter(getSupportFragmentManager());
        if (savedInstanceState != null) {
            Parcelable pagerAdapter = savedInstanceState.getParcelable("Adapter");
            adapter.restoreState(pagerAdapter, getClassLoader());
        }  else {
            adapter.addFragment(new CampaignActivitiesTabFragment(), String.format("   %s   ", getString(R.string.activities_cap)));
            if (campaign.show_community_feed) {
                adapter.addFragment(new CampaignInspirationsTabFragment(), String.format("   %s   ", getString(R.string.community_cap)));
            }
            adapter.addFragment(new CampaignDiscussionsTabFragment(), String.format("   %s   ", getString(R.string.discussion_cap)));
            adapter.addFragment(new CampaignDetailsTabFragment(), String.format("   %s   ", getString(R.string.details_cap)));
        }

        viewPager.setAdapter(adapter);
    }

    /**
     * Replaces the campaign content with a post-submission summary. It hides the name,
     * description, prizes, tabs and separator, expands the app bar, and plays an animation and
     * message chosen from the submission. It then shows the next activity to do and a step count.
     */
    private void showActivityPostSection(BadgeActivity lastSubmittedActivity, List<BadgeActivity> requiredActivities, List<BadgeActivity> bonusActivities, List<BadgeActivity> completedActivities) {
        this.nsvActivitySubmitSummary.setVisibility(View.VISIBLE);
        this.tvCampaignName.setVisibility(View.GONE);
        this.campaignDescription.setVisibility(View.GONE);
        this.llPrizeContainer.setVisibility(View.GONE);
        this.tabLayout.setVisibility(View.GONE);
        this.viewPager.setVisibility(View.GONE);
        this.vSeperator.setVisibility(View.GONE);
        this.rvNextActivity.setLayoutManager(new LinearLayoutManager(this));

        // The behavior is read from the app bar's CoordinatorLayout params, and a fling is sent
        // only when one is set; the app bar is then expanded either way.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
                ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0, 10000, true);
        }
        appBarLayout.setExpanded(true);

        this.ivPostedActivityPhoto.setVisibility(View.GONE);
        this.lavActivitySuccessAnim.setVisibility(View.VISIBLE);
        this.lavActivitySuccessAnim.setImageAssetsFolder("images/");

        // Each request type picks a Lottie file (loaded after setting the images/ asset folder)
        // and a message. Most fill the activity_succeed_post_info format with a short label:
        // SUBMIT_EMAIL fills it with "email". Unlisted types use write-review.json with an empty
        // label. getRequestType must not return null, since switching on a null enum throws.
        switch (lastSubmittedActivity.getRequestType()) {
            case SUBMIT_GENERIC_LINK:
                this.lavActivitySuccessAnim.setAnimation("link-activity.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "link"));
                break;
            case SUBMIT_EMAIL:
                this.lavActivitySuccessAnim.setAnimation("link-activity.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "email"));
                break;
            case SUBMIT_YOUTUBE_LINK:
                this.lavActivitySuccessAnim.setAnimation("vlog-youtube.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "youtube"));
                break;
            case SUBMIT_TEXT:
                this.lavActivitySuccessAnim.setAnimation("write-review.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "submit"));
                break;
            case SUBMIT_SCREENSHOT:
                this.lavActivitySuccessAnim.setAnimation("take-screenshot.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "screenshot"));
                break;
            case TAG_USER:
                this.lavActivitySuccessAnim.setAnimation("write-review.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "user tag"));
                break;
            case SUBMIT_PHOTOBOOTH:
                this.lavActivitySuccessAnim.setAnimation("photo-upload.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "photobooth"));
                break;
            case SUBMIT_CONTESTPHOTO:
                this.lavActivitySuccessAnim.setAnimation("photo-upload.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "photo contest"));
                break;
            case SHARE_TWITTER:
                this.lavActivitySuccessAnim.setAnimation("photo-upload.json");
                this.tvCompletedActivity.setText(R.string.twitter_activity_succeed);
                break;
            case SHARE_INSTAGRAM:
                this.lavActivitySuccessAnim.setAnimation("photo-upload.json");
                this.tvCompletedActivity.setText(R.string.insta_activity_succeed);
                break;
            case SHARE_SOCIAL_CONTENT:
                this.lavActivitySuccessAnim.setAnimation("photo-upload.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "social"));
                break;
            case CONNECT_SOCIAL:
                this.lavActivitySuccessAnim.setAnimation("link-activity.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "connect"));
                break;
            case CHECK_IN:
                this.lavActivitySuccessAnim.setAnimation("link-activity.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "check in"));
                break;
            case CLICK_LINK:
                this.lavActivitySuccessAnim.setAnimation("like-content.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "click"));
                break;
            case CONNECT_EBATES:
                this.lavActivitySuccessAnim.setAnimation("link-activity.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "connect ebates"));
                break;
            case USER_FOLLOW:
                this.lavActivitySuccessAnim.setAnimation("follow-social.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "user follow"));
                break;
            case WRITE_REVIEW:
                this.lavActivitySuccessAnim.setAnimation("write-review.json");
                this.tvCompletedActivity.setText(R.string.succeed_review_message);
                break;
            case WRITE_REVIEW_EXTERNAL:
                this.lavActivitySuccessAnim.setAnimation("write-review.json");
                this.tvCompletedActivity.setText(R.string.success_review_submit_message);
                break;
            case SHARE_SNAPCHAT_VIDEO:
                this.lavActivitySuccessAnim.setAnimation("vlog-youtube.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "snapchat"));
                break;
            case PRODUCT_SCAN:
                this.lavActivitySuccessAnim.setAnimation("scan-barcode.json");
                this.tvCompletedActivity.setText(R.string.success_activity_submit);
                break;
            case RECEIPT_SCAN:
                this.lavActivitySuccessAnim.setAnimation("scan-receipt.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "receipt scan"));
                break;
            case ASK_QUESTION:
                this.lavActivitySuccessAnim.setAnimation("write-review.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "ask question"));
                break;
            case WRITE_ANSWER:
                this.lavActivitySuccessAnim.setAnimation("answer-ask.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "write answer"));
                break;
            case PUBLISH_LIST:
                this.lavActivitySuccessAnim.setAnimation("write-review.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "publish list"));
                break;
            case VIDEO_REVIEW:
                this.lavActivitySuccessAnim.setAnimation("vlog-youtube.json");
                this.tvCompletedActivity.setText(R.string.video_review_success_message);
                break;
            case CONNECT_INVITATION:
                this.lavActivitySuccessAnim.setAnimation("link-activity.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "invitation"));
                break;
            case EBATES_INVITATION:
                this.lavActivitySuccessAnim.setAnimation("write-review.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "invitation"));
                break;
            case CONNECT_PAYPAL:
                this.lavActivitySuccessAnim.setAnimation("link-activity.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), "paypal connect"));
                break;
            default:
                this.lavActivitySuccessAnim.setAnimation("write-review.json");
                this.tvCompletedActivity.setText(String.format(getString(R.string.activity_succeed_post_info), ""));
                break;
        }
        // Keywords in the lower-cased name override the message from the switch. They are checked
        // in this order and the first match wins: a name "Facebook Story" matches "story" before
        // "facebook" and shows insta_story_uploaded. Locale.ENGLISH keeps lower-casing the same on
        // every device locale. getName must not be null.
        if (lastSubmittedActivity.getName().toLowerCase(Locale.ENGLISH).contains("vlog")) {
            this.tvCompletedActivity.setText(R.string.vlog_linked_succeed);
        } else if (lastSubmittedActivity.getName().toLowerCase(Locale.ENGLISH).contains("blog")) {
            this.tvCompletedActivity.setText(R.string.blog_post_succeed);
        } else if (lastSubmittedActivity.getName().toLowerCase(Locale.ENGLISH).contains("story")) {
            this.tvCompletedActivity.setText(R.string.insta_story_uploaded);
        } else if (lastSubmittedActivity.getName().toLowerCase(Locale.ENGLISH).contains("facebook")) {
            this.tvCompletedActivity.setText(R.string.facebook_post_submitted);
        } else if (lastSubmittedActivity.getName().toLowerCase(Locale.ENGLISH).contains("snapchat")) {
            this.tvCompletedActivity.setText(R.string.snapchat_submitted);
        } else if (lastSubmittedActivity.getName().toLowerCase(Locale.ENGLISH).contains("pinterest")) {
            this.tvCompletedActivity.setText(R.string.pinterest_submitted);
        } else if (lastSubmittedActivity.getName().toLowerCase(Locale.ENGLISH).contains("email")) {
            this.tvCompletedActivity.setText(R.string.email_address_confirmed);
        } else if (lastSubmittedActivity.getName().toLowerCase(Locale.ENGLISH).contains("receipt")) {
            this.tvCompletedActivity.setText(R.string.receipt_uploaded_success);
        }

        // Playback starts only after the animation and text are chosen above.
        this.lavActivitySuccessAnim.playAnimation();

        List<BadgeActivity> pendingActivities = requiredActivities;
        List<BadgeActivity> filteredActivities = new ArrayList<>();

        // Rejected activities are not counted as remaining
        for (BadgeActivity activity : pendingActivities) {
            if (activity.getStatus() != null && activity.getStatus().equals("R")) {
                continue;
            }
            filteredActivities.add(activity);
        }

        pendingActivities = filteredActivities;

        // The next-activity block appears when any non-"R" required activity or any bonus activity
        // is left. The remaining count shows required ones only. The next activity is the first
        // required one after a natural-order sort, or else the first bonus one. Both sorts reorder
        // the caller's lists in place.
        if (pendingActivities.size() > 0 || bonusActivities.size() > 0) {
            this.tvNextActivityTitle.setVisibility(View.VISIBLE);
            this.rvNextActivity.setVisibility(View.VISIBLE);
            this.tvRemainingActivity.setText(String.format(getString(R.string.remaining_activity), pendingActivities.size()));

            BadgeActivity nextActivity;
            if (pendingActivities.size() > 0) {
                Collections.sort(pendingActivities);
                nextActivity = pendingActivities.get(0);
            } else {
                Collections.sort(bonusActivities);
                nextActivity = bonusActivities.get(0);
            }

            // The adapter gets a new mutable list holding only that one activity.
            this.rvNextActivity.setAdapter(new CampaignActivitiesAdapter(this, new ArrayList<>(Collections.singletonList(nextActivity))));

            // Steps = pending + completed + bonus, and the current step is the completed count.
            // Example: 2 pending, 3 completed and 1 bonus give 6 steps, with current 6 − 3 = 3.
            // Activities with status "R" are left out of both numbers.
            int totalActivityCount = pendingActivities.size() + completedActivities.size() + bonusActivities.size();
            int leftActivityCount = pendingActivities.size() + bonusActivities.size();
            this.activityStepsView.getStatusView().setStepCount(totalActivityCount);
            this.activityStepsView.getStatusView().setCurrentCount(totalActivityCount - leftActivityCount);

            showNextActivityShowcase();
        } else {
            // The step count is not recomputed here, so current is set to whatever step count the
            // status view already holds.
            this.tvRemainingActivity.setText(R.string.congrat_submit_all_activities);
            this.tvNextActivityTitle.setVisibility(View.GONE);
            this.rvNextActivity.setVisibility(View.GONE);
            this.activityStepsView.getStatusView().setCurrentCount(this.activityStepsView.getStatusView().getStepCount());
        }
    }

    /**
     * Skipped when the PrefShowCaseView preferences already hold the key campaignNextActivity, the
     * same id passed to showOnce, so the app bar is not collapsed for a showcase that will not
     * appear. The app bar is collapsed instantly before focusing tvNextActivityTitle and expanded
     * again on dismiss or skip.
     */
    private void showNextActivityShowcase() {
        if (!(getSharedPreferences("PrefShowCaseView", MODE_PRIVATE).contains("campaignNextActivity"))) {
            appBarLayout.setExpanded(false, false);
            me.toptas.fancyshowcase.FancyShowCaseView showcaseViewNext = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(this)
                    .focusOn(tvNextActivityTitle)
                    .title(getString(R.string.easily_jump_to_next_activity))
                    .showOnce("campaignNextActivity")
                    .closeOnTouch(true)
                    .dismissListener(new me.toptas.fancyshowcase.listener.DismissListener() {
                        @Override
                        public void onDismiss(String s) {
                            appBarLayout.setExpanded(true);
                        }

                        @Override
                        public void onSkipped(String s) {
                            appBarLayout.setExpanded(true);
                        }
                    })
                    .enableAutoTextPosition()
                    .focusCircleRadiusFactor(1.5d)
                    .build();
            me.toptas.fancyshowcase.FancyShowCaseQueue showcaseQueue = new me.toptas.fancyshowcase.FancyShowCaseQueue();
            showcaseQueue.add(showcaseViewNext).show();
        }
    }

    /**
     * Points at tab views by index inside the TabLayout's first child. Discussions are at index 2
     * with the community tab and 1 without it, matching setupViewPager. The queue shows the two in
     * sequence. This runs 1 s after every badge-details reply, and the showOnce ids limit how
     * often each showcase appears.
     */
    private void showWelcomingShowcase() {
        me.toptas.fancyshowcase.FancyShowCaseView txtShowcaseView = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(this)
                .focusOn(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0))
                .title(getString(R.string.see_your_activities_at_once))
                .showOnce("campaignActivities")
                .closeOnTouch(true)
                .enableAutoTextPosition()
                .build();

        me.toptas.fancyshowcase.FancyShowCaseView txtDMShowcaseView = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(this)
                .focusOn(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(this.campaign.show_community_feed ? 2 : 1))
                .title(getString(R.string.chat_with_influensters_also_in_campaign))
                .closeOnTouch(true)
                .showOnce("campaignDiscussions")
                .enableAutoTextPosition()
                .build();
        me.toptas.fancyshowcase.FancyShowCaseQueue showcaseQueue = new me.toptas.fancyshowcase.FancyShowCaseQueue();
        showcaseQueue.add(txtShowcaseView).add(txtDMShowcaseView).show();
    }

    /**
     * Acts only on RESULT_OK. A discussion edit carrying a "question" extra is forwarded to the
     * discussions fragment (index 2 or 1, as in setupViewPager). A 716 result carrying
     * "submittedActivityLog" is stored and updates this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (CampaignDiscussionsTabFragment.EDIT_REQUEST_CODE == requestCode && data.getExtras() != null && data.getExtras().containsKey("question")) {
                if (this.campaign.show_community_feed) {
                    ((AccountDetailViewPagerAdapter) this.viewPager.getAdapter()).getItem(2).onActivityResult(requestCode, resultCode, data);
                } else {
                    ((AccountDetailViewPagerAdapter) this.viewPager.getAdapter()).getItem(1).onActivityResult(requestCode, resultCode, data);
                }
            } else if (requestCode == 716 && data != null && data.hasExtra("submittedActivityLog")) {
                BadgeActivity submittedActivity = data.getParcelableExtra("submittedActivityLog");

                // Incremented before storing, so the merge in filterAndRefreshActivityList copies
                // the new count: a log arriving with repeat_count 0 is stored with 1.
                ++submittedActivity.repeat_count;
                submittedActivities.put(submittedActivity.id, submittedActivity);

                // A submission that is not "A" brings back the normal campaign content with a
                // message. The prize card comes back only if its tag is true, which only the
                // single-prize branch of the badge-details handler sets. An "A" submission opens
                // the summary instead.
                if (!"A".equals(submittedActivity.getStatus())) {
                    DialogUtils.showMessage(this, getString(R.string.activity_submitted));
                    this.nsvActivitySubmitSummary.setVisibility(View.GONE);
                    this.tvCampaignName.setVisibility(View.VISIBLE);
                    this.vSeperator.setVisibility(View.VISIBLE);
                    this.campaignDescription.setVisibility(View.VISIBLE);
                    this.tabLayout.setVisibility(View.VISIBLE);
                    this.viewPager.setVisibility(View.VISIBLE);
                    if (this.llPrizeContainer.getTag() != null && (boolean) this.llPrizeContainer.getTag()) {
                        this.llPrizeContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    filterAndRefreshActivityList(submittedActivity);

                    // Key "app_rated_for_<campaignId>". All three rating callbacks set it, so any
                    // answer stops later prompts; until then every "A" submission shows the
                    // message and the rating dialog.
                    if (!AppUtils.getPrefs(this).getBoolean("app_rated_for_" + campaignId, false)) {
                        DialogUtils.showMessage(this, getString(R.string.post_succeed));
                        com.kobakei.ratethisapp.RateThisApp.setCallback(new com.kobakei.ratethisapp.RateThisApp.Callback() {
                            @Override
                            public void onCancelClicked() {
                                AppUtils.getEditor(CampaignDetailActivity.this).putBoolean("app_rated_for_" + campaignId, true).apply();
                            }

                            @Override
                            public void onNoClicked() {
                                AppUtils.getEditor(CampaignDetailActivity.this).putBoolean("app_rated_for_" + campaignId, true).apply();
                            }

                            @Override
                            public void onYesClicked() {
                                AppUtils.getEditor(CampaignDetailActivity.this).putBoolean("app_rated_for_" + campaignId, true).apply();
                            }
                        });
                        com.kobakei.ratethisapp.RateThisApp.showRateDialog(this);
                    }
                }

                // Status "I" or a repeatable activity starts a polling window measured from now.
                // Anything else, including a null status, gets one immediate reload.
                if (submittedActivity.getStatus() != null && (submittedActivity.getStatus().equals("I") || submittedActivity.isRepeatable())) {
                    needPolling = true;
                    pollingStartedTimeMilis = System.currentTimeMillis();
                    pollBadgeActivities();
                } else {
                    ApiServices.CampaignApi.getInstance().loadBadgeDetails(campaignId);
                }
            }
        }
    }

    /**
     * Tabs hidden while the opt-in panel is also hidden means the summary from
     * showActivityPostSection is on screen, so back returns to the campaign content with the app
     * bar collapsed. Otherwise the screen closes. This calls super.onBackPressed so the override
     * below does not loop back here.
     */
    @OnClick(R.id.acd_iv_back_button)
    public void onBackButtonClicked() {
        if (this.tabLayout.getVisibility() == View.GONE && this.nsvDigitalCampaignOptInOut.getVisibility() == View.GONE) {
            this.nsvActivitySubmitSummary.setVisibility(View.GONE);
            this.tvCampaignName.setVisibility(View.VISIBLE);
            this.vSeperator.setVisibility(View.VISIBLE);
            if (this.llPrizeContainer.getTag() != null && (boolean) this.llPrizeContainer.getTag()) {
                this.llPrizeContainer.setVisibility(View.VISIBLE);
            }
            this.tabLayout.setVisibility(View.VISIBLE);
            this.viewPager.setVisibility(View.VISIBLE);
            this.campaignDescription.setVisibility(View.VISIBLE);
            this.appBarLayout.setExpanded(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        onBackButtonClicked();
    }

    /**
     * Acts on the selected tab's fragment type. Discussions start WriteQuestionActivity from the
     * fragment, so the result goes to the fragment. The community tab registers its fragment for
     * picture-dialog callbacks and then opens the image picker. Other tabs do nothing.
     */
    @OnClick(R.id.activity_campaign_detail_btn_bottom_action)
    void onBottomActionClicked() {
        if (((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(tabLayout.getSelectedTabPosition()) instanceof CampaignDiscussionsTabFragment) {
            Intent intent = new Intent(getContext(), WriteQuestionActivity.class);
            intent.putExtra("campaignId", campaignId);
            ((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(tabLayout.getSelectedTabPosition()).startActivityForResult(intent, CampaignDiscussionsTabFragment.ASK_REQUEST_CODE);
        } else if (((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(tabLayout.getSelectedTabPosition()) instanceof CampaignInspirationsTabFragment) {
            setFragmentCallsForPictureDialog(((AccountDetailViewPagerAdapter)viewPager.getAdapter()).getItem(tabLayout.getSelectedTabPosition()));
            openImagePicker("", 156, null, null, true, false);
        }
    }

    /**
     * Every link navigation inside the description is handed to ShortCut.openWebView. Returning
     * true stops the WebView from loading the URL itself.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ShortCut.openWebView(CampaignDetailActivity.this, url);
            return true;
        }
    }

    /**
     * setFullscreen runs before super.onCreate, and ButterKnife binds the views before anything
     * touches them. A deep link takes the campaign id from the first path segment and, when there
     * are more segments, opens ActivityDetailActivity for the last one. Example: a path /123/456
     * shows campaign 123 and opens activity 456 on top. Both segments must parse as numbers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_detail);
        ButterKnife.bind(this);

        String action = getIntent().getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            List<String> pathSegments = getIntent().getData().getPathSegments();
            campaignId = Long.parseLong(pathSegments.get(0).trim());
            if (pathSegments.size() > 1) {
                Intent activityIntent = new Intent(this, ActivityDetailActivity.class);
                activityIntent.putExtra("activityId", Long.valueOf(pathSegments.get(pathSegments.size() - 1).trim()));
                activityIntent.putExtra("campaign_id", campaignId);
                startActivity(activityIntent);
            }
        } else if (savedInstanceState == null) {
            // On a normal launch, campaignId is read from the extras. When a campaign parcel is
            // passed, the screen is filled at once, and the later CampaignLoadedEvent sees
            // campaign already set and treats its call as not the first.
            campaignId = getIntent().getExtras().getLong("campaignId");
            if (getIntent().getExtras().containsKey("campaign")) {
                this.campaign = getIntent().getExtras().getParcelable("campaign");
                fillCampaignData();
            }
        } else {
            // After a state restore, campaign stays null until CampaignLoadedEvent, which then
            // runs fillCampaignData as a first call.
            setupViewPager(viewPager, savedInstanceState);
        }

        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars, which is why the
        // bottom inset is applied as padding below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Keep the content above the navigation bar by padding it with the bottom inset
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (view, insets) -> {
            swipeRefreshLayout.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
            return insets;
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // Returning true for ACTION_MOVE consumes drags so the description WebView does not scroll
        // on its own; taps still reach it.
        campaignDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        campaignDescription.setScrollContainer(false);

        // JavaScript and DOM storage apply to whatever markup the campaign description contains.
        WebSettings webSettings = campaignDescription.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        campaignDescription.setWebViewClient(new CustomWebViewClient());
        campaignDescription.getSettings().setLoadWithOverviewMode(true);
        campaignDescription.getSettings().setUseWideViewPort(false);
        campaignDescription.getSettings().setBuiltInZoomControls(false);

        toolbar.setTitleTextColor(Color.BLACK);

        tabLayout.setupWithViewPager(viewPager);

        collapsingToolbarLayout.setContentScrimColor(Color.WHITE);
        collapsingToolbarLayout.setStatusBarScrimColor(Color.WHITE);

        // The bottom action follows the fragment type of the selected tab, not its position: "ask
        // a question" for discussions, "add my photo" for community, and hidden otherwise.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                if (((AccountDetailViewPagerAdapter) viewPager.getAdapter()).getItem(tab.getPosition()) instanceof CampaignDiscussionsTabFragment) {
                    flBottomActionContainer.setVisibility(View.VISIBLE);
                    bBottomAction.setText(R.string.ask_a_question_capitalized);
                } else if (((AccountDetailViewPagerAdapter) viewPager.getAdapter()).getItem(tab.getPosition()) instanceof CampaignInspirationsTabFragment) {
                    flBottomActionContainer.setVisibility(View.VISIBLE);
                    bBottomAction.setText(R.string.add_my_photo);
                } else {
                    flBottomActionContainer.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A new empty map replaces the submissions, so the reload that follows shows server data
        // alone.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                submittedActivities = new HashMap<>();
                swipeRefreshLayout.setRefreshing(true);
                ApiServices.CampaignApi.getInstance().loadBadgeDetails(campaignId);
            }
        });

        swipeRefreshLayout.setListCallback(new SwipeRefreshLayoutCustom.ListCallback() {
            @Override
            public boolean isScrolledToTop() {
                return isScrolledToTop;
            }
        });

        // Keeps three pages on each side of the current one alive, which with at most four tabs is
        // all of them.
        viewPager.setOffscreenPageLimit(3);

        // Always requested, even when the campaign came in the extras; the reply arrives as
        // CampaignLoadedEvent or CampaignErrorEvent.
        ApiServices.CampaignApi.getInstance().loadCampaign(campaignId);
    }

    /**
     * The shimmer shows only before the first campaign arrives, not on later reloads.
     */
    public void onEvent(ApiEvents.CampaignLoadingEvent loadingEvent) {
        if (campaign == null) showShimmeringProgress();
    }

    @OnClick(R.id.acd_iv_info_button)
    public void onInfoButtonClicked() {
        if (campaign != null) {
            CampaignWelcomingDialogFragment.newInstance(campaign.name, campaign.image).show(getSupportFragmentManager(), "campaign_welcoming_dialog");
        }
    }

    /**
     * On success, user_state becomes "A" locally, the opt-in panel is scrolled to the top and
     * hidden, and the normal content returns. fillCampaignData then skips its opt-in branch
     * because the state is no longer "I". Failure only shows a message.
     */
    @OnClick(R.id.acd_btn_optin)
    public void onOptInClicked() {
        showProgressDialog();
        ApiServices.CampaignApi.getInstance().optIn(campaignId, new ApiCallback<Void>() {
            @Override
            public void onFailure(RetrofitError retrofitError) {
                hideProgressDialog();
                DialogUtils.showMessage(CampaignDetailActivity.this, "Couldn't opt-in due to an issue");
            }

            @Override
            public void onSuccess(Void s, Response response) {
                hideProgressDialog();
                campaign.user_state = "A";
                nsvDigitalCampaignOptInOut.fling(0);
                nsvDigitalCampaignOptInOut.smoothScrollTo(0, 0);
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
                        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0, 10000, true);
                }
                llPrizeContainer.setVisibility(View.VISIBLE);
                vSeperator.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                nsvDigitalCampaignOptInOut.setVisibility(View.GONE);
                flDigitalCampainActionContainer.setVisibility(View.GONE);
                fillCampaignData();
            }
        });
    }

    /**
     * Opts out only after the user confirms, and the screen closes on success.
     */
    @OnClick(R.id.acd_btn_optout)
    public void onOptOutClicked() {
        DialogUtils.showDialog(this, "", getString(R.string.you_sure_to_not_participate), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showProgressDialog();
                ApiServices.CampaignApi.getInstance()
                                       .optOut(campaignId, new ApiCallback<Void>() {
                    @Override
                    public void onFailure(RetrofitError retrofitError) {
                        hideProgressDialog();
                        DialogUtils.showMessage(CampaignDetailActivity.this, "Couldn't opt-out due to an issue");
                    }

                    @Override
                    public void onSuccess(Void s, Response response) {
                        hideProgressDialog();
                        finish();
                    }
                });
            }
        }, getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(R.string.no));
    }

    /**
     * Tracks the screen again on every resume once the campaign is known; the first track happens
     * in fillCampaignData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (campaign != null) {
            callScreenTrack();
        }
    }

    /**
     * Stored under "Adapter", the key setupViewPager reads back on a restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewPager.getAdapter() != null) {
            Parcelable pagerAdapter = viewPager.getAdapter().saveState();
            outState.putParcelable("Adapter", pagerAdapter);
        }
    }

    /**
     * Opens the prize rules as HTML built from prizeBadge, titled "<badge name> Prize".
     */
    @OnClick(R.id.acd_iv_see_all_prizes)
    public void onSeeAllPrizeRulesClicked() {
        if (prizeBadge == null) return;
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("DATA_TO_OPEN", AppUtils.getBadgeHtml(prizeBadge, true));
        i.putExtra("SUBTITLE", prizeBadge.name + " Prize");
        startActivity(i);
    }

    /**
     * Stops the refresh spinner, stores the details and rebuilds the activity lists before
     * choosing a prize layout. Type "6" hides all prizes. Type "0" with more than one badge shows
     * a strip of the badges that have both a prize description and a picture. Otherwise the first
     * badge gets the single prize card when it has both fields. Example: type "0" with 3 badges, 2
     * of them complete, gives a strip of 2 and hides the card.
     */
    public void onEvent(ApiEvents.BadgeDetailsLoadedEvent badgeDetails) {
        boolean firstCall = detailedBadgeList == null;
        swipeRefreshLayout.setRefreshing(false);
        detailedBadgeList = badgeDetails.payload.data;

        filterAndRefreshActivityList(null);

        if (campaign.type.equals("6")) {
            llPrizeContainer.setVisibility(View.GONE);
            rvCoopPrizes.setVisibility(View.GONE);
        } else if (badgeDetails.payload.data.size() > 1 && campaign.type.equals("0")) {
            rvCoopPrizes.setNestedScrollingEnabled(false);
            rvCoopPrizes.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvCoopPrizes.setLayoutManager(layoutManager);

            ArrayList<BadgePrize> prizeList = new ArrayList<>();
            for (BadgeListItem item : badgeDetails.payload.data) {
                if (!TextUtils.isEmpty(item.prize_description) && !TextUtils.isEmpty(item.prize_picture)) {
                    prizeList.add(new BadgePrize(item.prize_description, item.prize_picture));
                }
            }

            llPrizeContainer.setVisibility(View.GONE);
            if (prizeList.size() > 0) {
                rvCoopPrizes.setAdapter(new CampaignBadgePrizesAdapter(this, prizeList));
                rvCoopPrizes.setVisibility(View.VISIBLE);
            }

        } else if (badgeDetails.payload.data.size() > 0 && !TextUtils.isEmpty(badgeDetails.payload.data.get(0).prize_picture) && !TextUtils.isEmpty(badgeDetails.payload.data.get(0).prize_description)) {
            prizeBadge =  badgeDetails.payload.data.get(0);
            ImageLoader.with(this).load(prizeBadge.prize_picture).placeholder(R.drawable.rect_light_gray_bg)
                    .error(R.drawable.rect_light_gray_bg)
                    .priority(Priority.HIGH)
                    .transform(new CenterCrop(), new RoundedCorners(AppUtils.getCornerRadius()))
                    .into(ivPrizeImage);

            tvPrizeDescription.setText(Html.fromHtml(AppUtils.formatHtml(prizeBadge.prize_description)));
            llPrizeContainer.setVisibility(View.VISIBLE);
            rvCoopPrizes.setVisibility(View.GONE);
            llPrizeContainer.setTag(true);
        }

        // Runs after every reply; the showOnce ids inside keep each showcase from repeating.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showWelcomingShowcase();
            }
        }, 1000);

        // The first details load never starts polling; only later replies continue it.
        if (firstCall) return;

        needPolling = false;

        // Keep polling while submitted activities are still in review, for at most one minute
        for (BadgeActivity badgeActivity : submittedActivities.values()) {
            if ("I".equals(badgeActivity.getStatus())) {
                needPolling = true;
            }
        }

        if (needPolling) {
            // Example: polling started at t; a reply at t + 30 s schedules another reload 3 s
            // later, and a reply at t + 61 s stops polling.
            if (System.currentTimeMillis() - pollingStartedTimeMilis > 60_000l) {
                needPolling = false;
            } else {
                pollBadgeActivities();
            }
        }

    }

    /**
     * Only stops the refresh spinner; the content stays as it was.
     */
    public void onEvent(ApiEvents.ErrorDetails errorDetails) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Cashback campaigns and campaigns without use_new_design open their own screens with the
     * campaign and its id, and this one finishes. The first load fills the whole screen. Later
     * loads, including the one after a campaign passed in the extras, only update the details tab,
     * at index 3 with the community tab and 2 without it.
     */
    public void onEvent(ApiEvents.CampaignLoadedEvent campaignLoadedEvent){
        boolean firstCall = this.campaign == null;
        this.campaign = campaignLoadedEvent.campaign;
        if (this.campaign.cashback_campaign) {
            Intent i = new Intent(this, CashbackCampaignDetailActivity.class);
            i.putExtra("campaign", this.campaign);
            i.putExtra("campaignId", this.campaign.id);
            startActivity(i);
            finish();
            return;
        } else if (!this.campaign.use_new_design) {
            Intent i = new Intent(this, CampaignOldDetailActivity.class);
            i.putExtra("campaign", this.campaign);
            i.putExtra("campaignId", this.campaign.id);
            startActivity(i);
            finish();
            return;
        }
        if (!firstCall) {
            if (campaignLoadedEvent.campaign.show_community_feed) {
                ((CampaignDetailsTabFragment) ((AccountDetailViewPagerAdapter) viewPager.getAdapter()).getItem(3)).setCampaignDetail(campaign);
            } else {
                ((CampaignDetailsTabFragment) ((AccountDetailViewPagerAdapter) viewPager.getAdapter()).getItem(2)).setCampaignDetail(campaign);
            }
        } else {
            fillCampaignData();
        }
        hideProgressDialog();

    }

    /**
     * Shows the server's message when there is one, else a default. Pressing the dialog button
     * goes through onBackPressed, which closes the screen unless the post-submission summary is
     * showing.
     */
    public void onEvent(ApiEvents.CampaignErrorEvent campaignErrorEvent) {
        hideProgressDialog();
        if (campaignErrorEvent != null && campaignErrorEvent.payload != null && !TextUtils.isEmpty(campaignErrorEvent.payload.getMessage())) {
            showError(campaignErrorEvent.payload.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_campaign_detail_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Clearing checkInActivity leaves it null until fillCampaignData runs again.
     */
    public void onEvent(ApiEvents.ActivitySubmitSuccessEvent checkInSubmitSuccessEvent) {
        checkInActivity = null;
        hideProgressDialog();
    }

    /**
     * The progress dialog is hidden first; the error dialog is posted through runOnUiThread with
     * the server message or a default check-in error.
     */
    public void onEvent(final ApiEvents.ActivitySubmitErrorEvent activitySubmitErrorEvent) {
        hideProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activitySubmitErrorEvent != null && activitySubmitErrorEvent.payload != null
                        && !TextUtils.isEmpty(activitySubmitErrorEvent.payload.getMessage())) {
                    showError(activitySubmitErrorEvent.payload.getMessage(), false, null);
                } else {
                    showError(getString(R.string.error_on_checkin), false, null);
                }
            }
        });
    }
}

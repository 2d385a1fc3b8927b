/*
 * Shows one campaign's detail screen: the badge grids, description, disclaimer, survey,
 * participants and the tabbed community and cheatsheet pages. onCreate takes the campaign id from
 * a deep-link path or from extras. It renders a campaign passed in as a parcelable, and otherwise
 * requests the campaign through CampaignApi. Replies arrive in the onEvent methods, and each
 * loaded campaign is rendered again in full by fillCampaignData. The check-in flow moves from a
 * pre-check-in block and tooltip, through a welcome overlay opened by checkInVoxbox, to the share
 * dialog that opens when that overlay is dismissed. Results from started screens are recorded in
 * onActivityResult, acted on once in onResumeFragments, and the saved request code is then
 * cleared.
 */
package com.ixlaza.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.evernote.android.state.State;
import com.google.android.material.tabs.TabLayout;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CampaignBadge;
import com.ixlaza.model.campaign.CampaignTracking;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.ui.adapter.AccountImagesPreviewAdapter;
import com.ixlaza.ui.adapter.CampaignBadgesGridAdapter;
import com.ixlaza.ui.adapter.IxlazaTabsPagerAdapter;
import com.ixlaza.ui.fragment.CampaignCheatsheetsFragment;
import com.ixlaza.ui.fragment.CampaignDetailsFragment;
import com.ixlaza.ui.fragment.CommunitySocialSharesFragment;
import com.ixlaza.ui.fragment.SocialShareOldDialogFragment;
import com.ixlaza.ui.view.WrapContentViewPager;
import com.ixlaza.ui.view.tooltip.Tooltip;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PermissionUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignOldDetailActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult. onActivityResult records the code of any RESULT_OK
     * reply, and onResumeFragments branches on the check-in, add-photo and badge-detail codes; the
     * survey code is handled directly in onActivityResult.
     */
    private static final int CHECKIN_REQUEST_CODE = 452;
    private static final int SURVEY_REQUEST_CODE = 454;
    private static final int BADGE_DETAIL_REQUEST_CODE = 459;
    public static final int ADD_PHOTO_REQUEST_CODE = 124;

    /**
     * Kept across recreation by the generated state saver. onCreate sets it from the first
     * deep-link path segment or from the "campaignId" extra, and it is the key for every
     * CampaignApi request this screen makes.
     */
    @State
    public Long campaignId;

    @BindView(R.id.taSurveyButton)
    Button bTakeSurvey;

    @BindView(R.id.tvTakeSurveyDescription)
    TextView tvTakeSurveyDescription;

    @BindView(R.id.llTakeSurveyContainer)
    LinearLayout llTakeSurveyContainer;

    @BindView(R.id.llSurveyCompleted)
    LinearLayout llSurveyCompleted;

    @BindView(R.id.root_linear_layout)
    LinearLayout llRootLinearLayout;

    @BindView(R.id.flDisclaimer)
    FrameLayout flDisclaimer;

    @BindView(R.id.expiration_layout)
    LinearLayout expirationContainer;

    @BindView(R.id.remaining_time)
    TextView remainingTime;

    @BindView(R.id.participantThumbsGridView)
    RecyclerView participantThumbsContainer;

    @BindView(R.id.svCampaignOldDetail)
    NestedScrollView svRootScroll;

    @BindView(R.id.tvContestDisclaimer)
    TextView tvDisclaimer;

    @BindView(R.id.voxBoxBadgeGridView)
    RecyclerView voxboxBadgeRecycler;

    @BindView(R.id.campaignDescription)
    WebView campaignDescription;

    @BindView(R.id.trackItButton)
    LinearLayout trackItButton;

    @BindView(R.id.check_in_button)
    Button doCheckinButton;

    @BindView(R.id.badgesGridRecyclerView)
    RecyclerView badgesRecycler;

    @BindView(R.id.trackIt)
    TextView trackItText;

    @BindView(R.id.pre_checkin_container)
    LinearLayout preCheckinContainer;

    @BindView(R.id.welcomeContainer)
    FrameLayout welcomeContainer;

    @BindView(R.id.mainContentContainer)
    LinearLayout afterCheckinContainer;

    @BindView(R.id.welcome_title)
    TextView welcomeTitle;

    @BindView(R.id.gotit_button)
    Button gotItContinueButton;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    WrapContentViewPager viewPager;

    /**
     * Backs the tabbed pager. Tabs are only ever appended: the community tab on the first shares
     * page, then a cheatsheet tab from fillCheatsheets, which ErrorDetails may also call while the
     * pager is still empty.
     */
    private IxlazaTabsPagerAdapter pagerAdapter;

    /**
     * Null until it comes from the "campaign" intent extra or from a CampaignLoadedEvent; each
     * later load replaces it. It is not part of saved state, so after recreation onCreate requests
     * it again.
     */
    private Campaign campaign;

    /**
     * Set by TrackingLoadedEvent and handed to the tracking screen by trackItClicked; it is null
     * if that event has not arrived yet.
     */
    private CampaignTracking tracking;

    /**
     * The open share dialog. Its cancel listener sets this back to null, which tells
     * onResumeFragments to create a fresh dialog for a photo result instead of reusing this one.
     */
    private SocialShareOldDialogFragment socialShareOldDialogFragment;

    /**
     * Created on the first shares page that has results and kept after that. While it is null
     * there is no community tab, and calls that would reset or page it are skipped.
     */
    private CommunitySocialSharesFragment communitySocialSharesFragment;
    /**
     * The first campaign activity whose action is "check_in". It is nulled after a successful
     * submit, and showShareCheckinDialog opens the dialog only while it is set.
     */
    private BadgeActivity checkInActivity;
    /**
     * Built once by setupVoxboxTooltip and shown again on later renders; hidden when the user
     * checks in.
     */
    private Tooltip.TooltipView voxboxTooltipView;

    private Intent lastDataForResult;

    /**
     * Request code and data of the last RESULT_OK reply. onResumeFragments clears the code after
     * acting on it; the data stays until the next OK reply overwrites it.
     */
    private Integer lastRequestCodeForResult;

    /**
     * Main grid contents: a copy of campaign.brandbadges, with the synthetic voxbox badge appended
     * at the end when the campaign has one.
     */
    private ArrayList<CampaignBadge> badgeListItems = new ArrayList<>();

    /**
     * Detailed badge data from BadgeDetailsLoadedEvent, matched by id when a badge is tapped. It
     * is cleared when a badge screen returns OK; the campaign reload that follows runs
     * fillCampaignData, which requests the details again.
     */
    private List<BadgeListItem> detailedBadgeList;

    /**
     * Participants paging cursor: null for the first request, then the "next" value of the last
     * non-empty page.
     */
    private String cursorNextParticipents;

    private AccountImagesPreviewAdapter accountImagesPreviewAdapter;

    /**
     * Found by id in onCreate rather than bound; it is the target of the campaign picture load.
     */
    private ImageView campaignImg;

    private CampaignBadgesGridAdapter.BadgeClickListener badgeItemClickListener = new CampaignBadgesGridAdapter.BadgeClickListener() {
        @Override
        public void onBadgeClicked(CampaignBadge item) {
            // Coming-soon badges ignore taps. Contest campaigns open the contest badge screen with
            // just the id. Other campaigns open the regular badge screen and, once details have
            // loaded, also attach the matching BadgeListItem.
            if (!item.coming_soon) {
                if (campaign.is_contest) {
                    Intent intent = new Intent(CampaignOldDetailActivity.this, ContestBadgeActivity.class);
                    intent.putExtra("badgeId", item.id);
                    startActivityForResult(intent, BADGE_DETAIL_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(CampaignOldDetailActivity.this, CampaignBadgeActivity.class);
                    if (detailedBadgeList != null) {
                        for (BadgeListItem badgeDetails : detailedBadgeList) {
                            // There is no break after a match, so if ids repeat, the last matching
                            // item is the one attached.
                            if (badgeDetails.id.equals(item.id)) {
                                intent.putExtra("badge", badgeDetails);
                            }
                        }
                    }
                    intent.putExtra("badgeId", item.id);
                    // The synthetic voxbox badge built in fillCampaignData also carries the
                    // campaign id.
                    if (item.voxBoxBadge) {
                        intent.putExtra("campaignIdForVoxboxBadge", campaignId);
                    }
                    // An OK result from this screen makes onResumeFragments reload the campaign,
                    // which rebuilds the grid.
                    startActivityForResult(intent, BADGE_DETAIL_REQUEST_CODE);
                }
            }
        }
    };

    /**
     * Sends the "Campaign" screen event once a campaign is loaded and does nothing while it is
     * null. Called from fillCampaignData and on every resume.
     */
    private void callScreenTrack() {
        if (campaign != null) {
            Map<String, Object> payload = new HashMap<>();
            payload.put("campaign_id", campaignId);
            payload.put("campaign_name", campaign.name);
            payload.put("campaign_type_description", campaign.type);
            // The badge count is the brand badges plus one for a voxbox badge. Three brand badges
            // and a voxbox badge give 4; no brand badge list and a voxbox badge give 1; neither
            // gives 0.
            int badgeCount = 0;
            if (campaign.brandbadges != null) {
                badgeCount = campaign.brandbadges.size();
                if (campaign.voxbox_badge != null) {
                    badgeCount++;
                }
            } else if (campaign.voxbox_badge != null) {
                badgeCount++;
            }
            payload.put("campaign_badge_count", badgeCount);

            AnalyticsTracker.trackScreen("Campaign", payload);
        }
    }

    /**
     * Renders the screen from campaign, which must be non-null on entry. It runs again on every
     * CampaignLoadedEvent, so each time it re-requests badge details and shares, tracks the screen
     * again and rebuilds both badge grids.
     */
    private void fillCampaignData() {
        CampaignApi.getInstance().loadBadgeDetails(campaignId);

        // This is a static field, so it holds the type of the campaign most recently rendered by
        // any instance.
        ActivityOldDetailActivity.campaignType = campaign.type;

        if (campaign.show_community_feed) {

            // Resetting the list before the new first page arrives keeps a re-render from
            // appending the same shares again; the page comes back as SharesLoadedEvent.
            if (communitySocialSharesFragment != null) {
                communitySocialSharesFragment.resetList();
            }
            CampaignApi.getInstance().loadShares(campaignId, null);
        }
        callScreenTrack();

        if (campaign.activities != null) {
            // Takes the first check_in activity. When there is none, checkInActivity keeps
            // whatever value it already had.
            for (BadgeActivity activity : campaign.activities) {
                if ("check_in".equals(activity.action)) {
                    checkInActivity = activity;
                    break;
                }
            }
        }

        if (campaign.brandbadges != null) {
            // badgeListItems is a copy of campaign.brandbadges, so the voxbox badge appended below
            // stays out of campaign.brandbadges.
            badgeListItems = new ArrayList<>(campaign.brandbadges);
        } else {
            Toast.makeText(this, R.string.badges_list_data_error, Toast.LENGTH_SHORT).show();
        }
        if (badgeListItems == null) {
            badgeListItems = new ArrayList<>();
        }

        // The voxbox badge is built from campaign.voxbox_badge and shown twice: appended to the
        // main grid's list and shown alone in its own one-column grid. Missing user points count
        // as 0.
        if (campaign.voxbox_badge != null) {
            CampaignBadge badge = new CampaignBadge();
            badge.voxBoxBadge = true;
            badge.name = campaign.voxbox_badge.name;
            badge.published = campaign.voxbox_badge.published;
            badge.image = campaign.voxbox_badge.image;
            badge.points = campaign.voxbox_badge.points;
            badge.setBadgeUser(campaign.voxbox_badge.user_points != null ? campaign.voxbox_badge.user_points.intValue() : 0);
            badgeListItems.add(badge);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            voxboxBadgeRecycler.setLayoutManager(layoutManager);
            voxboxBadgeRecycler.setHasFixedSize(true);
            CampaignBadgesGridAdapter adapter = new CampaignBadgesGridAdapter(CampaignOldDetailActivity.this, badgeItemClickListener);
            voxboxBadgeRecycler.setAdapter(adapter);
            ArrayList<CampaignBadge> voxboxBadgeList = new ArrayList<>();
            voxboxBadgeList.add(badge);
            adapter.setData(voxboxBadgeList);

            voxboxBadgeRecycler.setVisibility(View.VISIBLE);
        } else {
            voxboxBadgeRecycler.setVisibility(View.GONE);
        }

        // The pre-check-in block and tooltip appear only when there is a check_in activity the
        // user has not done. The welcome overlay starts hidden either way; only checkInVoxbox or a
        // check-in result shows it.
        if (checkInActivity != null && !campaign.user_checked_in) {
            preCheckinContainer.setVisibility(View.VISIBLE);
            setupVoxboxTooltip();
            welcomeContainer.setVisibility(View.GONE);
            afterCheckinContainer.setVisibility(View.VISIBLE);
        } else {
            preCheckinContainer.setVisibility(View.GONE);
            welcomeContainer.setVisibility(View.GONE);
            afterCheckinContainer.setVisibility(View.VISIBLE);
        }

        // Setting the adapter again and linking the tabs rebuilds the tab strip from whatever
        // fragments the adapter holds at this point.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        if (campaign == null) {
            return;
        }

        String campaignPicUrl;
        // Prefers larger_image and falls back to image when larger_image is null or empty.
        if (!TextUtils.isEmpty(campaign.larger_image)) {
            campaignPicUrl = campaign.larger_image;
        } else {
            campaignPicUrl = campaign.image;
        }

        ImageLoader
                .with(this)
                .load(campaignPicUrl)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder_carousel)
                .error(R.drawable.ic_placeholder_carousel)
                .priority(Priority.HIGH)
                .into(campaignImg);

        welcomeTitle.setText(String.format("%s %s", getString(R.string.welcome_to_x_campaign), campaign.name));

        if (!TextUtils.isEmpty(campaign.description)) {
            if (campaign.description.contains("href=\"www.")) {
                campaign.description = campaign.description.replace("href=\"www.", "href=\"https://www.");
            }
            // Wraps the description in a full page whose styles cap images and iframes at the
            // view's width and set the font and link colour. The Instagram embed script is
            // included only when the description mentions instagram.com.
            String text = "<!DOCTYPE HTML>" +
                    "<html>" +
                    "<head>" +
                    "<style type\"text/css\"> " +
                    "img{display: inline; height: auto; max-width: 100%;} " +
                    "iframe{height:180px !important; max-width:100% !important;} " +
                    "body{font-family:\"Verdana,sans-serif\" !important; font-size:12; color:#3c3c3c !important;} " +
                    "a{color: #f1623a !important;}" +
                    "</style>" +
                    (campaign.description.contains("instagram.com") ? ("<script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"></script>") : "") +
                    "</head>" +
                    "<body style=\"background-color:#FAFAFA\">" +
                    campaign.description +
                    "</body>" +
                    "</html>";
            // Loaded with the asset base URL, so relative references resolve against the app's
            // assets; link clicks go through CustomWebViewClient.
            campaignDescription.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "utf-8", null);
        }

        setActionBarTitleWithBack(campaign.name);
        if (campaign.show_expiration_date) {
            expirationContainer.setVisibility(View.VISIBLE);
            remainingTime.setText(AppUtils.formatExpiration(campaign.expired));
        }

        // A terms action is added only when there is something to show and the right action-bar
        // container is still empty, so a re-render does not add a second one.
        if (!TextUtils.isEmpty(campaign.module_html_box2) || !TextUtils.isEmpty(campaign.terms)) {
            LinearLayout rightContainer = customActionBarView.findViewById(R.id.container_actionbar_right);
            if (rightContainer.getChildCount() == 0) {
                TextView terms = new TextView(getContext());
                terms.setPadding(0, 0, 20, 0);
                terms.setText(R.string.terms_short_cap);
                terms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("termsFragment");
                        // Opens the terms fragment unless one is already visible. The fragment
                        // goes on the back stack, so Back closes it.
                        if (fragmentByTag == null || !fragmentByTag.isVisible()) {
                            CampaignDetailsFragment campaignDetailsFragment = CampaignDetailsFragment.newInstance(
                                    campaign.module_html_box2,
                                    campaign.terms
                            );
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.addToBackStack(null);
                            transaction.add(R.id.fl_fragment_conteiner, campaignDetailsFragment, "termsFragment");
                            transaction.commit();
                        }
                    }
                });
                addRightViewToActionBar(terms);
                terms.setTextColor(getResources().getColor(R.color.blue));
            }
        }

        // Used as the grid's span count. One badge gives 1; two or four give 2, so four badges lay
        // out as two rows of two; any other count, including 0, 3 or 5, gives 3.
        int badgesGridRecyclerViewRowsCount;
        if (badgeListItems.size() == 1) {
            badgesGridRecyclerViewRowsCount = 1;
        } else if (badgeListItems.size() == 2 || badgeListItems.size() == 4) {
            badgesGridRecyclerViewRowsCount = 2;
        } else {
            badgesGridRecyclerViewRowsCount = 3;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, badgesGridRecyclerViewRowsCount);
        badgesRecycler.setLayoutManager(layoutManager);
        badgesRecycler.setHasFixedSize(true);
        CampaignBadgesGridAdapter adapter = new CampaignBadgesGridAdapter(CampaignOldDetailActivity.this, badgeItemClickListener);
        badgesRecycler.setAdapter(adapter);
        adapter.setData(badgeListItems);

        // When tracking is off, the disclaimer text is set here, and a non-empty custom_disclosure
        // just below replaces it.
        if (campaign.show_tracking != null && campaign.show_tracking.booleanValue()) {
            trackItButton.setVisibility(View.VISIBLE);
        } else {
            trackItButton.setVisibility(View.GONE);
            tvDisclaimer.setText(R.string.old_campaign_disclaimer);
        }

        // A custom disclosure always shows the disclaimer. Otherwise show_disclaimer decides, and
        // null counts as hidden.
        if (!TextUtils.isEmpty(campaign.custom_disclosure)) {
            flDisclaimer.setVisibility(View.VISIBLE);
            tvDisclaimer.setText(Html.fromHtml(campaign.custom_disclosure));
        } else {
            if (campaign.show_disclaimer != null && campaign.show_disclaimer) {
                flDisclaimer.setVisibility(View.VISIBLE);
            } else {
                flDisclaimer.setVisibility(View.GONE);
            }
        }

        // The survey block needs a slug. A completed survey shows the completed banner instead of
        // the button. Without a slug, the block's visibility is left as the layout set it.
        if (campaign.survey_info != null && !TextUtils.isEmpty(campaign.survey_info.slug)) {
            llTakeSurveyContainer.setVisibility(View.VISIBLE);
            if (campaign.survey_info.isCompleted) {
                bTakeSurvey.setVisibility(View.GONE);
                tvTakeSurveyDescription.setVisibility(View.GONE);
                llSurveyCompleted.setVisibility(View.VISIBLE);
            }else{
                bTakeSurvey.setVisibility(View.VISIBLE);
                tvTakeSurveyDescription.setVisibility(View.VISIBLE);
                llSurveyCompleted.setVisibility(View.GONE);
                tvTakeSurveyDescription.setText(String.format(getString(R.string.tell_us_about_campaign), campaign.name));
            }
        }
    }

    /**
     * Adds one cheatsheet tab when at least one brand badge has products. The fragment receives
     * the full brandbadges list, including badges without products.
     */
    private void fillCheatsheets() {
        if (campaign.brandbadges != null && campaign.brandbadges.size() > 0) {
            for (CampaignBadge cType : campaign.brandbadges) {
                if (cType.brandbadge_products != null && cType.brandbadge_products.size() > 0) {
                    CampaignCheatsheetsFragment cheatsheetsFragment = new CampaignCheatsheetsFragment();
                    cheatsheetsFragment.setCampaignBadges(campaign.brandbadges);
                    pagerAdapter.addFragment(cheatsheetsFragment, getString(R.string.cheatsheet_cap));
                    break;
                }
            }
        }
    }

    /**
     * Shows the check-in tooltip, anchored to the check-in button, until TooltipStateHelper
     * records it as done, which checkInVoxbox does. The view is built on the first call and only
     * shown again later. Any exception here is swallowed, so rendering carries on without the
     * tooltip.
     */
    private void setupVoxboxTooltip() {
        try {
            if (!TooltipStateHelper.isCampaignVoxboxDone(this)) {
                if (voxboxTooltipView == null) {

                    voxboxTooltipView = Tooltip.make(this, new Tooltip.Builder(112)
                            .anchor(doCheckinButton, Tooltip.Gravity.TOP)
                            .activateDelay(800)
                            .showDelay(300)
                            .closePolicy(new Tooltip.ClosePolicy()
                                    .insidePolicy(true, false), 0)
                            .text(getString(R.string.checkin_when_received_voxbox))
                            .withArrow(true)
                            .withOverlay(false)
                            .withStyleId(R.style.CustomTooltipLayout)
                            .typeface(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf"))
                            .build());

                    voxboxTooltipView.setCustomRootView(llRootLinearLayout);
                    voxboxTooltipView.show();
                    voxboxTooltipView.setTranslationY(-AppUtils.dpToPx(115));
                    // Tapping the tooltip runs the same check-in as the button.
                    voxboxTooltipView.setCustomOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkInVoxbox();
                        }
                    });
                } else {
                    voxboxTooltipView.show();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the share dialog for the check_in activity and tracks the check-in with its type,
     * either "manual" or the type from the check-in result. Without a check_in activity it only
     * hides the pre-check-in block and the progress dialog.
     */
    private void showShareCheckinDialog(String checkinType) {
        if (checkInActivity != null) {
            AnalyticsTracker.trackCheckin(campaignId, checkinType, true);
            FragmentManager fm = getSupportFragmentManager();
            socialShareOldDialogFragment = SocialShareOldDialogFragment.newInstance(campaignId, checkInActivity.id);
            socialShareOldDialogFragment.show(fm, "social_share_dialog");
            // Runs the show transaction now, so the dialog exists when getDialog() is called to
            // attach the cancel listener.
            getSupportFragmentManager().executePendingTransactions();
            socialShareOldDialogFragment.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    socialShareOldDialogFragment = null;
                }
            });
        } else {
            preCheckinContainer.setVisibility(View.GONE);
            hideProgressDialog();
        }
    }

    /**
     * Handles the check-in button and the tooltip tap. It records the tooltip as done, shows the
     * welcome overlay with the tabs and pager hidden, and marks the campaign checked in locally so
     * the community tab shows the checked-in text. The campaign must already be loaded.
     */
    @OnClick(R.id.check_in_button)
    public void checkInVoxbox() {
        if (voxboxTooltipView != null) {
            voxboxTooltipView.hide();
            TooltipStateHelper.campaignVoxboxDone(this);
        }
        welcomeContainer.setVisibility(View.VISIBLE);
        afterCheckinContainer.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        campaign.user_checked_in = true;
        if (communitySocialSharesFragment != null) {
            communitySocialSharesFragment.setTopDescriptionWithCheckinState(true);
        }
    }

    /**
     * Closing the overlay behaves exactly like the got-it button, including opening the share
     * dialog.
     */
    @OnClick(R.id.close)
    public void closeWelcomePopup() {
        gotItButtonClicked();
    }

    /**
     * Dismisses the welcome overlay, brings back the tabs and pager, hides the pre-check-in block
     * and opens the share dialog as a "manual" check-in.
     */
    @OnClick(R.id.gotit_button)
    public void gotItButtonClicked() {
        welcomeContainer.setVisibility(View.GONE);
        afterCheckinContainer.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        preCheckinContainer.setVisibility(View.GONE);
        showShareCheckinDialog("manual");
    }

    /**
     * Records OK results for onResumeFragments, which acts on them once fragments are running
     * again; badge-detail and survey results are also handled here straight away. Non-OK results
     * leave the recorded code alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            lastRequestCodeForResult = requestCode;
            lastDataForResult = data;

            if (requestCode == BADGE_DETAIL_REQUEST_CODE) {
                // Until the reload brings new details, a tapped badge opens without the "badge"
                // extra.
                detailedBadgeList = null;
            }

            // The survey shows as completed at once, without waiting for a campaign reload.
            if (requestCode == SURVEY_REQUEST_CODE) {
                bTakeSurvey.setVisibility(View.GONE);
                tvTakeSurveyDescription.setVisibility(View.GONE);
                llSurveyCompleted.setVisibility(View.VISIBLE);
            }
        }

        // A NO_PERMISSION result code from any request shows the camera-permission alert, whether or not
        // the request code matches.
        if (resultCode == CheckinTrackingActivity.NO_PERMISSION) {
            String alertMessage = getString(R.string.allow_access_to_camera_to_scan_barcode);
            PermissionUtils.showPermissionDeniedDialog(this, alertMessage);
        }
    }

    /**
     * Binds the views and works out the campaign id. It then sets up scroll paging, the
     * participants row and the description WebView, and starts the campaign, participants and
     * badge-detail requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_old_detail);
        ButterKnife.bind(this);

        campaignImg = (ImageView) findViewById(R.id.campaignPic);

        trackItText.setText(Html.fromHtml(String.format("<p><u>%s</u></p>", getString(R.string.track_it_here))));

        badgesRecycler.setNestedScrollingEnabled(false);
        voxboxBadgeRecycler.setNestedScrollingEnabled(false);

        pagerAdapter = new IxlazaTabsPagerAdapter(getSupportFragmentManager());

        // For a deep link, the first path segment is the campaign id. When there are more
        // segments, the last one is an activity id whose screen opens on top. For the path /42/7,
        // campaignId is 42 and activity 7 opens; for /42 only the campaign shows.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            List<String> pathSegments = data.getPathSegments();
            campaignId = Long.parseLong(pathSegments.get(0).trim());
            if (pathSegments.size() > 1) {
                Intent activityDetail = new Intent(this, ActivityOldDetailActivity.class);
                activityDetail.putExtra("activityId", Long.valueOf(pathSegments.get(pathSegments.size() - 1).trim()));
                activityDetail.putExtra("campaign_id", campaignId);
                startActivity(activityDetail);
            }
        } else {
            // Extras are read only on first creation. After recreation the state saver has already
            // restored campaignId and campaign is null, so the campaign is fetched further down. A
            // missing "campaignId" extra reads as 0 from getLong.
            if (savedInstanceState == null) {
                campaignId = getIntent().getExtras().getLong("campaignId");
                if (getIntent().getExtras().containsKey("campaign")) {
                    campaign = getIntent().getExtras().getParcelable("campaign");
                    fillCampaignData();
                }
            }
        }

        svRootScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = svRootScroll.getChildAt(svRootScroll.getChildCount() - 1);
                // This is the distance from the visible bottom to the end of the content. With the
                // last child ending at 2000, a view height of 800 and scrollY 1195, diff is 5, so
                // more shares are requested.
                int diff = (view.getBottom() - (svRootScroll.getHeight() + svRootScroll.getScrollY()));

                // within 10px of the bottom: load more shares
                if (diff <= 10) {
                    if (communitySocialSharesFragment != null) {
                        communitySocialSharesFragment.callForNewShares();
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        participantThumbsContainer.setLayoutManager(layoutManager);
        accountImagesPreviewAdapter = new AccountImagesPreviewAdapter(this, new ArrayList<>());
        participantThumbsContainer.setAdapter(accountImagesPreviewAdapter);

        // The participants row stays hidden until a non-empty page arrives in
        // ParticipantsLoadedEvent.
        participantThumbsContainer.setVisibility(View.GONE);
        participantThumbsContainer.setLayoutFrozen(true);


        WebSettings webSettings = campaignDescription.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage are on for the description page, including the embed script
        // added in fillCampaignData; file access from the page is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        campaignDescription.setWebViewClient(new CustomWebViewClient());
        campaignDescription.getSettings().setLoadWithOverviewMode(true);
        campaignDescription.getSettings().setUseWideViewPort(false);
        campaignDescription.getSettings().setBuiltInZoomControls(false);

        // Fetched only when no campaign came with the intent. The reply is handled by
        // onEvent(CampaignLoadedEvent), which renders it.
        if (campaign == null) {
            CampaignApi.getInstance().loadCampaign(campaignId);
        }

        // Requests the first participants page, since the cursor is still null here.
        CampaignApi.getInstance().loadParticipants(campaignId, cursorNextParticipents);

        // Badge details are requested here and again in each fillCampaignData call.
        CampaignApi.getInstance().loadBadgeDetails(campaignId);
    }

    public void onEvent(ApiEvents.CampaignLoadingEvent payload) {
        // Shows the shimmer placeholder when a campaign loading event arrives.
        showShimmeringProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scroll back to the top of the screen
        svRootScroll.invalidate();
        svRootScroll.scrollTo(0, 0);
        viewPager.computeScroll();
        viewPager.scrollTo(0, 0);
        // Gives CampaignBadgeActivity a fresh static submittedActivities list each time this
        // screen resumes.
        CampaignBadgeActivity.submittedActivities = new ArrayList<>();
        // Screen tracking repeats on every resume once the campaign is loaded.
        if (campaign != null) {
            callScreenTrack();
        }
    }


    /**
     * Acts once on the result recorded by onActivityResult, then clears the code. A check-in shows
     * the welcome overlay as checkInVoxbox does and opens the share dialog straight away. A photo
     * goes to the share dialog. A badge-detail result reloads the campaign.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (lastRequestCodeForResult != null && lastRequestCodeForResult == CHECKIN_REQUEST_CODE) {
            welcomeContainer.setVisibility(View.VISIBLE);
            afterCheckinContainer.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            if (campaign != null) {
                campaign.user_checked_in = true;
            }
            if (communitySocialSharesFragment != null) {
                communitySocialSharesFragment.setTopDescriptionWithCheckinState(true);
            }
            // The check-in type comes from the result's "checkinType" extra and defaults to
            // "scan".
            String checkinType = lastDataForResult != null && lastDataForResult.hasExtra("checkinType") ? lastDataForResult.getStringExtra("checkinType") : "scan";
            showShareCheckinDialog(checkinType);
        } else if (lastRequestCodeForResult != null && lastRequestCodeForResult == ADD_PHOTO_REQUEST_CODE) {
            FragmentManager fm = getSupportFragmentManager();
            // If there is no dialog, or the last one was canceled, a new one is created that
            // starts from the captured image. Otherwise the existing dialog is shown again if
            // hidden and given the new image.
            if (socialShareOldDialogFragment == null) {
                socialShareOldDialogFragment = SocialShareOldDialogFragment.newInstance(lastDataForResult.getData(), campaignId);
                socialShareOldDialogFragment.show(fm, "social_share_dialog");
                getSupportFragmentManager().executePendingTransactions();
                socialShareOldDialogFragment.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        socialShareOldDialogFragment = null;
                    }
                });
            } else {
                if (!socialShareOldDialogFragment.isVisible()) {
                    socialShareOldDialogFragment.show(fm, "social_share_dialog");
                }
                socialShareOldDialogFragment.previewCapturedImage(lastDataForResult.getData());
            }
        } else if (lastRequestCodeForResult != null && lastRequestCodeForResult == BADGE_DETAIL_REQUEST_CODE) {
            CampaignApi.getInstance().loadCampaign(campaignId);
        }
        lastRequestCodeForResult = null;
    }

    /**
     * Opens the survey by its slug and needs survey_info with a slug, which is also what makes
     * fillCampaignData show the survey block. An OK result marks the survey completed.
     */
    @OnClick(R.id.taSurveyButton)
    public void takeSurveyClicked() {
        Intent intent = new Intent(this, SurveyWebviewActivity.class);
        intent.setData(Uri.parse("ixlaza://survey/" + campaign.survey_info.slug));
        intent.putExtra("fromCampaigns", true);
        startActivityForResult(intent, SURVEY_REQUEST_CODE);
    }

    /**
     * Starts the tracking screen without expecting a result. tracking may still be null if
     * TrackingLoadedEvent has not arrived.
     */
    @OnClick(R.id.trackItButton)
    public void trackItClicked() {
        Intent intent = new Intent(this, CheckinTrackingActivity.class);
        intent.putExtra("TRACKING_CHECK_IN_KEY", 1);
        intent.putExtra("CAMPAIGN_ID_KEY", campaignId);
        intent.putExtra("CAMPAIGN_TRACKING", tracking);
        startActivity(intent);
    }

    public void onEvent(ApiEvents.BadgeDetailsLoadedEvent detailsLoadedEvent) {
        // Replaces the detail list used when a badge is tapped.
        detailedBadgeList = detailsLoadedEvent.payload.data;
    }

    public void onEvent(ApiEvents.CampaignLoadedEvent responseLoaded) {
        // Each load replaces the campaign and re-renders the whole screen.
        campaign = responseLoaded.campaign;
        fillCampaignData();
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.CampaignErrorEvent errorsLoadingEvent) {
        hideProgressDialog();
        // Shows the server message when there is one and a generic load error otherwise.
        // Confirming the dialog leaves the screen through onBackPressed.
        if (errorsLoadingEvent != null && errorsLoadingEvent.payload != null && !TextUtils.isEmpty(errorsLoadingEvent.payload.getMessage())) {
            showError(errorsLoadingEvent.payload.getMessage(), false, new DialogInterface.OnClickListener() {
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

    public void onEvent(ApiEvents.TrackingLoadedEvent responseLoaded) {
        // Stores the tracking data and, once a campaign is loaded, applies show_tracking to the
        // track-it button again. A null payload changes nothing.
        if (responseLoaded.data != null) {
            tracking = responseLoaded.data;
            if (campaign != null) {
                if (campaign.show_tracking != null && campaign.show_tracking.booleanValue()) {
                    trackItButton.setVisibility(View.VISIBLE);
                } else {
                    trackItButton.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onEvent(ApiEvents.ParticipantsLoadedEvent participantEvent) {
        // Appends a non-empty page and keeps its next cursor. On the last page, where next is
        // null, it adds 5dp of end padding. An empty or missing page leaves the row as it was.
        if (participantEvent.payload != null && participantEvent.payload.results != null && participantEvent.payload.results.size() > 0) {
            participantThumbsContainer.setVisibility(View.VISIBLE);
            cursorNextParticipents = participantEvent.payload.next;
            accountImagesPreviewAdapter.addNewAuthors(participantEvent.payload.results);
            if (cursorNextParticipents == null) {
                participantThumbsContainer.setPadding(0, 0, AppUtils.dpToPx(5), 0);
            }
        }
    }

    public void onEvent(ApiEvents.LoadErrorEvent errorEvent) {
        // Only errors with a non-empty message are shown; the others are ignored.
        if (errorEvent != null && errorEvent.payload != null && !TextUtils.isEmpty(errorEvent.payload.getMessage())) {
            DialogUtils.showMessage(this, errorEvent.payload.getMessage());
        }
    }

    public void onEvent(ApiEvents.SharesLoadedEvent sharesLoadedEvent) {
        hideProgressDialog();

        // The first page with results creates the community tab and then calls fillCheatsheets, so
        // the community tab comes before the cheatsheet tab added here. Every page is then
        // appended with its next cursor. It reads campaign.user_checked_in, so the campaign must
        // be loaded by then.
        if (sharesLoadedEvent.payload != null && sharesLoadedEvent.payload.results != null) {

            if (communitySocialSharesFragment == null) {
                communitySocialSharesFragment = new CommunitySocialSharesFragment();
                communitySocialSharesFragment.setCampaignId(campaignId);
                pagerAdapter.addFragment(communitySocialSharesFragment, getString(R.string.community_cap));
                communitySocialSharesFragment.setTopDescriptionWithCheckinState(campaign.user_checked_in);
                fillCheatsheets();
            }
            communitySocialSharesFragment.addNewShares(sharesLoadedEvent.payload.results, sharesLoadedEvent.payload.next);
        }
    }

    public void onEvent(ApiEvents.ErrorDetails errors) {
        hideProgressDialog();

        // When the pager has no tabs yet, it still tries to add the cheatsheet tab.
        if (pagerAdapter.getCount() == 0) {
            fillCheatsheets();
        }
    }

    public void onEvent(ApiEvents.ActivitySubmitSuccessEvent checkinEvent) {
        // A successful submit clears the check-in activity, so later share-dialog calls only hide
        // the pre-check-in block.
        checkInActivity = null;
        preCheckinContainer.setVisibility(View.GONE);
        hideProgressDialog();
    }

    public void onEvent(final ApiEvents.ActivitySubmitErrorEvent checkinEvent) {
        hideProgressDialog();
        // The error dialog is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkinEvent != null && checkinEvent.payload != null && !TextUtils.isEmpty(checkinEvent.payload.getMessage())) {
                    showError(checkinEvent.payload.getMessage(), false, null);
                } else {
                    showError(getString(R.string.error_on_checkin), false, null);
                }
            }
        });
    }

    public void onEvent(ApiEvents.PhotoUploadedEvent shareEvent) {
        // After a photo upload, reloads the shares feed from the first page when the campaign
        // shows a community feed.
        if (campaign.show_community_feed) {
            if (communitySocialSharesFragment != null) {
                communitySocialSharesFragment.resetList();
            }
            CampaignApi.getInstance().loadShares(campaignId, null);
        }
    }

    /**
     * Every link the description page navigates to is handed to an external app with ACTION_VIEW.
     * Returning true stops the WebView from loading it, even when no app can open it.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String address) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this link.
            }
            return true;
        }
    }
}

/*
 * Shows one campaign. It takes the campaign id from a deep-link URI path or from intent extras,
 * then either renders a campaign passed in the extras or requests it through CampaignApi, and
 * builds the page in fillCampaignData. Network results arrive through the onEvent handlers, which
 * store badge details, tracking, participants and shares in fields and update the views. Results
 * from child screens are recorded in onActivityResult and acted on in onResumeFragments, which
 * runs after fragments have resumed, so the dialog and fragment work happens there. The campaign
 * field is shared by nearly every handler, and the pager gets a Community tab, a Cheatsheet tab or
 * both, depending on the shares response.
 */
package com.ixlaza.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import com.ixlaza.GlideRequest;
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
import com.ixlaza.ui.fragment.SocialShareDialogFragment;
import com.ixlaza.ui.view.WrapContentViewPager;
import com.ixlaza.ui.view.tooltip.Tooltip;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignActivity extends BaseActivity {

    /**
     * Unlike the other request codes this one is public, so other classes can use it. An OK result
     * with this code opens the social share dialog with the returned image URI, or updates a
     * dialog that already exists.
     */
    public final static int ADD_PHOTO_REQUEST_CODE = 124;
    /**
     * An OK result with this code marks the user as checked in and opens the share dialog in
     * onResumeFragments.
     */
    private static final int CHECKIN_REQUEST_CODE = 452;
    /**
     * Used by takeSurveyClicked. An OK result switches the survey area to its completed state at
     * once.
     */
    private static final int SURVEY_REQUEST_CODE = 454;
    /**
     * Shared by both badge screens. An OK result clears detailedBadgeList and reloads the
     * campaign.
     */
    private static final int BADGE_DETAIL_REQUEST_CODE = 459;
    /**
     * Renders the HTML page built in fillCampaignData. JavaScript and DOM storage are enabled in
     * onCreate, and CustomWebViewClient handles link clicks.
     */
    @BindView(R.id.campaignDescription)
    WebView campaignDescription;
    @BindView(R.id.welcomeTitle)
    TextView welcomeTitle;
    @BindView(R.id.badgesRecycler)
    RecyclerView badgesRecycler;
    @BindView(R.id.voxboxBadgeRecycler)
    RecyclerView voxboxBadgeRecycler;
    @BindView(R.id.welcomeContainer)
    FrameLayout welcomeContainer;
    @BindView(R.id.doCheckinButton)
    Button doCheckinButton;
    @BindView(R.id.gotItContinueButton)
    Button gotItContinueButton;
    @BindView(R.id.llRootLinearLayout)
    LinearLayout llRootLinearLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    WrapContentViewPager viewPager;
    @BindView(R.id.expirationContainer)
    LinearLayout expirationContainer;
    @BindView(R.id.remainingTime)
    TextView remainingTime;
    @BindView(R.id.bTakeSurvey)
    Button bTakeSurvey;
    @BindView(R.id.tracking_it_button)
    LinearLayout trackItButton;
    @BindView(R.id.tvTrackItText)
    TextView trackItText;
    @BindView(R.id.tvTakeSurveyDescription)
    TextView tvTakeSurveyDescription;
    @BindView(R.id.llTakeSurveyContainer)
    LinearLayout llTakeSurveyContainer;
    @BindView(R.id.ll_survey_completed)
    LinearLayout llSurveyCompleted;
    @BindView(R.id.flDisclaimer)
    FrameLayout flDisclaimer;
    @BindView(R.id.tvDisclaimer)
    TextView tvDisclaimer;
    /**
     * Written to and read from saved state by CampaignActivity$$StateSaver. On recreation onCreate
     * skips the extras, so this restored value is the id used to reload the campaign.
     */
    @State
    public Long campaignId;
    @BindView(R.id.rvParticipantsContainer)
    RecyclerView participantThumbsContainer;
    @BindView(R.id.svRootScroll)
    NestedScrollView svRootScroll;
    @BindView(R.id.afterCheckinContainer)
    LinearLayout afterCheckinContainer;

    /**
     * Holds the brand badges, plus a synthesized voxbox entry when the campaign has one. Its size
     * sets the number of grid columns.
     */
    private ArrayList<CampaignBadge> badgeListItems = new ArrayList<>();
    /**
     * Set together with lastRequestCodeForResult on OK results and read in onResumeFragments.
     */
    private Intent lastDataForResult;
    private IxlazaTabsPagerAdapter pagerAdapter;
    private Tooltip.TooltipView voxboxTooltipView;
    /**
     * The first campaign activity whose action is "check_in". It is cleared on
     * CheckinSuccessEvent. While it is null, showShareCheckinDialog hides the pre-checkin area
     * instead of showing a dialog.
     */
    private BadgeActivity checkInActivity;
    /**
     * A pending OK request code that onResumeFragments has not handled yet. Null means nothing is
     * pending, and it is reset to null after handling.
     */
    private Integer lastRequestCodeForResult;
    /**
     * Filled by BadgesWithDetailsSuccessEvent and read by the badge click listener. It is set to
     * null after a badge screen returns OK, until the reload started by fillCampaignData brings
     * fresh details.
     */
    private List<BadgeListItem> detailedBadgeList;
    /**
     * Null when no share dialog exists or after the dialog is cancelled. Otherwise it is reused
     * when an add-photo result arrives.
     */
    private SocialShareDialogFragment socialShareDialogFragment;
    /**
     * Created on the first successful shares response. Non-null means the Community tab has been
     * added to the pager.
     */
    private CommunitySocialSharesFragment communitySocialSharesFragment;

    /**
     * Clicks on badges marked coming_soon are ignored. Contest campaigns open ContestBadgeActivity
     * with only the id. Other campaigns open CampaignBadgeActivity, adding the matching detailed
     * badge once details have loaded. Both paths use BADGE_DETAIL_REQUEST_CODE, so an OK return
     * reloads the campaign.
     */
    private CampaignBadgesGridAdapter.BadgeClickListener badgeItemClickListener = new CampaignBadgesGridAdapter.BadgeClickListener() {
        @Override
        public void onBadgeClicked(CampaignBadge badgeItem) {
            if (!badgeItem.coming_soon) {
                if (campaign.is_contest) {
                    Intent intent = new Intent(CampaignActivity.this, ContestBadgeActivity.class);
                    intent.putExtra("badgeId", badgeItem.id);
                    startActivityForResult(intent, BADGE_DETAIL_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(CampaignActivity.this, CampaignBadgeActivity.class);
                    if (detailedBadgeList != null) {
                        // The loop does not stop at a match, so if ids repeat, the last matching
                        // item is the one sent.
                        for (BadgeListItem detailedBadge : detailedBadgeList) {
                            if (detailedBadge.id.equals(badgeItem.id)) {
                                intent.putExtra("badge", detailedBadge);
                            }
                        }
                    }
                    intent.putExtra("badgeId", badgeItem.id);
                    // Only the entry synthesized in fillCampaignData has voxBoxBadge set, and only
                    // it gets the campaign id extra.
                    if (badgeItem.voxBoxBadge) {
                        intent.putExtra("campaignIdForVoxboxBadge", campaignId);
                    }
                    startActivityForResult(intent, BADGE_DETAIL_REQUEST_CODE);
                }
            }
        }
    };

    /**
     * Starts as null, which the first loadParticipants call in onCreate receives. It is then
     * replaced by the next cursor from each non-empty participants response.
     */
    private String cursorNextParticipents;

    /**
     * Sends a "Campaign" screen event. The badge count is the brand badge count plus one if a
     * voxbox badge exists; for example, 3 brand badges and a voxbox badge give 4. Nothing is sent
     * while campaign is null.
     */
    private void callScreenTrack() {
        if (campaign != null) {
            Map<String, Object> campaignTrackingMap = new HashMap<String, Object>();
            campaignTrackingMap.put("campaign_id", campaignId);
            campaignTrackingMap.put("campaign_name", campaign.name);
            campaignTrackingMap.put("campaign_type_description", campaign.type);
            int campaignBadgeCount = 0;
            if (campaign.brandbadges != null) {
                campaignBadgeCount = campaign.brandbadges.size();
            }
            if (campaign.voxbox_badge != null) {
                campaignBadgeCount++;
            }
            campaignTrackingMap.put("campaign_badge_count", campaignBadgeCount);
            AnalyticsTracker.trackScreen("Campaign", campaignTrackingMap);
        }
    }

    /**
     * Needs campaign to be non-null and the views to be bound. It runs again on every
     * CampaignSuccessEvent, so each step here either replaces earlier state or checks before
     * adding. It also starts the badge-details load and, for community campaigns, a fresh shares
     * load whose response adds the tabs later.
     */
    private void fillCampaignData() {
        CampaignApi.getInstance().loadBadgeDetails(campaignId);
        if (campaign.show_community_feed) {
            if (communitySocialSharesFragment != null)
                communitySocialSharesFragment.resetList();
            CampaignApi.getInstance().loadShares(campaignId, null);
        } else if (pagerAdapter.getCount() == 0) {
            fillCheatsheets();
        }
        callScreenTrack();
        if (campaign.activities != null) {
            for (BadgeActivity activity : campaign.activities) {
                if ("check_in".equals(activity.action)) {
                    checkInActivity = activity;
                    break;
                }
            }
        }

        if (campaign.brandbadges != null) {
            // Copies the list, so the voxbox entry added below goes into the copy and never into
            // campaign.brandbadges. Without the copy, each repeat call would add one more entry to
            // the campaign's own list.
            badgeListItems = new ArrayList<>(campaign.brandbadges);
        } else {
            // When brandbadges is null, badgeListItems keeps its earlier contents (empty on the
            // first call).
            Toast.makeText(this, R.string.badges_list_data_error, Toast.LENGTH_SHORT).show();
        }

        if (badgeListItems == null) {
            badgeListItems = new ArrayList<>();
        }

        // The voxbox badge is shown alone in its own one-column grid. It is also appended to
        // badgeListItems, so it appears in the main grid too and counts toward its column choice.
        if (campaign.voxbox_badge != null) {
            CampaignBadge voxboxBadge = new CampaignBadge();
            voxboxBadge.voxBoxBadge = true;
            voxboxBadge.name = campaign.voxbox_badge.name;
            voxboxBadge.published = campaign.voxbox_badge.published;
            voxboxBadge.image = campaign.voxbox_badge.image;
            voxboxBadge.points = campaign.voxbox_badge.points;
            // Null user_points count as 0.
            voxboxBadge.setBadgeUser(campaign.voxbox_badge.user_points != null ? campaign.voxbox_badge.user_points.intValue() : 0);
            badgeListItems.add(voxboxBadge);
            final RecyclerView.LayoutManager voxboxBadgeGridLayoutManager = new GridLayoutManager(this, 1);
            voxboxBadgeRecycler.setLayoutManager(voxboxBadgeGridLayoutManager);
            voxboxBadgeRecycler.setHasFixedSize(true);
            final CampaignBadgesGridAdapter voxboxBadgesGridAdapter = new CampaignBadgesGridAdapter(this, badgeItemClickListener);
            voxboxBadgeRecycler.setAdapter(voxboxBadgesGridAdapter);
            final ArrayList<CampaignBadge> voxboxBadgeForList = new ArrayList<>();
            voxboxBadgeForList.add(voxboxBadge);
            voxboxBadgesGridAdapter.setData(voxboxBadgeForList);
            voxboxBadgeRecycler.setVisibility(View.VISIBLE);
        } else {
            voxboxBadgeRecycler.setVisibility(View.GONE);
        }

        // The pre-checkin area and its tooltip appear only when the campaign has a check-in
        // activity and the user has not checked in yet. In both branches the welcome area is
        // hidden and the after-checkin area is shown.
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

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if (campaign == null) {
            return;
        }

        // larger_image is used when it is non-empty; otherwise image is used.
        String campaignImageUrl = campaign.image;
        if (!TextUtils.isEmpty(campaign.larger_image)) {
            campaignImageUrl = campaign.larger_image;
        }

        // Skips the memory cache and shows a thumbnail at 10% size first, with the carousel
        // placeholder for both loading and error.
        GlideRequest<Drawable> imageRequest = ImageLoader.with(this)
                .load(campaignImageUrl)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder_carousel)
                .error(R.drawable.ic_placeholder_carousel)
                .priority(Priority.HIGH)
                .thumbnail(0.1f);
        imageRequest.into(campaignImg);
        welcomeTitle.setText("Welcome to the " + campaign.name);

        if (campaign.description != null && campaign.description.contains("href=\"www.")) {
            campaign.description = campaign.description.replace("href=\"www.", "href=\"https://www.");
        }
        // The head caps image and iframe widths and sets the fonts and colours. The Instagram
        // embed script is added only when the description mentions instagram.com.
        String html = "<!DOCTYPE HTML><html><head><style type\"text/css\"> img{display: inline; height: auto; max-width: 100%;} " +
                "iframe{height:180px !important; max-width:100% !important;} " +
                "body{font-family:\"Verdana,sans-serif\" !important; font-size:12; color:#3c3c3c !important;} " +
                "a{color: #f1623a !important;}" +
                "</style>" +
                (campaign.description != null && campaign.description.contains("instagram.com") ? "<script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"></script>" : "") +
                "</head>" +
                "<body style=\"background-color:#FAFAFA\">";
        // The description and the closing tags are appended only when the description is
        // non-empty. Otherwise only the head and the opening body tag are loaded.
        if (!TextUtils.isEmpty(campaign.description)) {
            html += campaign.description;
            html += "</body></html>";
        }


        // Relative URLs resolve against the app's asset folder. Link clicks go to
        // CustomWebViewClient.
        campaignDescription.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

        setActionBarTitleWithBack(campaign.name);

        // The expiration row is only ever made visible here; it is never hidden again.
        if (campaign.show_expiration_date) {
            expirationContainer.setVisibility(View.VISIBLE);
            remainingTime.setText(AppUtils.formatExpiration(campaign.expired));
        }

        // The Terms link is added only while the right-hand action bar container is empty, so
        // repeat calls do not add it again.
        if (!AppUtils.isNullOrEmpty(campaign.module_html_box2) || !AppUtils.isNullOrEmpty(campaign.terms)) {
            LinearLayout actionbarRightContainer = (LinearLayout) customActionBarView.findViewById(R.id.container_actionbar_right);
            if (actionbarRightContainer.getChildCount() == 0) {
                TextView termsTextView = new TextView(getContext());
                termsTextView.setPadding(0, 0, 20, 0);
                termsTextView.setText("Terms");
                termsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Fragment fragmentTerms = getSupportFragmentManager().findFragmentByTag("termsFragment");

                        // A new details fragment is added only when no visible fragment has the
                        // "termsFragment" tag. Because it goes on the back stack, Back removes it.
                        if (fragmentTerms == null || !fragmentTerms.isVisible()) {

                            CampaignDetailsFragment fragment = CampaignDetailsFragment.newInstance(campaign.module_html_box2, campaign.terms);

                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fragmentTransactionCampaign = fragmentManager.beginTransaction();
                            fragmentTransactionCampaign.addToBackStack(null);
                            fragmentTransactionCampaign.add(R.id.fl_fragment_conteiner, fragment, "termsFragment");
                            fragmentTransactionCampaign.commit();
                        }
                    }
                });
                addRightViewToActionBar(termsTextView);

                termsTextView.setTextColor(getResources().getColor(R.color.orange));
            }
        }

        // 1 badge gives 1 column, 2 or 4 badges give 2, and every other count, including 0, gives
        // 3. For example, 5 badges are laid out in rows of 3 and 2.
        final int badgesPerRecyclerRow;
        if (badgeListItems.size() == 1) {
            badgesPerRecyclerRow = 1;
        } else if (badgeListItems.size() == 2 || badgeListItems.size() == 4) {
            badgesPerRecyclerRow = 2;
        } else {
            badgesPerRecyclerRow = 3;
        }
        final RecyclerView.LayoutManager badgesGridLayoutManager = new GridLayoutManager(this, badgesPerRecyclerRow);
        badgesRecycler.setLayoutManager(badgesGridLayoutManager);
        badgesRecycler.setHasFixedSize(true);
        final CampaignBadgesGridAdapter badgesGridAdapter = new CampaignBadgesGridAdapter(this, badgeItemClickListener);
        badgesRecycler.setAdapter(badgesGridAdapter);
        badgesGridAdapter.setData(badgeListItems);

        // A null show_tracking counts as false. When tracking is hidden, the disclaimer text is
        // set to the contest hashtag notice, but a custom_disclosure set just below replaces it.
        if (campaign.show_tracking != null && campaign.show_tracking == true) {
            trackItButton.setVisibility(View.VISIBLE);
        } else {
            trackItButton.setVisibility(View.GONE);
            tvDisclaimer.setText("In all online features and comments, you must disclose that you are participating in a contest by using hashtag #contest.");
        }
        // A custom disclosure takes precedence and is shown as HTML. Next comes the
        // show_disclaimer flag, where null counts as false.
        if (!TextUtils.isEmpty(campaign.custom_disclosure)) {
            flDisclaimer.setVisibility(View.VISIBLE);
            tvDisclaimer.setText(Html.fromHtml(campaign.custom_disclosure));
        } else if (campaign.show_disclaimer != null && campaign.show_disclaimer == true) {
            flDisclaimer.setVisibility(View.VISIBLE);
        } else {
            flDisclaimer.setVisibility(View.GONE);
        }

        // The survey area appears only when a survey slug exists. It then shows either the
        // take-survey button with its description or the completed state.
        if (campaign.survey_info != null && !TextUtils.isEmpty(campaign.survey_info.slug)) {
            llTakeSurveyContainer.setVisibility(View.VISIBLE);
            if (campaign.survey_info != null && !TextUtils.isEmpty(campaign.survey_info.slug) && campaign.survey_info.isCompleted) {
                bTakeSurvey.setVisibility(View.GONE);
                tvTakeSurveyDescription.setVisibility(View.GONE);
                llSurveyCompleted.setVisibility(View.VISIBLE);
            } else {
                bTakeSurvey.setVisibility(View.VISIBLE);
                tvTakeSurveyDescription.setVisibility(View.VISIBLE);
                llSurveyCompleted.setVisibility(View.GONE);
                tvTakeSurveyDescription.setText("Tell us what you think about your " + campaign.name + "! Take the post survey here.");
            }
        }
    }

    /**
     * Adds at most one Cheatsheet tab, and only if some brand badge has products; the tab is given
     * the full brand badge list. This method has no duplicate check of its own. Callers invoke it
     * only when the pager is empty or when the Community tab is first created.
     */
    private void fillCheatsheets() {
        if (campaign.brandbadges != null && campaign.brandbadges.size() > 0) {
            for (CampaignBadge badge : campaign.brandbadges) {
                if (badge.brandbadge_products != null && badge.brandbadge_products.size() > 0) {
                    CampaignCheatsheetsFragment cheatSheetFragment = new CampaignCheatsheetsFragment();
                    cheatSheetFragment.setCampaignBadges(campaign.brandbadges);
                    pagerAdapter.addFragment(cheatSheetFragment, "Cheatsheet");
                    break;
                }
            }
        }
    }

    /**
     * The tooltip is built once and reused on later calls, and it is skipped once
     * TooltipStateHelper records it as done. Tapping it runs checkInVoxbox, which records it as
     * done.
     */
    private void setupVoxboxTooltip() {
        try {
            boolean campaignTooltipDone = TooltipStateHelper.isCampaignVoxboxDone(this);
            if (!campaignTooltipDone) {
                if (voxboxTooltipView == null) {
                    Tooltip.Builder builder = new Tooltip.Builder(112)
                            .anchor(doCheckinButton, Tooltip.Gravity.TOP)
                            .activateDelay(800)
                            .showDelay(300)
                            .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false), 0)
                            .text("Check-in when you've<br>received your box!")
                            .withArrow(true)
                            .withOverlay(false)
                            .withStyleId(R.style.CustomTooltipLayout)
                            .typeface(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf"));

                    voxboxTooltipView = Tooltip.make(this, builder.build());
                    voxboxTooltipView.setCustomRootView(llRootLinearLayout);
                    voxboxTooltipView.show();
                    voxboxTooltipView.setTranslationY(-AppUtils.dpToPx(115));
                    voxboxTooltipView.setCustomOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkInVoxbox();
                        }
                    });
                } else {
                    voxboxTooltipView.show();
                }
            }
        } catch (Exception e) {
            // the tooltip is optional, failures are ignored
        }
    }

    /**
     * Same effect as gotItButtonClicked.
     */
    public void closeWelcomePopup() {
        gotItButtonClicked();
    }

    /**
     * Undoes the layout set by checkInVoxbox: the welcome area is hidden and the tabs come back.
     * It then offers sharing, tracked as a "manual" check-in.
     */
    public void gotItButtonClicked() {
        welcomeContainer.setVisibility(View.GONE);
        afterCheckinContainer.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        showShareCheckinDialog("manual");
    }

    /**
     * executePendingTransactions commits the show at once, so getDialog() already returns the
     * dialog when the cancel listener is attached. Cancelling clears the field, so the next
     * add-photo result builds a new dialog. With no check-in activity, the method only hides the
     * pre-checkin area and the progress dialog.
     */
    private void showShareCheckinDialog(String checkinType) {
        if (checkInActivity != null) {
            AnalyticsTracker.trackCheckin(campaignId, checkinType, true);
            FragmentManager fm = getSupportFragmentManager();
            socialShareDialogFragment = SocialShareDialogFragment.newInstance(campaignId, checkInActivity.id);
            socialShareDialogFragment.show(fm, "social_share_dialog");
            getSupportFragmentManager().executePendingTransactions();

            socialShareDialogFragment.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    socialShareDialogFragment = null;
                }
            });
        } else {
            preCheckinContainer.setVisibility(View.GONE);
            hideProgressDialog();
        }
    }

    /**
     * Updates only local state and views; no check-in request is sent here. It needs campaign to
     * be non-null. It hides the tabs and shows the welcome area until gotItButtonClicked reverses
     * that.
     */
    public void checkInVoxbox() {
        if (voxboxTooltipView != null) {
            voxboxTooltipView.hide();
            TooltipStateHelper.campaignVoxboxDone(CampaignActivity.this);
        }

        welcomeContainer.setVisibility(View.VISIBLE);
        afterCheckinContainer.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        campaign.user_checked_in = true;

        if (communitySocialSharesFragment != null)
            communitySocialSharesFragment.setTopDescriptionWithCheckinState(true);

    }

    /**
     * Only OK results are stored for onResumeFragments. The survey case updates its views at once.
     * NO_PERMISSION is checked on its own, whatever the earlier checks found.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            lastRequestCodeForResult = requestCode;
            lastDataForResult = data;
            if (requestCode == BADGE_DETAIL_REQUEST_CODE) {
                detailedBadgeList = null;
            }
            if (requestCode == SURVEY_REQUEST_CODE) {
                bTakeSurvey.setVisibility(View.GONE);
                tvTakeSurveyDescription.setVisibility(View.GONE);
                llSurveyCompleted.setVisibility(View.VISIBLE);
            }
        }
        if (resultCode == CheckinTrackingActivity.NO_PERMISSION) { // camera access was not granted
            DialogUtils.showMessage(CampaignActivity.this, "Please you need allow access to your camera to be able to scan an ReceiptProduct.");
        }
    }

    /**
     * Views are bound and pagerAdapter is created before fillCampaignData can run, because that
     * method uses both.
     */
    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        ButterKnife.bind(this);
        campaignImg = (ImageView) findViewById(R.id.campaignPic);
        trackItText.setText(Html.fromHtml("<p><u>Track it here.</u></p>"));
        badgesRecycler.setNestedScrollingEnabled(false);
        voxboxBadgeRecycler.setNestedScrollingEnabled(false);
        pagerAdapter = new IxlazaTabsPagerAdapter(getSupportFragmentManager());
        // For a deep link, the first path segment is the campaign id. If there are more segments,
        // the last one is an activity id, and a detail screen opens on top of this one. For
        // example, segments "42" and "7" open activity 7 of campaign 42.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            List<String> segments = getIntent().getData().getPathSegments();
            campaignId = Long.parseLong(segments.get(0).trim());
            if (segments.size() > 1) {
                Intent detailIntent = new Intent(this, ActivityDetailActivity.class);
                detailIntent.putExtra("activityId", Long.valueOf(segments.get(segments.size() - 1).trim()));
                detailIntent.putExtra("campaign_id", campaignId);
                startActivity(detailIntent);
            }
        } else {
            // Extras are read only on a fresh start. On recreation the campaignId comes from saved
            // state, campaign stays null, and it is loaded below. Bundle.getLong returns 0 when
            // the key is missing.
            if (savedInstanceState == null) {
                Bundle b = getIntent().getExtras();
                campaignId = b.getLong("campaignId");
                if (b.containsKey("campaign")) {
                    campaign = b.getParcelable("campaign");
                    fillCampaignData();
                }
            }
        }


        // When the bottom of the last child is within 10 px of the visible bottom, the Community
        // list is asked for more shares. For example, a bottom of 2000, a height of 800 and
        // scrollY 1195 give a diff of 5, which triggers a load.
        svRootScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int diff = (svRootScroll.getChildAt(svRootScroll.getChildCount() - 1).getBottom() - (svRootScroll.getHeight() + svRootScroll.getScrollY()));
                if (diff <= 10) {
                    if (communitySocialSharesFragment != null)
                        communitySocialSharesFragment.callForNewShares();
                }
            }
        });

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(CampaignActivity.this, LinearLayoutManager.HORIZONTAL, false);
        participantThumbsContainer.setLayoutManager(layoutManager);
        // The adapter starts empty and stays hidden until a participants response brings results.
        accountImagesPreviewAdapter = new AccountImagesPreviewAdapter(CampaignActivity.this, new ArrayList<>());
        participantThumbsContainer.setAdapter(accountImagesPreviewAdapter);
        participantThumbsContainer.setVisibility(View.GONE);
        participantThumbsContainer.setLayoutFrozen(true);

        WebSettings webSettings = campaignDescription.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        campaignDescription.setWebViewClient(new CustomWebViewClient());
        campaignDescription.getSettings().setLoadWithOverviewMode(true);
        campaignDescription.getSettings().setUseWideViewPort(false);
        campaignDescription.getSettings().setBuiltInZoomControls(false);
        // On KitKat and later the description WebView is drawn with a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            campaignDescription.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The campaign is fetched only when it was not passed in the extras. Participants and
        // tracking are requested on every create.
        if (campaign == null)
            CampaignApi.getInstance().loadCampaign(campaignId);

        CampaignApi.getInstance().loadParticipants(campaignId, cursorNextParticipents);

        CampaignApi.getInstance().loadTracking(campaignId);
    }

    /**
     * The progress shown here is hidden by the check-in success and error handlers.
     */
    public void onEvent(ApiEvents.CheckinStartedEvent event) {
        showShimmeringProgress();
    }

    /**
     * Each resume scrolls back to the top, replaces CampaignBadgeActivity's static
     * submittedActivities with a new empty list and, when a campaign is loaded, tracks the screen
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        svRootScroll.invalidate();
        svRootScroll.scrollTo(0, 0);
        viewPager.computeScroll();
        viewPager.scrollTo(0, 0);
        CampaignBadgeActivity.submittedActivities = new ArrayList<>();

        if (campaign != null) {
            callScreenTrack();
        }


    }

    /**
     * Handles the result stored by onActivityResult once, then clears it. A check-in result
     * repeats the checkInVoxbox layout and shows the share dialog, with the check-in type taken
     * from the result or defaulting to "scan". An add-photo result creates or reshows the share
     * dialog with the image. A badge result reloads the campaign, which calls fillCampaignData
     * again.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (lastRequestCodeForResult != null) {
            if (lastRequestCodeForResult == CHECKIN_REQUEST_CODE) {
                welcomeContainer.setVisibility(View.VISIBLE);
                afterCheckinContainer.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                campaign.user_checked_in = true;
                if (communitySocialSharesFragment != null)
                    communitySocialSharesFragment.setTopDescriptionWithCheckinState(true);
                String trackingCheckinType = "scan";
                if (lastDataForResult != null && lastDataForResult.hasExtra("checkinType")) {
                    trackingCheckinType = lastDataForResult.getStringExtra("checkinType");
                }
                showShareCheckinDialog(trackingCheckinType);
            } else if (lastRequestCodeForResult == ADD_PHOTO_REQUEST_CODE) {
                Fragment fragment = socialShareDialogFragment;
                FragmentManager fm = getSupportFragmentManager();
                if (fragment == null) {
                    socialShareDialogFragment = SocialShareDialogFragment.newInstance(lastDataForResult.getData(), campaignId);
                    socialShareDialogFragment.show(fm, "social_share_dialog");
                    getSupportFragmentManager().executePendingTransactions();

                    socialShareDialogFragment.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            socialShareDialogFragment = null;
                        }
                    });
                } else {
                    // An existing dialog that is not on screen is shown again before the new image
                    // is previewed in it.
                    if (!fragment.isVisible()) {
                        socialShareDialogFragment.show(fm, "social_share_dialog");
                    }
                    socialShareDialogFragment.previewCapturedImage(lastDataForResult.getData());
                }
            } else if (lastRequestCodeForResult == BADGE_DETAIL_REQUEST_CODE) {
                CampaignApi.getInstance().loadCampaign(campaignId);
            }

            lastRequestCodeForResult = null;
        }
    }

    @OnClick({R.id.bTakeSurvey})
    public void takeSurveyClicked() {
        Intent intent = new Intent(this, SurveyWebviewActivity.class);
        intent.setData(Uri.parse("ixlaza://survey/" + campaign.survey_info.slug));
        intent.putExtra("fromCampaigns", true);
        startActivityForResult(intent, SURVEY_REQUEST_CODE);
    }


    /**
     * tracking is null until CampaignTrackingSuccessEvent arrives, and it is passed as it is.
     */
    @OnClick({R.id.tracking_it_button})
    public void trackItClicked() {
        Intent intent = new Intent(this, CheckinTrackingActivity.class);
        intent.putExtra("TRACKING_CHECK_IN_KEY", 1);
        intent.putExtra("CAMPAIGN_ID_KEY",
                campaignId);
        intent.putExtra("CAMPAIGN_TRACKING",
                tracking);
        startActivity(intent);
    }

    public void onEvent(ApiEvents.BadgesWithDetailsSuccessEvent event) {
        detailedBadgeList = event.data.data;
    }

    /**
     * Replaces the campaign and rebuilds the whole page from it.
     */
    public void onEvent(ApiEvents.CampaignSuccessEvent event) {
        campaign = event.data;
        fillCampaignData();
        hideProgressDialog();
    }

    /**
     * Uses the payload's message when there is one, otherwise a generic text. Confirming the error
     * leaves the screen through onBackPressed.
     */
    public void onEvent(ApiEvents.CampaignErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.payload != null && event.payload.getMessage() != null) {
            showError(event.payload.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CampaignActivity.this.onBackPressed();
                }
            });
        } else {
            showError("There was a problem on loading your campaign information...", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CampaignActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * Button visibility is updated here only if the campaign has already loaded. Otherwise
     * fillCampaignData sets it.
     */
    public void onEvent(ApiEvents.CampaignTrackingSuccessEvent event) {
        if (event.data != null) {
            tracking = event.data;
            if (campaign != null) {
                if (campaign.show_tracking != null && campaign.show_tracking == true) {
                    trackItButton.setVisibility(View.VISIBLE);
                } else {
                    trackItButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Empty responses are ignored. Results are appended to the thumbnails, and on the last page
     * (next is null) a 5 dp right padding is added.
     */
    public void onEvent(ApiEvents.ParticipantsSuccessEvent event) {
        if (event.data != null && event.data.results != null && event.data.results.size() > 0) {
            participantThumbsContainer.setVisibility(View.VISIBLE);
            cursorNextParticipents = event.data.next;
            accountImagesPreviewAdapter.addNewAuthors(event.data.results);
            if (cursorNextParticipents == null) {
                participantThumbsContainer.setPadding(0, 0, AppUtils.dpToPx(5), 0);
            }
        }
    }

    public void onEvent(ApiEvents.ParticipantsErrorEvent event) {
        if (event != null && event.data != null && event.data.getMessage() != null) {
            DialogUtils.showMessage(this, event.data.getMessage());
        } else {
            DialogUtils.showMessage(this, "ApiError with participants");
        }
    }

    /**
     * The first response creates the Community tab, sets its check-in text and then adds the
     * Cheatsheet tab after it. Later responses only append results along with the next cursor.
     */
    public void onEvent(ApiEvents.SharesSuccessEvent event) {
        hideProgressDialog();
        if (event.data != null && event.data.results != null) {
            if (communitySocialSharesFragment == null) {
                communitySocialSharesFragment = new CommunitySocialSharesFragment();
                communitySocialSharesFragment.setCampaignId(campaignId);
                pagerAdapter.addFragment(communitySocialSharesFragment, "Community");
                communitySocialSharesFragment.setTopDescriptionWithCheckinState(campaign.user_checked_in);
                fillCheatsheets();
            }
            communitySocialSharesFragment.addNewShares(event.data.results, event.data.next);
        }
    }

    /**
     * If the shares load fails and no tab exists yet, the cheatsheet tab is used instead.
     */
    public void onEvent(ApiEvents.SharesErrorEvent event) {
        hideProgressDialog();
        if (pagerAdapter.getCount() == 0 ) {
            fillCheatsheets();
        }
    }

    /**
     * Every link clicked in the description opens in another app through ACTION_VIEW. Returning
     * true keeps the WebView from loading the link itself.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }

    /**
     * Clearing checkInActivity sends later showShareCheckinDialog calls down the branch that shows
     * no dialog.
     */
    public void onEvent(ApiEvents.CheckinSuccessEvent event) {
        checkInActivity = null;
        preCheckinContainer.setVisibility(View.GONE);
        hideProgressDialog();
    }

    /**
     * The error dialog is shown through runOnUiThread. The server message is used when present,
     * otherwise a default text.
     */
    public void onEvent(final ApiEvents.CheckinErrorEvent event) {
        hideProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = "There was an error occured when saving your checkin.";
                if (event != null && event.data != null && event.data.getMessage() != null) {
                    message = event.data.getMessage();
                    showError(message, false, null);
                } else {
                    showError(message, false, null);
                }
            }
        });

    }

    /**
     * For community campaigns, the list is reset before shares reload from the first page (a null
     * cursor), so the new results are not appended to the old ones.
     */
    public void onEvent(ApiEvents.SharesChangedEvent event) {
        if (campaign.show_community_feed) {
            if (communitySocialSharesFragment != null) {
                communitySocialSharesFragment.resetList();
            }
            CampaignApi.getInstance().loadShares(campaignId, null);
        }
    }

    @BindView(R.id.preCheckinContainer)
    LinearLayout preCheckinContainer;

    /**
     * Looked up with findViewById in onCreate rather than through ButterKnife.
     */
    private ImageView campaignImg;

    /**
     * Null until it is passed in the extras or loaded. fillCampaignData, checkInVoxbox,
     * takeSurveyClicked and the shares handlers dereference it without checking.
     */
    private Campaign campaign;

    private AccountImagesPreviewAdapter accountImagesPreviewAdapter;
    private CampaignTracking tracking;
}

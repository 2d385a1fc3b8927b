/*
 * Shows one campaign badge and its activities, merging server data with activities the user has
 * just submitted. onCreate resolves the badge ID, and an optional campaign ID, from saved state, a
 * VIEW deep link or intent extras. onResume then requests either the campaign, whose handler picks
 * the first brand badge and requests its detail, or the badge detail directly. The detail handler
 * lays the process-wide submittedActivities list over the fetched activities, decides whether a
 * submission is still pending, and draws or refreshes the list. onActivityResult records new
 * submissions, and reaching the badge's point target plays a full-screen congratulation overlay.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.ui.adapter.ContestBadgeAdapter;
import com.ixlaza.ui.fragment.CampaignDetailsFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContestBadgeActivity extends BaseActivity {

    /**
     * Static, so submissions recorded here outlive this activity instance and are merged into
     * every later badge detail response in the same process; this class only adds to it.
     */
    public static ArrayList<BadgeActivity> submittedActivities = new ArrayList<>();

    @BindView(R.id.rv_activities)
    RecyclerView badgeRecyclerView;
    @BindView(R.id.tv_congrats)
    TextView congratsText;
    @BindView(R.id.iv_anim_image)
    ImageView animImage;
    @BindView(R.id.fl_anim_container)
    FrameLayout animContainer;
    @BindView(R.id.fl_fragment_conteiner)
    FrameLayout flFragmentContainer;

    private BadgeListItem badge;
    /**
     * True while some submitted activity still has status I. Together with the one-minute limit in
     * the detail handler, it decides whether the screen is redrawn.
     */
    private boolean needPolling;
    /**
     * Held as Object: it is text from saved state, the deep link or extras, or the first brand
     * badge's id after a campaign load. It is always saved as text.
     */
    private Object badgeId;
    /**
     * Null unless a campaign ID came with the intent or saved state; when set, loads go through
     * the campaign first.
     */
    private Long campaignId;
    /**
     * User points from the previous detail response, compared with the new one to detect that the
     * badge target was just reached.
     */
    private long oldUserPoint;
    private long pollingStartedTimeMilis;

    private ContestBadgeAdapter badgeDetailAdapter;

    private LinearLayoutManager linearLayoutManager;
    private String nextCursor;

    // Polling is currently a no-op
    private void pollBadgeDetail() {
    }

    /**
     * Sends the Brand Badge analytics event only once badge detail has loaded; the activity count
     * falls back to 0 when the list is null.
     */
    private void callScreenTrack() {
        if (badge != null) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("brand_badge_id", badgeId);
            properties.put("brand_badge_name", badge.name);
            properties.put("brand_badge_is_bonus", badge.isBonusBadge());
            properties.put("brand_badge_activities_count",
                    badge.activities != null ? badge.activities.size() : 0);
            AnalyticsTracker.trackEvent("Brand Badge", properties);
        }

    }

    /**
     * Hides the congratulation overlay and restores the title and status bar. On API 23 and above
     * the bar becomes transparent with dark icons; on API 21 and 22 it becomes light gray.
     */
    private void finalizeAnim(){
        animContainer.setVisibility(View.GONE);
        mActionBar.setDisplayShowTitleEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.light_gray));
        }
    }

    /**
     * Needs badge to be set. The first call creates the adapter, sets the title and tracks the
     * screen, while later calls only pass the new badge to the existing adapter. The overlay image
     * is reloaded each time, bypassing the memory cache.
     */
    private void initScreen() {
        if (badgeDetailAdapter == null) {
            badgeDetailAdapter = new ContestBadgeAdapter(badge, this);
            badgeRecyclerView.setAdapter(badgeDetailAdapter);

            setActionBarTitleWithBack(badge.name);
            callScreenTrack();
        } else {
            badgeDetailAdapter.updateActivities(badge);
        }

        ImageLoader.with(ContestBadgeActivity.this)
                .load(badge.image)
                .fitCenter()
                .skipMemoryCache(true)
                .into(animImage);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for request code 716 are handled.
        if (resultCode == RESULT_OK && requestCode == 716) {
            // The rating prompt appears until the user answers it once: every callback below sets
            // rateApp, so later results skip this block.
            if (!AppUtils.getPrefs(this).getBoolean("rateApp",false)) {

                // Get rate callback
                DialogUtils.showMessage(this, getString(R.string.post_succeed));
                com.kobakei.ratethisapp.RateThisApp.setCallback(new com.kobakei.ratethisapp.RateThisApp.Callback() {
                    @Override
                    public void onNoClicked() {
                        AppUtils.getEditor(ContestBadgeActivity.this).putBoolean("rateApp", true).apply();
                    }

                    @Override
                    public void onCancelClicked() {
                        AppUtils.getEditor(ContestBadgeActivity.this).putBoolean("rateApp",true).apply();
                    }

                    @Override
                    public void onYesClicked() {
                        AppUtils.getEditor(ContestBadgeActivity.this).putBoolean("rateApp",true).apply();
                    }
                });
                com.kobakei.ratethisapp.RateThisApp.showRateDialog(this);
            }
            if (data != null && data.hasExtra("submittedActivityLog")) {
                BadgeActivity activity =  data.getParcelableExtra("submittedActivityLog");
                activity.repeat_count++;
                submittedActivities.add(activity);
                if (activity.getStatus() != null && activity.getStatus().equals("I")) {
                    needPolling = true;
                    pollingStartedTimeMilis = System.currentTimeMillis();
                    pollBadgeDetail();
                }

                // The adapter exists only after the first detail response, so a result arriving
                // earlier is reflected only through the shared list.
                if(badgeDetailAdapter != null) {
                    badgeDetailAdapter.updateSubmittedActivity(activity);
                    badgeDetailAdapter.updateBadgePoints(activity.points);
                }

                // The confirmation shows for any status other than A, including null.
                if(!"A".equals(activity.getStatus())){
                    DialogUtils.showMessage(this, getString(R.string.activity_submitted));
                }
            }

            // Reloading the campaign makes the campaign handler request fresh badge detail.
            if (campaignId != null) {
                ApiServices.CampaignApi.getInstance().loadCampaign(campaignId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the terms overlay if it is open; only otherwise does it finish with
        // RESULT_OK.
        if(flFragmentContainer.getVisibility() == View.VISIBLE){
            flFragmentContainer.setVisibility(View.GONE);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_contest_badge);
        ButterKnife.bind(this);
        linearLayoutManager = new LinearLayoutManager(this);
        badgeRecyclerView.setLayoutManager(linearLayoutManager);
        Intent intent = getIntent();
        String action = intent.getAction();

        // Saved state takes precedence over the intent, so a recreated activity keeps the badge it
        // showed. A missing badgeId key gives an empty string.
        if (savedInstanceState != null) {
            badgeId = savedInstanceState.getString("badgeId", "");
            if (savedInstanceState.containsKey("campaignId"))
                this.campaignId = savedInstanceState.getLong("campaignId"); 
        } else {
            // For a VIEW deep link, the trimmed first path segment is the badge ID. Otherwise the
            // long extra is turned into text, so a missing extra gives "0".
            if (Intent.ACTION_VIEW.equals(action)) {
                List<String> segments = intent.getData().getPathSegments();
                badgeId = segments.get(0).trim();
            } else {
                badgeId = String.valueOf(intent.getExtras().getLong("badgeId", 0L));
                if (intent.getExtras().containsKey("campaignId"))
                    this.campaignId = intent.getExtras().getLong("campaignId");
            }
        }
        // No request is sent here; onResume sends it, and it runs after this on every start.
        showShimmeringProgress();

    }

    public void onEvent(ApiEvents.BadgeDetailEvent event) {
        hideProgressDialog();

        // The overlay plays only when a badge was already shown and the points target lies above
        // the old points but at or below the new user_points. For example, old 40, target 50 and
        // new 55 plays it, while old 50 does not. The first response never plays it.
        if (badge != null && oldUserPoint < event.data.getPoints() && event.data.user_points != null
                && event.data.user_points >= event.data.getPoints()) {
            playPointAnim();
        }
        // Stored before badge is replaced, so the next response compares against this one.
        oldUserPoint = event.data.getUserPoints();
        badge = event.data;

        for (int i = 0; i < badge.activities.size(); i++) {
            BadgeActivity aBadgeActivity = badge.activities.get(i);
            for (BadgeActivity submitted : submittedActivities) {
                if (aBadgeActivity.id.equals(submitted.id)) {
                    if(aBadgeActivity.getStatus() == null || aBadgeActivity.getStatus().equals("I")){
                        badge.activities.set(i, submitted);
                        aBadgeActivity = submitted;
                    } else {
                        // If local submitted activity item's status is I(pending or action needed) and remote
                        // activity item's status is A, that means this activity is done from some other device
                        // We should update the local state of this activity so that the front end does not show
                        // action button
                        if ("I".equals(submitted.getStatus()) && aBadgeActivity.getStatus().equals("A")) {
                            submitted.getActivityLog().status = "A";
                        }
                    }
                }
            }
        }

        // Polling stays on while any local submission in the shared list, for any badge, still has
        // status I.
        needPolling = false;
        for (BadgeActivity submittedActivity : submittedActivities) {
            if ("I".equals(submittedActivity.getStatus())) {
                needPolling = true;
            }
        }

        // The screen is drawn on first load, and redrawn once no submission is pending.
        if (!needPolling || badgeDetailAdapter == null) {
            initScreen();
        }

        if (needPolling) {
            // After more than one minute (60,000 ms) of pending status, the screen is drawn
            // anyway. If pollingStartedTimeMilis was never set in this instance, the elapsed time
            // is already past the limit.
            if (System.currentTimeMillis() - pollingStartedTimeMilis > DateUtils.MINUTE_IN_MILLIS) {
                needPolling = false;
                initScreen();
            } else {
                pollBadgeDetail();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();

        // Only VIEW intents are handled. The new badge is requested at once, and campaignId is not
        // changed here.
        if (Intent.ACTION_VIEW.equals(action)) {
            List<String> segments = intent.getData().getPathSegments();
                badgeId = segments.get(0).trim();
                showShimmeringProgress();
                ApiServices.CampaignApi.getInstance().getBadgeDetail(badgeId);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen event repeats on every resume once detail has loaded; the first one is sent
        // by initScreen.
        if (badge != null) {
            callScreenTrack();
        }

        // Fetching again on every resume refreshes points and statuses after a return from a
        // submission. With a campaign ID, the badge is reached through the campaign response.
        if (this.campaignId != null) {
            ApiServices.CampaignApi.getInstance().loadCampaign(this.campaignId);
        } else { 
            ApiServices.CampaignApi.getInstance().getBadgeDetail(badgeId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // badgeId is stored as text whatever its type. campaignId is stored only when present,
        // which matches the containsKey check in onCreate.
        savedInstanceState.putString("badgeId", String.valueOf(badgeId));

        if (this.campaignId != null) {
            savedInstanceState.putLong("campaignId", this.campaignId);
        }
    }

    /**
     * Logs an achievement event for the current badge, then shows and animates the congratulation
     * overlay.
     */
    public void playPointAnim() {
        Bundle params = new Bundle();
        params.putString("fb_description", badge.name);
        Application.getFacebookLogger().logEvent("fb_mobile_achievement_unlocked", params);

        // Hides the keyboard so it does not cover the overlay.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.inf_black));
        }
        mActionBar.setDisplayShowTitleEnabled(false);

        congratsText.setText(getString(R.string.badge_congratulations_anim, badge.name));

        animContainer.setVisibility(View.VISIBLE);

        // The overlay gets its tap-to-close listener only after 3 seconds. A second timer then
        // closes it 1 second later, about 4 seconds after it appeared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animContainer.setClickable(true);
                animContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalizeAnim();
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalizeAnim();
                    }
                }, 1000);
                hideProgressDialog();
            }
        }, 3000);

        // The congratulation text fades in over 400 ms while scaling from 20% to full size about
        // its centre over 700 ms with an overshoot.
        AnimationSet animSetCongrats = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(400);
        animSetCongrats.addAnimation(alphaAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.2f, 1.0f,
                0.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setDuration(700);
        animSetCongrats.addAnimation(scaleAnimation);

        // Characters from index 16 to the end are drawn at 80% size, so the formatted text must
        // have at least 16 characters or setSpan throws.
        Spannable spannableStr = new SpannableString(congratsText.getText());
        spannableStr.setSpan(new RelativeSizeSpan(0.8f), 16, spannableStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        congratsText.setText(spannableStr);
        congratsText.startAnimation(animSetCongrats);

        AnimationSet animImageSet = new AnimationSet(false);
        // The badge image runs the same fade and scale, starting 400 ms later, as the text
        // finishes fading in.
        animImageSet.setStartOffset(400);
        AlphaAnimation animImageAlpha = new AlphaAnimation(0.0f, 1.0f);
        animImageAlpha.setDuration(400);
        animImageSet.addAnimation(animImageAlpha);
        ScaleAnimation animImageScale = new ScaleAnimation(
                0.2f, 1.0f,
                0.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animImageScale.setInterpolator(new OvershootInterpolator());
        animImageScale.setDuration(700);
        animImageSet.addAnimation(animImageScale);

        animImage.startAnimation(animImageSet);
    }

    public void onEvent(ApiEvents.BadgeDetailErrorEvent event) {
        hideProgressDialog();

        // Shows the server's message if there is one, otherwise a fallback string. Dismissing it
        // calls onBackPressed, which only closes the terms overlay if that is open, and otherwise
        // finishes the screen.
        if(event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())){
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_contest_badge_detail_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });

        }
    }
    

    public void onEvent(ApiEvents.CampaignLoadedEvent event){ 
        Campaign campaign = event.campaign; 
        // Takes the campaign's first brand badge, so brandbadges must not be empty, and requests
        // that badge's detail.
        badgeId = event.campaign.brandbadges.get(0).id; 
        ApiServices.CampaignApi.getInstance().getBadgeDetail(badgeId);        
        
        // The terms fragment and button are added only when there is HTML or terms text and the
        // action bar's right container is still empty.
        if((!TextUtils.isEmpty(campaign.module_html_box2) || !TextUtils.isEmpty(campaign.terms)) 
               && ((LinearLayout) customActionBarView.findViewById(R.id.container_actionbar_right)).getChildCount() == 0){
            CampaignDetailsFragment fragment = CampaignDetailsFragment.newInstance(campaign.module_html_box2, campaign.terms);
    
            // The fragment goes into fl_fragment_conteiner at once. The button only makes that
            // container visible, and back hides it again.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            ft.add(R.id.fl_fragment_conteiner, fragment);
            ft.commit();
    
            TextView rightTextForTerms = new TextView(getContext());
            rightTextForTerms.setPadding(0,0,20, 0);
            rightTextForTerms.setText(R.string.terms_short_cap);
            rightTextForTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flFragmentContainer.setVisibility(View.VISIBLE);
                }
            });
            addRightViewToActionBar(rightTextForTerms);
            rightTextForTerms.setTextColor(getResources().getColor(R.color.action_blue));
        }
    }
}

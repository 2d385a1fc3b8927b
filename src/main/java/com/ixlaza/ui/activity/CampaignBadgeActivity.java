/*
 * Shows one campaign badge: its activities and paged inspiration items in a six-column grid, plus
 * a full-screen congratulation overlay when a refreshed badge meets the points check. onCreate
 * finds the badge id, badge or campaign id from a deep link, extras or saved state, then either
 * builds the list at once or sends a request. Replies arrive as onEvent calls, and initScreen
 * builds or rebuilds the adapter from the badge field. Submissions returned to onActivityResult go
 * into a static list, which the detail handler merges into each fresh reply, refetching every 3000
 * ms while any of them has status "I".
 */
package com.ixlaza.ui.activity;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.ui.adapter.CampaignBadgeAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CampaignBadgeActivity extends BaseActivity {
    /**
     * Null until it arrives through the intent, a detail reply or a campaign reply; each detail
     * reply replaces it.
     */
    private BadgeListItem badge;

    /**
     * User points from the previous detail reply, starting at 0; used only in the animation check.
     */
    private long oldUserPoint;
    private boolean needPolling;
    /**
     * Static, so it outlives this instance and is shared by every instance; each returned
     * submission is appended, and nothing here removes entries.
     */
    public static ArrayList<BadgeActivity> submittedActivities = new ArrayList<>();
    /**
     * Time of the latest submission with status "I"; polling ends once a reply arrives more than
     * 60000 ms after it.
     */
    private long pollingStartedTimeMilis;
    private boolean fromDeeplink;
    @BindView(R.id.tv_congrats)
    TextView congratsText;
    @BindView(R.id.iv_anim_image)
    ImageView animImage;
    @BindView(R.id.fl_anim_container)
    FrameLayout animContainer;
    @BindView(R.id.rv_activities)
    RecyclerView badgeRecyclerView;
    /**
     * Null both before the first inspirations page and after a reply that has no next page.
     */
    private String nextCursor;
    private Object badgeId;
    private CampaignBadgeAdapter badgeDetailAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * When set, the screen loads the whole campaign and shows its voxbox badge instead of fetching
     * the badge by id.
     */
    private Long campaignId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_campaign_badge);
        ButterKnife.bind(this);
        gridLayoutManager = new GridLayoutManager(this, 6);
        badgeRecyclerView.setLayoutManager(gridLayoutManager);

        Intent intent = getIntent();
        String action = intent.getAction();

        // Restore or initialize state
        if (savedInstanceState != null) {
            // The badge object is not saved, so after recreation it is always fetched again,
            // through the campaign or by id.
            badgeId = savedInstanceState.getString("badgeId");
            if (savedInstanceState.containsKey("campaignIdForVoxboxBadge")) {
                campaignId = savedInstanceState.getLong("campaignIdForVoxboxBadge");
            }
        } else {
            if (Intent.ACTION_VIEW.equals(action)) {
                // A deep link carries the badge id as its first path segment, e.g. segments [42,
                // x] give "42".
                badgeId = intent.getData().getPathSegments().get(0).trim();
            } else {
                // The long extra is turned into text, so a missing extra yields "0".
                badgeId = String.valueOf(intent.getExtras()
                        .getLong("badgeId"));
                if (intent.getExtras()
                        .containsKey("badge")) {
                    badge = intent.getExtras()
                            .getParcelable("badge");
                }

                if (intent.getExtras()
                        .containsKey("campaignIdForVoxboxBadge")) {
                    campaignId = intent.getExtras()
                            .getLong("campaignIdForVoxboxBadge");
                }
            }
        }

        // A campaign id takes priority over a passed badge. Otherwise a passed badge is shown at
        // once with no request, and only without one is the badge fetched by id.
        if (campaignId != null) {
            showShimmeringProgress();
            ApiServices.CampaignApi.getInstance()
                    .loadCampaign(campaignId);
        } else {
            if (badge != null) {
                initScreen();
            } else {
                showShimmeringProgress();
                ApiServices.CampaignApi.getInstance()
                        .getBadgeDetail(badgeId);
            }
        }
    }

    /**
     * Sends the id, name, bonus flag and activity count, with a count of 0 when the list is null;
     * does nothing while no badge is known.
     */
    private void callScreenTrack() {
        if (badge != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("brand_badge_id", badge.id);
            params.put("brand_badge_name", badge.name);
            params.put("brand_badge_is_bonus", badge.isBonusBadge());
            params.put("brand_badge_activities_count", badge.activities != null ? badge.activities.size() : 0);

            AnalyticsTracker.trackScreen("Brand Badge", params);
        }
    }

    /**
     * Requires badge to be set. The first call (adapter null) requests the first inspirations page
     * and sets up the span lookup, paging listener, title and tracking. Later calls only swap in a
     * fresh adapter built from the current badge. Both paths reload the image.
     */
    private void initScreen() {
        if (badgeDetailAdapter == null) {
            ApiServices.CampaignApi.getInstance()
                    .getBadgeInspirations(badgeId, nextCursor);

            badgeDetailAdapter = new CampaignBadgeAdapter(badge, this);

            // Out of 6 spans, view type 1 takes 3 (two per row), type 3 takes 2 (three per row),
            // and any other type takes the full row. The lookup reads the field, so it follows
            // whichever adapter is current.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    if (badgeDetailAdapter.getItemViewType(position) == 1) {
                        return 3;
                    } else if (badgeDetailAdapter.getItemViewType(position) == 3) {
                        return 2;
                    }
                    return 6;
                }
            });

            badgeRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
                @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // A null cursor means there is no further page, so reaching the end sends
                    // nothing.
                    if (nextCursor != null) {
                        ApiServices.CampaignApi.getInstance()
                                .getBadgeInspirations(badgeId, nextCursor);
                    }
                }
            });
            badgeRecyclerView.setAdapter(badgeDetailAdapter);

            setActionBarTitleWithBack(badge.name);

            callScreenTrack();
        } else {
            badgeDetailAdapter = new CampaignBadgeAdapter(badge, this);
            badgeRecyclerView.setAdapter(badgeDetailAdapter);
        }

        ImageLoader.with(this)
                .load(badge.image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .into(animImage);
    }

    /**
     * Sends one detail request 3000 ms later; its reply reaches the detail handler, which decides
     * whether to schedule another.
     */
    private void pollBadgeDetail() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiServices.CampaignApi.getInstance()
                        .getBadgeDetail(badgeId);
            }
        }, 3000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only deep links restart the screen. Dropping the cursor, adapter and scroll listeners
        // makes the next initScreen take its first-call path and page from the start.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            badgeId = intent.getData().getPathSegments().get(0).trim();
            nextCursor = null;
            badgeDetailAdapter = null;
            badgeRecyclerView.setAdapter(null);
            badgeRecyclerView.clearOnScrollListeners();
            showShimmeringProgress();
            ApiServices.CampaignApi.getInstance()
                    .getBadgeDetail(badgeId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 716) {
            // The rate prompt keeps appearing until any of its three answers stores "rateApp".
            if (!AppUtils.getPrefs(this).getBoolean("rateApp", false)) {
                DialogUtils.showMessage(this, getString(R.string.post_succeed));
                RateThisApp.setCallback(new RateThisApp.Callback() {
                    @Override
                    public void onYesClicked() {
                        AppUtils.getEditor(CampaignBadgeActivity.this).putBoolean("rateApp", true).apply();
                    }

                    @Override public void onNoClicked() {
                        AppUtils.getEditor(CampaignBadgeActivity.this).putBoolean("rateApp", true).apply();
                    }

                    @Override public void onCancelClicked() {
                        AppUtils.getEditor(CampaignBadgeActivity.this).putBoolean("rateApp", true).apply();
                    }
                });
                RateThisApp.showRateDialog(this);
            }

            if (data != null && data.hasExtra("submittedActivityLog")) {
                BadgeActivity submittedActivity = data.getParcelableExtra("submittedActivityLog");
                // The returned copy's repeat count is raised by one before it is stored and merged
                // into later replies.
                submittedActivity.repeat_count++;
                submittedActivities.add(submittedActivity);

                // Status "I" opens the 60-second polling window from now, with the first refetch
                // 3000 ms later.
                if (submittedActivity.getStatus() != null && submittedActivity.getStatus()
                        .equals("I")) {
                    needPolling = true;
                    pollingStartedTimeMilis = System.currentTimeMillis();
                    pollBadgeDetail();
                }

                // The adapter is null while the first detail request is pending; in that case only
                // the static list carries the submission.
                if (badgeDetailAdapter != null) {
                    badgeDetailAdapter.updateSubmittedActivity(submittedActivity);
                    badgeDetailAdapter.updateBadgePoints(submittedActivity.points);
                }

                if (!"A".equals(submittedActivity.getStatus())) {
                    DialogUtils.showMessage(this, getString(R.string.activity_submitted));
                }
            }

            // For a campaign badge the whole campaign is reloaded, and its reply rebuilds the
            // list.
            if (campaignId != null) {
                ApiServices.CampaignApi.getInstance()
                        .loadCampaign(campaignId);
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        if (badge != null) {
            callScreenTrack();
        }
    }

    /**
     * Always reports RESULT_OK, including when an error dialog closes the screen.
     */
    @Override public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("badgeId", String.valueOf(badgeId));
        if (campaignId != null) {
            outState.putLong("campaignIdForVoxboxBadge", campaignId);
        }
    }

    /**
     * **********************************************************************************
     * ****************************** EVENT LISTENERS
     * **********************************************************************************
     */

    public void onEvent(ApiEvents.BadgeDetailEvent event) {
        hideProgressDialog();
        // A null is_contest counts as false. A contest badge is handed to its own screen with the
        // id, and this screen closes.
        if (event.data.is_contest != null && event.data.is_contest) {
            Intent intent = new Intent(this, ContestBadgeActivity.class);
            intent.putExtra("badgeId", event.data.id);
            startActivity(intent);
            finish();
        } else {
            // Plays only when a badge was already shown and the new points exceed oldUserPoint but
            // not the held badge's user_points. For example, with 40, 50 and 50 it plays; with
            // user_points 45 it does not.
            if (badge != null && oldUserPoint < event.data.getPoints() && badge.user_points != null && badge.user_points >= event.data
                    .getPoints()) {
                playPointAnim();
            }

            oldUserPoint = event.data.getUserPoints();

            // Replaced only after the check above, which needs the previous badge.
            badge = event.data;

            // Merges submissions by id. A server entry with no status or status "I" is replaced by
            // the local copy. A local "I" whose server entry is "A" gets its log set to "A".
            // Because activity is reassigned, when one id was submitted twice the last one added
            // ends up in the list.
            for (int i = 0; i < badge.activities.size(); i++) {
                BadgeActivity activity = badge.activities.get(i);
                for (BadgeActivity submittedActivity : submittedActivities) {
                    if (activity.id.equals(submittedActivity.id)) {
                        if (activity.getStatus() == null || activity.getStatus()
                                .equals("I")) {
                            badge.activities.set(i, submittedActivity);
                            activity = submittedActivity;
                        } else if ("I".equals(submittedActivity.getStatus()) && activity.getStatus().equals("A")) {
                            submittedActivity.getActivityLog().status = "A";
                        }
                    }
                }
            }

            needPolling = false;
            // Checks every stored submission, whatever its badge, since the list is static.
            for (BadgeActivity submittedActivity : submittedActivities) {
                if ("I".equals(submittedActivity.getStatus())) {
                    needPolling = true;
                }
            }

            // For example, a reply 61 s after the latest "I" submission stops polling even if
            // statuses are still "I".
            if (needPolling && System.currentTimeMillis() - pollingStartedTimeMilis > (60000)) {
                needPolling = false;
            }

            // The list is built when the page has none yet, and rebuilt only once polling is finished.
            if (!needPolling || badgeDetailAdapter == null) {
                initScreen();
            }

            // Each reply while polling schedules one more request, so the cycle continues until
            // the checks above clear it.
            if (needPolling) {
                pollBadgeDetail();
            }
        }
    }

    /**
     * Shows the overlay for about four seconds: the entry animations run, after 3000 ms the
     * overlay becomes clickable to close, and it closes itself 1000 ms later. It also logs an
     * achievement event and hides the keyboard and action bar.
     */
    public void playPointAnim() {
        Bundle params = new Bundle();
        params.putString("fb_description", badge.name);
        Application.getFacebookLogger().logEvent("fb_mobile_achievement_unlocked", params);

        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }

        String congratText = getString(R.string.badge_congratulations_anim, badge.name);
        congratsText.setText(congratText);

        animContainer.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.inf_black));
        }
        mActionBar.hide();
        final long milis = 3000;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Close animation on click
                animContainer.setClickable(true);
                animContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalizeAnim();
                    }
                });
                // Auto close
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalizeAnim();
                    }
                }, 1000);
                hideProgressDialog();
            }
        }, milis);

        // Text animation: a 400 ms fade-in together with a 700 ms scale from 20% to full size
        // about the centre, with overshoot.
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(400);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setDuration(700);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        Spannable wordtoSpan = new SpannableString(congratsText.getText());
        wordtoSpan.setSpan(new RelativeSizeSpan(0.8f), 16, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        congratsText.setText(wordtoSpan);

        congratsText.startAnimation(animationSet);


        AnimationSet animationSetImage = new AnimationSet(false);
        // The image uses the same animation but starts 400 ms later, after the text has faded in.
        animationSetImage.setStartOffset(400);
        AlphaAnimation alphaAnimationImage = new AlphaAnimation(0, 1);
        alphaAnimationImage.setDuration(400);
        ScaleAnimation scaleAnimationImage = new ScaleAnimation(
                0.2f, 1f,
                0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationImage.setInterpolator(new OvershootInterpolator());
        scaleAnimationImage.setDuration(700);
        animationSetImage.addAnimation(alphaAnimationImage);
        animationSetImage.addAnimation(scaleAnimationImage);
        animImage.startAnimation(animationSetImage);
    }

    /**
     * May run twice, from a click and from the auto-close, and both runs leave the same state.
     * From M onward the status bar becomes transparent with dark icons; from Lollipop up to M it
     * turns light gray.
     */
    private void finalizeAnim() {
        animContainer.setVisibility(View.GONE);
        mActionBar.show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.light_gray));
        }
    }

    /**
     * Shows the server message when it is non-empty, else a generic text; dismissing either dialog
     * closes the screen.
     */
    public void onEvent(ApiEvents.BadgeDetailErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_campaign_badge_get), false, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * A null cursor marks the first page, which replaces the adapter's items; later pages are
     * appended. The cursor then moves to the reply's next value.
     */
    public void onEvent(ApiEvents.InspirationsLoadedEvent event) {
        if (event.data != null) {
            if (nextCursor == null) {
                badgeDetailAdapter.setInspirationItems(event.data.results);
            } else {
                badgeDetailAdapter.addInspirationItems(event.data.results);
            }

            nextCursor = event.data.next;
        }
    }

    /**
     * Unlike a detail failure, this only dismisses the dialog and keeps the screen open.
     */
    public void onEvent(ApiEvents.InspirationsErrorEvent event) {
        hideProgressDialog();
        showError(getString(R.string.error_on_badge_inspirations_get), false, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public void onEvent(ApiEvents.CampaignLoadedEvent event) {
        hideProgressDialog();
        // The campaign's voxbox badge becomes the shown badge and is flagged before initScreen
        // builds or rebuilds the list.
        badge = event.campaign.voxbox_badge;
        badge.voxBoxBadge = true;
        initScreen();
    }
}

/*
 * Shows the user's score screen. onCreate builds the static layout, an action-bar cheatsheet link
 * and three lists, then shows a loading shimmer. The score data arrives through
 * onEvent(PowerScoreEvent), which fills the score text, the next-level progress and the milestone
 * and mission lists, then starts a chain of one-time overlays: breakdown, then cheatsheet, then
 * activities. Tapping the title or the breakdown label switches the mission list into a
 * points-breakdown mode, tracked in breakdownModeActivated. A back press, from the button or a
 * BackPressedEvent, leaves that mode before it closes the screen.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.BadgeEventManager;
import com.ixlaza.model.score.Level;
import com.ixlaza.model.score.Mission;
import com.ixlaza.model.score.PowerScoreDetails;
import com.ixlaza.ui.adapter.PowerScoreMilestoneAdapter;
import com.ixlaza.ui.adapter.PowerScoreMissionAdapter;
import com.ixlaza.ui.adapter.PowerScoreOneTimeMissionAdapter;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.listener.OnViewInflateListener;

import io.github.inflationx.calligraphy3.CalligraphyUtils;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Activity that shows the user's power score, the progress to the next level, milestones and missions
 */
public class PowerScoreActivity extends BaseActivity {

    public static int REQ_CODE = 312;

    @BindView(R.id.tv_impact_score) TextView tvImpactScore;
    @BindView(R.id.pb_score) ProgressBar pbScore;

    @BindView(R.id.iv_next_level) ImageView ivNextLevel;
    @BindView(R.id.tv_next_level_info) TextView tvNextLevelInfo;

    @BindView(R.id.rv_milestones) RecyclerView rvMilestones;
    @BindView(R.id.rv_activities) RecyclerView rvActivities;

    @BindView(R.id.rl_progress_container) ViewGroup rlProgressContainer;
    @BindView(R.id.nsv_root) NestedScrollView nsvRoot;
    @BindView(R.id.fl_header) ViewGroup flHeader;
    @BindView(R.id.tv_your_impact_score_title) TextView tvYourImpactScoreTitle;
    @BindView(R.id.tv_impact_score_small) TextView tvImpactScoreSmall;
    @BindView(R.id.ll_small_score_container) ViewGroup llSmallScoreContainer;

    @BindView(R.id.fl_learn_more_about_new_score) ViewGroup flLearnMoreAboutNewScore;
    @BindView(R.id.ll_missions_milestones_header) ViewGroup llMissionsMilestonesHeader;
    @BindView(R.id.fl_missions_breakdown_header) ViewGroup flMissionsBreakdownHeader;
    @BindView(R.id.ll_one_time_completed_container) LinearLayout llOneTimeCompletedContainer;
    @BindView(R.id.rv_one_time_completeds) RecyclerView rvOneTimeCompleteds;
    @BindView(R.id.tv_points_breakdown) TextView tvPointsBreakdown;

    /**
     * Null until the first PowerScoreEvent. The cheatsheet link passes it on, which is why that
     * link stays hidden until the event sets this field.
     */
    protected PowerScoreDetails powerScoreDetails;
    /**
     * Built in code and placed in the action bar rather than bound from the layout. It is visible
     * only once data has loaded and while breakdown mode is off.
     */
    private TextView cheatsheetTextView;

    private boolean lastScrollIsDown = false;
    private boolean scoreHeaderCollapsed;
    /**
     * True while the mission list shows the user's earned points; onBackPressed checks it so that
     * it can leave that mode instead of closing the screen. It is set true only when
     * powerScoreMissionAdapter already exists.
     */
    private boolean breakdownModeActivated;

    /**
     * Created in onEvent and null before then, so the breakdown click handler checks it before
     * use.
     */
    private PowerScoreMissionAdapter powerScoreMissionAdapter;

    /**
     * Only enables smooth scrolling on the root scroll view; no animation is attached here.
     */
    private void setupHeaderAnimations() {
        nsvRoot.setSmoothScrollingEnabled(true);
    }

    /**
     * Last overlay of the chain. It circles a fixed dp position instead of a view, and its dismiss
     * listener does nothing, so the chain ends here.
     */
    private void showActivityShowcase() {

        // The id passed to showOnce is recorded by the library, so this overlay is not repeated on
        // later visits.
        final FancyShowCaseView showcaseView = new FancyShowCaseView.Builder(this)
                .focusCircleAtPosition(AppUtils.dpToPx(60), AppUtils.dpToPx(520), AppUtils.dpToPx(60))
                .showOnce("newScoreActivity")
                .customView(R.layout.fancy_showcase_view_layout_title, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View viewInflated) {
                        TextView tvTitle = viewInflated.findViewById(R.id.fscv_title);
                        tvTitle.setTextColor(ContextCompat.getColor(PowerScoreActivity.this, R.color.white));
                        // The padding in fixed dp places the title near the circled area, so
                        // change it together with the circle position above.
                        tvTitle.setPadding(AppUtils.dpToPx(30), AppUtils.dpToPx(365), AppUtils.dpToPx(90), 0);
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                        tvTitle.setTypeface(TypefaceUtils.load(getContext().getAssets(), "fonts/OpenSans-Bold.ttf"));
                        tvTitle.setText("Complete these suggested activities to get started");
                    }
                })
                .backgroundColor(Color.parseColor("#E6002B5A"))
                .dismissListener(new me.toptas.fancyshowcase.listener.DismissListener() {
                    @Override
                    public void onDismiss(String showcaseId) {

                    }

                    @Override
                    public void onSkipped(String showcaseId) {

                    }
                })
                .build();

        showcaseView.show();

        // The Get started button is added only when the library has not recorded this id as shown.
        // Tapping it hides the overlay.
        if (!FancyShowCaseView.isShownBefore(this, "newScoreActivity")) {
            Button button = new Button(this);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showcaseView.hide();
                }
            });
            button.setBackground(this.getResources().getDrawable(R.drawable.rounded_layout_white));
            button.setAllCaps(false);
            button.setText(R.string.get_started);
            button.setTextColor(ContextCompat.getColor(this, R.color.dark_text));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            CalligraphyUtils.applyFontToTextView(this, button, "fonts/OpenSans-Semibold.ttf");

            // The button is 192 x 48 dp, anchored bottom-right with 20 dp margins from the right
            // and bottom edges.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(AppUtils.dpToPx(192), AppUtils.dpToPx(48));
            flp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            flp.setMargins(0, 0, AppUtils.dpToPx(20), AppUtils.dpToPx(20));
            showcaseView.addView(button, flp);
        }
    }

    /**
     * First overlay, started from onEvent. It circles a fixed position near the header and,
     * whether dismissed or skipped, hands off to showCheatsheetShowcase.
     */
    private void showBreakdownShowcase() {

        final FancyShowCaseView showcaseView = new FancyShowCaseView.Builder(this)
                .focusCircleAtPosition(AppUtils.dpToPx(230), AppUtils.dpToPx(80), AppUtils.dpToPx(50))
                .showOnce("newScoreBreakdown")
                .customView(R.layout.fancy_showcase_view_layout_title, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View viewInflated) {
                        TextView tvTitle = viewInflated.findViewById(R.id.fscv_title);
                        tvTitle.setTextColor(ContextCompat.getColor(PowerScoreActivity.this, R.color.white));
                        tvTitle.setPadding(AppUtils.dpToPx(77), AppUtils.dpToPx(160), AppUtils.dpToPx(35), 0);
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                        tvTitle.setTypeface(TypefaceUtils.load(getContext().getAssets(), "fonts/OpenSans-Bold.ttf"));
                        tvTitle.setText("Tapping here will show you how many points you have earned for different activities.");
                    }
                })
                .backgroundColor(Color.parseColor("#E6002B5A"))
                .dismissListener(new me.toptas.fancyshowcase.listener.DismissListener() {
                    // Both dismiss and skip continue the chain, so the next overlay appears either
                    // way.
                    @Override
                    public void onDismiss(String showcaseId) {
                        showCheatsheetShowcase();
                    }

                    @Override
                    public void onSkipped(String showcaseId) {
                        showCheatsheetShowcase();
                    }
                })
                .build();

        showcaseView.show();

        // Adds a Next button, centred horizontally and 116 dp above the bottom edge, only while
        // this id is unrecorded.
        if (!FancyShowCaseView.isShownBefore(this, "newScoreBreakdown")) {
            Button button = new Button(this);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showcaseView.hide();
                }
            });
            button.setBackground(this.getResources().getDrawable(R.drawable.rounded_layout_white));
            button.setText(getString(R.string.next));
            button.setAllCaps(false);
            button.setTextColor(ContextCompat.getColor(this, R.color.dark_text));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            CalligraphyUtils.applyFontToTextView(this, button, "fonts/OpenSans-Semibold.ttf");

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(AppUtils.dpToPx(192), AppUtils.dpToPx(48));
            flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            flp.setMargins(0, 0, 0, AppUtils.dpToPx(116));
            showcaseView.addView(button, flp);
        }
    }

    /**
     * Second overlay. It is centred on the action-bar cheatsheet link itself, which onEvent makes
     * visible before the chain starts, and on dismiss or skip it moves on to showActivityShowcase.
     */
    private void showCheatsheetShowcase() {

        final FancyShowCaseView showcaseView = new FancyShowCaseView.Builder(this)
                .focusOn(cheatsheetTextView)
                .showOnce("newScoreCheatsheet")
                .customView(R.layout.fancy_showcase_view_layout_title, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View viewInflated) {
                        TextView tvTitle = viewInflated.findViewById(R.id.fscv_title);
                        tvTitle.setTextColor(ContextCompat.getColor(PowerScoreActivity.this, R.color.white));
                        tvTitle.setPadding(AppUtils.dpToPx(100), AppUtils.dpToPx(110), AppUtils.dpToPx(20), 0);
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                        tvTitle.setTypeface(TypefaceUtils.load(getContext().getAssets(), "fonts/OpenSans-Bold.ttf"));
                        tvTitle.setText("Want more points? Tap here to see all the activities that will earn you points.");
                    }
                })
                .backgroundColor(Color.parseColor("#E6002B5A"))
                .dismissListener(new me.toptas.fancyshowcase.listener.DismissListener() {
                    @Override
                    public void onDismiss(String showcaseId) {
                        showActivityShowcase();
                    }

                    @Override
                    public void onSkipped(String showcaseId) {
                        showActivityShowcase();
                    }
                })
                .build();

        showcaseView.show();

        if (!FancyShowCaseView.isShownBefore(this, "newScoreCheatsheet")) {
            Button button = new Button(this);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showcaseView.hide();
                }
            });
            button.setBackground(this.getResources().getDrawable(R.drawable.rounded_layout_white));
            button.setText(getString(R.string.next));
            button.setAllCaps(false);
            button.setTextColor(ContextCompat.getColor(this, R.color.dark_text));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            CalligraphyUtils.applyFontToTextView(this, button, "fonts/OpenSans-Semibold.ttf");

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(AppUtils.dpToPx(192), AppUtils.dpToPx(48));
            flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            flp.setMargins(0, 0, 0, AppUtils.dpToPx(116));
            showcaseView.addView(button, flp);
        }
    }

    /**
     * In breakdown mode, the first back press restores the normal mission view and keeps the
     * screen open, using the same steps as the reset in onEvent. Only a press outside that mode
     * reaches the normal back handling. powerScoreMissionAdapter is non-null here because the flag
     * is set only after the adapter is created.
     */
    @Override
    public void onBackPressed() {
        if (breakdownModeActivated) {
            powerScoreMissionAdapter.setShowUserPoints(false);
            llMissionsMilestonesHeader.setVisibility(View.VISIBLE);
            flMissionsBreakdownHeader.setVisibility(View.GONE);
            llOneTimeCompletedContainer.setVisibility(View.GONE);
            breakdownModeActivated = false;
            cheatsheetTextView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the static parts only. Everything that depends on data waits for onEvent, and a
     * shimmer is shown meanwhile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_power_score);
        ButterKnife.bind(this);

        flLearnMoreAboutNewScore.setVisibility(View.GONE);

        showBackIcon();

        // The cheatsheet link is created here and added to the action bar, then hidden until data
        // arrives because its click handler passes powerScoreDetails.
        cheatsheetTextView = new TextView(getContext());
        cheatsheetTextView.setPadding(0, 0, 16, 0);
        cheatsheetTextView.setText(R.string.cheatsheet_cap);
        cheatsheetTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        cheatsheetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PowerScoreCheatsheetActivity.startActivity(PowerScoreActivity.this, powerScoreDetails);
            }
        });
        addRightViewToActionBar(cheatsheetTextView);
        cheatsheetTextView.setTextColor(getResources().getColor(R.color.blue));
        CalligraphyUtils.applyFontToTextView(this, cheatsheetTextView, "fonts/OpenSans-Semibold.ttf");
        cheatsheetTextView.setVisibility(View.GONE);

        // All three lists turn off nested scrolling so that the outer NestedScrollView does the
        // scrolling. Milestones run horizontally; the other two lists run vertically.
        rvMilestones.setHasFixedSize(true);
        rvMilestones.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvMilestones.setLayoutManager(linearLayoutManager);

        rvActivities.setHasFixedSize(true);
        rvActivities.setNestedScrollingEnabled(false);
        rvActivities.setLayoutManager(new LinearLayoutManager(this));

        rvOneTimeCompleteds.setHasFixedSize(true);
        rvOneTimeCompleteds.setNestedScrollingEnabled(false);
        rvOneTimeCompleteds.setLayoutManager(new LinearLayoutManager(this));

        setupHeaderAnimations();

        showShimmeringProgress();
    }

    /**
     * Receives the loaded score details. Each run rebuilds all three adapters and resets the
     * screen to the normal, non-breakdown view.
     */
    @Override
    public void onEvent(ApiEvents.PowerScoreEvent event) {

        hideProgressDialog();
        powerScoreDetails = event.details;

        cheatsheetTextView.setVisibility(View.VISIBLE);

        // %,d adds digit grouping for the default locale; for example, 12345 becomes "12,345".
        tvImpactScore.setText(String.format("%,d", event.details.totalPoints));
        tvImpactScoreSmall.setText(String.format("%,d", event.details.totalPoints));

        // The next level is the first one the user has not reached yet
        Level nextLevel = null;
        // Takes the first level, in list order, whose threshold exceeds the total, so the result
        // depends on the levels being ordered by points. For example, levels at 500, 1000 and 2000
        // with 750 points pick 1000, and that level's locked image is loaded as a circle.
        for (Level level : event.details.score.levels) {
            if (level.points > event.details.totalPoints) {
                nextLevel = level;

                ImageLoader
                        .with(this)
                        .load(level.lockedImage)
                        .transform(new CenterCrop(), new CircleCrop())
                        .into(ivNextLevel);
                break;
            }
        }

        // No next level means the total has passed every threshold or the list is empty. In that
        // case the info text and the progress bar are hidden and no image is loaded.
        if (nextLevel != null) {
            // The string gets the points still needed and the level name; with 750 of 1000 points
            // that is 250.
            tvNextLevelInfo.setText(Html.fromHtml(String.format(getString(R.string.points_until_your_reach_next), nextLevel.points - event.details.totalPoints, nextLevel.name)));

            // Progress is total divided by threshold as a truncated percentage: 750/1000 gives 75.
            // The 1f factor forces float division, so a ratio below one does not become 0. Above
            // LOLLIPOP_MR1 the animated two-argument overload is used.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                pbScore.setProgress((int) (1f * event.details.totalPoints / nextLevel.points * 100), true);
            } else {
                pbScore.setProgress((int) (1f * event.details.totalPoints / nextLevel.points * 100));
            }
        } else {
            tvNextLevelInfo.setVisibility(View.GONE);
            pbScore.setVisibility(View.GONE);
        }

        rvMilestones.setAdapter(new PowerScoreMilestoneAdapter(this, event.details.totalPoints, event.details.score.levels));

        // The mission adapter is kept in a field because the breakdown toggle and the back
        // handling switch its display mode. The one-time list gets the same mission list.
        powerScoreMissionAdapter = new PowerScoreMissionAdapter(event.details.score.missions);
        rvActivities.setAdapter(powerScoreMissionAdapter);
        rvOneTimeCompleteds.setAdapter(new PowerScoreOneTimeMissionAdapter(event.details.score.missions));

        // Resets to normal mode with the same steps as onBackPressed, so a repeated event does not
        // leave the screen in breakdown mode.
        powerScoreMissionAdapter.setShowUserPoints(false);
        llMissionsMilestonesHeader.setVisibility(View.VISIBLE);
        flMissionsBreakdownHeader.setVisibility(View.GONE);
        llOneTimeCompletedContainer.setVisibility(View.GONE);
        breakdownModeActivated = false;
        cheatsheetTextView.setVisibility(View.VISIBLE);

        // Starts the overlay chain: breakdown, then cheatsheet, then activities.
        showBreakdownShowcase();
    }

    /**
     * Hides the banner and asks whether to keep the new score. The first listener stores
     * optOutFromNewScore as false and leaves the screen as it is. The second stores true, turns
     * the new score off through Application, opens ImpactScoreActivity and finishes this activity,
     * so back does not return here.
     */
    @OnClick(R.id.fl_learn_more_about_new_score)
    void onLearnMoreAboutNewScoreClicked() {
        flLearnMoreAboutNewScore.setVisibility(View.GONE);

        createDialogPopup(getString(R.string.your_new_impact_score),
                getString(R.string.switch_back_to_old_score), "Stay new", "Switch back",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.getEditor(PowerScoreActivity.this).putBoolean("optOutFromNewScore", false).apply();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.getEditor(PowerScoreActivity.this).putBoolean("optOutFromNewScore", true).apply();
                        Application.setNewScoreEnabled(false);
                        startActivity(new Intent(PowerScoreActivity.this, ImpactScoreActivity.class));
                        finish();
                    }
                });
    }

    /**
     * Bound to both the score title and the breakdown label, and does nothing before data arrives
     * because the adapter is still null. It swaps the headers, makes the adapter show the user's
     * points and hides the cheatsheet link. The one-time section appears only if its adapter has
     * at least one item.
     */
    @OnClick({R.id.tv_your_impact_score_title, R.id.tv_points_breakdown})
    void onPointsBreakdownCLicked() {
        if (powerScoreMissionAdapter != null) {
            AnalyticsTracker.trackEvent("New Impact Score Points Breakdown", null);
            llMissionsMilestonesHeader.setVisibility(View.GONE);
            flMissionsBreakdownHeader.setVisibility(View.VISIBLE);
            powerScoreMissionAdapter.setShowUserPoints(true);
            breakdownModeActivated = true;

            if (rvOneTimeCompleteds.getAdapter() != null && rvOneTimeCompleteds.getAdapter().getItemCount() > 0)
                llOneTimeCompletedContainer.setVisibility(View.VISIBLE);

            cheatsheetTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every return to the screen, so badge events are re-enabled and the analytics event
     * is tracked each time, not once per creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BadgeEventManager.getInstance().setEnabled(true);

        AnalyticsTracker.trackEvent("New Impact Score Details", null);
    }

    /**
     * Routes the bus back event through onBackPressed, so it also leaves breakdown mode first.
     */
    public void onEvent(ApiEvents.BackPressedEvent event) {
        onBackPressed();
    }
}

/*
 * Shows the welcome step with the user's score before the birthday screen. onCreate reads the
 * social account type and first name from the intent extras, or only the type from saved state. It
 * then shows a shimmering progress view and turns off the badge event manager. When a
 * PowerScoreEvent arrives, the animation root is moved onto the window's root view and the current
 * level's badge image is loaded. Once the image is ready, the score and welcome text are filled in
 * and three timed animations run; a failed load goes straight on to the next screen. The next
 * button also leads to the birthday screen.
 */
package com.ixlaza.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.BadgeEventManager;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.ImageLoader;

public class OnboardingV3WelcomeActivity extends BaseActivity {

    @BindView(R.id.b_next)
    Button nextButton;
    @BindView(R.id.tv_welcome_text)
    TextView tvWelcomeText;
    @BindView(R.id.ll_bottom_text_container)
    LinearLayout llBottomTextContainer;
    @BindView(R.id.fl_animation_root)
    FrameLayout flAnimationRoot;
    @BindView(R.id.lottie_confetti_anim)
    LottieAnimationView lottieConfettiAnim;
    @BindView(R.id.iv_badge)
    ImageView ivBadge;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_item_container)
    LinearLayout llItemContainer;

    private String socialAccountType;
    private String userFirstName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboardingv3_welcome);
        ButterKnife.bind(this);

        // Saved state is read only when the intent has no extras at all, even if those extras lack
        // social_type.
        if (getIntent().getExtras() != null) {
            socialAccountType = getIntent().getExtras().getString("social_type");
            userFirstName = getIntent().getExtras().getString("first_name");
        } else if (savedInstanceState != null) {
            socialAccountType = savedInstanceState.getString("social_type");
        }

        showOnboardingAppBarV3();
        AnalyticsTracker.trackScreen("Onboarding V3 Welcoming", null);

        showShimmeringProgress();
        BadgeEventManager.getInstance().setEnabled(false);
    }


    /**
     * Animation timeline from the moment the image is ready: item scale-up runs from 0 to 2000 ms,
     * badge shrink and move from 2000 to 4000 ms, and text margin from 2800 to 4600 ms. The badge
     * moves up by half its root's measured height, less 25 dp and less the status bar height. It
     * moves right by half the root's width, less 40 dp. Example: a 1920 by 1080 px root, with 25
     * dp as 75 px, 40 dp as 120 px and a 72 px status bar, ends 813 px up and 420 px right.
     */
    @Override
    public void onEvent(ApiEvents.PowerScoreEvent event) {
        // A view may have only one parent, so it must be removed from its current parent before
        // addView. Adding it last draws it above the rest of the window.
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        ((ViewGroup) flAnimationRoot.getParent()).removeView(flAnimationRoot);
        ((ViewGroup) rootView).addView(flAnimationRoot);
        flAnimationRoot.setVisibility(View.VISIBLE);

        // Both listener methods return false, so Glide still puts the drawable into ivBadge, or
        // handles the error itself.
        ImageLoader.with(this).load(event.details.currentLevel.image).fitCenter().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Without the badge image there is nothing to animate, so move on
                onNextClicked();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                tvScore.setText(String.valueOf(event.details.totalPoints));
                tvWelcomeText.setText(String.format(getString(R.string.welcom_x_you_earned_points), AppUtils.getCurrentUser().firstName, event.details.totalPoints));
                hideProgressDialog();

                // Starts the confetti once the scale-up has run for 500 ms
                llItemContainer.animate().setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The isAnimating check keeps the confetti from being restarted on every
                        // frame while it plays. The overshoot interpolator makes the items grow
                        // past 0.7 before settling.
                        if (animation.getCurrentPlayTime() >= 500 && !lottieConfettiAnim.isAnimating()) {
                            lottieConfettiAnim.playAnimation();
                        }
                    }
                }).scaleX(0.7f).scaleY(0.7f).alpha(1f).setDuration(2000).setInterpolator(new OvershootInterpolator());


                // Shrink the badge and move it towards the top right corner
                flAnimationRoot.animate().scaleX(0.2f).scaleY(0.2f)
                        .setDuration(2000)
                        .setStartDelay(2000)
                        .setInterpolator(new AccelerateInterpolator())
                        .translationY(-(float) flAnimationRoot.getMeasuredHeight() / 2.0f + AppUtils.dpToPx(25) + AppUtils.getStatusBarHeight(OnboardingV3WelcomeActivity.this))
                        .translationX(flAnimationRoot.getMeasuredWidth() / 2.0f - AppUtils.dpToPx(40));

                // The same params object is changed in place on every frame, which is why
                // requestLayout follows each change.
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBottomTextContainer.getLayoutParams();
                // Animates the top margin from its current pixel value to 40 px.
                final ValueAnimator valueAnimator = ValueAnimator.ofInt(params.topMargin, 40);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        params.topMargin = (Integer) animation.getAnimatedValue();
                        llBottomTextContainer.requestLayout();
                    }
                });
                // Begins during the badge shrink and ends 4600 ms after the start.
                valueAnimator.setStartDelay(2800);
                valueAnimator.setDuration(1800);
                valueAnimator.start();
                return false;
            }
        }).into(ivBadge);
    }

    /**
     * Also called when the badge image fails to load. This activity is not finished, so pressing
     * back returns to it.
     */
    @OnClick
    public void onNextClicked() {
        startActivity(new Intent(this, OnboardingV3UserBirthdayActivity.class));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // llAppbarScoreContainer comes from the base activity. After it is hidden once, it is set
        // to null, so later resumes skip this step.
        if (llAppbarScoreContainer != null) {
            llAppbarScoreContainer.setVisibility(View.GONE);
        }
        llAppbarScoreContainer = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the social type is saved; the first name comes from the intent alone.
        outState.putString("social_type", socialAccountType);
    }
}

/*
 * Shows one profile badge full-screen: name, description, level, earned date, a colored progress
 * ring, per-type activity counts and a share action. Data comes either from the parcelable "user"
 * and "badge" extras or, for a view intent, from a slug in the link. In the link case loadBadge is
 * sent, and onEvent stores the badge, fetches the logged-in user and only then renders.
 * handleBadgeData first lets setBackgroundColor paint the background, status bar and ring from the
 * level color, then fills the texts and stat rows. onResume plays a frame animation over the
 * badge.
 */
package com.ixlaza.ui.activity;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.ProfileBadge;
import com.ixlaza.ui.util.MyAnimationDrawable;
import com.ixlaza.ui.view.CircleProgressImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.ShareUtils;
import com.ixlaza.util.text.TextFormatter;

import java.io.IOException;
import java.io.InputStream;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileBadgeActivity extends BaseActivity {

    @BindView(R.id.badge_image)
    CircleProgressImageView badge_image;
    @BindView(R.id.badge_name)
    TextView badgeName;
    @BindView(R.id.badge_date)
    TextView badgeDate;
    @BindView(R.id.badge_level)
    TextView badge_level;
    @BindView(R.id.review_count)
    TextView reviewsCount;
    @BindView(R.id.qa_count)
    TextView qaCount;
    @BindView(R.id.lists_count)
    TextView listsCount;
    @BindView(R.id.photos_count)
    TextView photosCount;
    @BindView(R.id.likes_count)
    TextView likesCount;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.keepGoing)
    TextView keepGoing;
    @BindView(R.id.background)
    FrameLayout background;


    @BindView(R.id.ll_reviews_container)
    LinearLayout llReviewsContainer;
    @BindView(R.id.ll_qa_container)
    LinearLayout llQaContainer;
    @BindView(R.id.ll_lists_container)
    LinearLayout llListsContainer;
    @BindView(R.id.ll_photos_conrainer)
    LinearLayout llPhotosConrainer;
    @BindView(R.id.ll_like_container)
    LinearLayout llLikeContainer;
    @BindView(R.id.ll_all_stats)
    LinearLayout llAllStats;

    private AccountUser mUser;
    /**
     * Keys used both for callers' intent extras and for this activity's saved state.
     */
    public static String TAG_USER = "user";
    public static String TAG_BADGE = "badge";
    private ProfileBadge badge;
    private Long badgeId;

    @OnClick
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_badge_detail);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.inf_black));
        }

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // The slug is the first path segment, trimmed; for a link path "/gold-reviewer" it is
            // "gold-reviewer".
            String slug = getIntent().getData().getPathSegments().get(0).trim();
            showProgressDialog();
            ApiClient.getInstance().loadBadge(slug);
        } else {
            try {
                if (savedInstanceState == null) {
                    mUser = getIntent().getExtras().getParcelable(TAG_USER);
                    badge = getIntent().getExtras().getParcelable(TAG_BADGE);
                } else {
                    mUser = savedInstanceState.getParcelable(TAG_USER);
                    badge = getIntent().getExtras().getParcelable(TAG_BADGE);
                }
                // finish does not return from onCreate, so handleBadgeData still runs; if it
                // throws on the missing data, the catch below finishes as well.
                if (mUser == null || badge == null) {
                    finish();
                }

                handleBadgeData();

            } catch (Exception e) {
                finish();
            }
        }
    }

    /**
     * Completes the link path from onCreate by storing the loaded badge and fetching the logged-in
     * user by the id from AppUtils.getUserId. handleBadgeData is called only inside that fetch's
     * success branch, so both fields are set before rendering. On failure the error dialog only
     * dismisses, and the screen stays without badge data.
     */
    public void onEvent(ApiEvents.BadgeLoadedEvent ev) {
        if (ev != null && ev.badge != null) {
            badge = ev.badge;
            ApiClient.getInstance().getUser(AppUtils.getUserId(this), new ApiCallback<AccountUser>() {
                @Override
                public void onFailure(RetrofitError error) {
                    hideProgressDialog();
                    showError(getString(R.string.error_on_badge_profile_info), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void onSuccess(AccountUser accountUser, Response response) {
                    mUser = accountUser;
                    handleBadgeData();
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Reads badge and its inner badge without checking for null first. Each stat row shows only
     * for a count above zero: review_count 3 shows "3" while like_count 0 hides the likes row, and
     * a null stat hides the whole block.
     */
    private void handleBadgeData() {

        setBackgroundColor();

        badgeName.setText(badge.badge.name);

        if (badge != null && badge.badge != null && !TextUtils.isEmpty(badge.badge.description)) {
            description.setText(new TextFormatter().format(badge.badge.description));
        }

        if (badge.last_level != null) {
            // Text is the level_cap string, a space and the level number, so level 2 gives the
            // caption followed by " 2".
            badge_level.setText(String.format(getString(R.string.level_cap) + " %d", badge.last_level.number));
        } else {
            badge_level.setVisibility(View.GONE);
        }

        if (badge.stat == null) {
            llAllStats.setVisibility(View.GONE);
        } else {
            llAllStats.setVisibility(View.VISIBLE);

            if (badge.stat.review_count > 0) {
                llReviewsContainer.setVisibility(View.VISIBLE);
                reviewsCount.setText(String.valueOf(badge.stat.review_count));
            } else {
                llReviewsContainer.setVisibility(View.GONE);
            }

            if (badge.stat.like_count > 0) {
                llLikeContainer.setVisibility(View.VISIBLE);
                likesCount.setText(String.valueOf(badge.stat.like_count));
            } else {
                llLikeContainer.setVisibility(View.GONE);
            }

            if (badge.stat.photo_count > 0) {
                llPhotosConrainer.setVisibility(View.VISIBLE);
                photosCount.setText(String.valueOf(badge.stat.photo_count));
            } else {
                llPhotosConrainer.setVisibility(View.GONE);
            }

            if (badge.stat.list_count > 0) {
                llListsContainer.setVisibility(View.VISIBLE);
                listsCount.setText(String.valueOf(badge.stat.list_count));
            } else {
                llListsContainer.setVisibility(View.GONE);
            }

            if (badge.stat.qa_count > 0) {
                llQaContainer.setVisibility(View.VISIBLE);
                qaCount.setText(String.valueOf(badge.stat.qa_count));
            } else {
                llQaContainer.setVisibility(View.GONE);
            }
        }

        keepGoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (!TextUtils.isEmpty(badge.unlocked)) {
            // The unlocked value goes through AppUtils.formatDate and into the
            // earned_on_given_date pattern; with no unlocked value the date view is left
            // untouched.
            badgeDate.setText(String.format(getString(R.string.earned_on_given_date), AppUtils.formatDate(badge.unlocked)));
        }
        // Hidden whatever the badge data, after its listener is set.
        keepGoing.setVisibility(View.GONE);
    }

    private void setBackgroundColor() {
        // Skips all view and image-loader work once activityDestroyed is set, since this can run
        // from the link path's network callback.
        if (activityDestroyed) {
            return;
        }
        // Without a level, one fixed color and the base badge image are used, and the ring's
        // progress and status bar are not changed here.
        if (badge.last_level == null) {
            background.setBackgroundColor(Color.parseColor("#F58262"));
            badge_image.setCenterBackgroundColor(Color.parseColor("#F58262"));
            badge_image.setOuterBackgroundColor(Color.parseColor("#F58262"));
            ImageLoader.with(this).load(badge.badge.image).transition(DrawableTransitionOptions.withCrossFade()).into(badge_image.getBackgroundImageView());
        } else {

            if (!TextUtils.isEmpty(badge.last_level.image)) {
                ImageLoader.with(this).load(badge.last_level.image).transition(DrawableTransitionOptions.withCrossFade()).into(badge_image.getBackgroundImageView());
            }

            if (TextUtils.isEmpty(badge.last_level.color)) {
                // The default is written into the badge object itself, so the later parses here
                // and the badge saved in onSaveInstanceState carry it.
                badge.last_level.color = "7f7f7f"; // Default color
            }

            // Level colors are stored without the leading '#', which is added before each
            // Color.parseColor, so "7f7f7f" becomes "#7f7f7f".
            background.setBackgroundColor(Color.parseColor("#" + badge.last_level.color));
            badge_image.setCenterBackgroundColor(Color.parseColor("#" + badge.last_level.color));
            badge_image.setOuterBackgroundColor(Color.parseColor("#" + badge.last_level.color));

            badge_image.setProgressWidth(14);
            // The empty part of the ring uses the level color at 0.05 alpha, and the filled part
            // uses a 0.45 tint of it, both computed by AppUtils.
            badge_image.setEmptyCircleColor(AppUtils.withAlpha(Color.parseColor("#" + badge.last_level.color), 0.05f));
            badge_image.setValueCircleColor(AppUtils.tint(Color.parseColor("#" + badge.last_level.color), 0.45f));

            // progress_ratio is scaled by 100 and truncated by the cast, so 0.376 gives 37.
            badge_image.setProgressValue((int)(badge.progress_ratio * 100.0));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#" + badge.last_level.color));
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Plays when no user is set yet, as on the link path before its user fetch returns, or
        // when the shown user's id equals the logged-in id.
        if (mUser == null || mUser.id.equals(AppUtils.getUserId(this))) {
            playPointAnim();
        }

        AnalyticsTracker.trackScreen("Badges", null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(TAG_USER, mUser);
        outState.putParcelable(TAG_BADGE, badge);
    }

    /**
     * Prefers the level image, then the base badge image, and otherwise shares text only; without
     * a badge name the screen is left through onBackPressed instead.
     */
    @OnClick
    public void onShareClicked() {
        if (badge != null && badge.badge != null && !TextUtils.isEmpty(badge.badge.name)) {

            String imageUrl = null;
            if (badge.last_level != null && !TextUtils.isEmpty(badge.last_level.image)) {
                imageUrl = badge.last_level.image;
            } else if (!TextUtils.isEmpty(badge.badge.image)) {
                imageUrl = badge.badge.image;
            }

            if (imageUrl != null) {
                ShareUtils.share(this, imageUrl, "Congrats! You earned " + badge.badge.name
                        + " badge\nixlaza.com", "profile_badge", (long) badge.badge.id);
            } else {
                ShareUtils.shareText(this, null, "Congrats! You earned " + badge.badge.name
                        + " badge\nixlaza.com", "profile_badge", (long) badge.badge.id);
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Decodes one asset image and adds that same bitmap as each of 58 frames (i from 0 to 57),
     * each with duration 34, giving 1972 in all. If the asset fails to open, the trace is printed
     * and the drawable is still set with no frames. Posting start to the view's queue starts it
     * only after the background has been set.
     */
    public void playPointAnim() {
        final ImageView mImageView = (ImageView) findViewById(R.id.iv_badge_animation);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        final MyAnimationDrawable animation = new MyAnimationDrawable(this, screenWidth,screenHeight) {
            @Override
            public void onAnimationFinish() {

            }
        };
        animation.setOneShot(true);
        try {
            InputStream in = getAssets().open("badge_anim/frame01.png");
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }

            for (int i = 0; i <=57; i++) {
                animation.addFrame(new BitmapDrawable(getResources(),bitmap), 34);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        mImageView.setBackground(animation);
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
    }

    /**
     * Drops the progress dialog shown by the link path and shows the error's message in a long
     * toast.
     */
    public void onEvent(ApiEvents.ErrorEvent5 ev) {
        hideProgressDialog();
        Toast.makeText(this, ev.error.getMessage(), Toast.LENGTH_LONG).show();
    }
}

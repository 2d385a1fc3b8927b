/*
 * Shows one user's badges as a grid of tiles. The user comes from the intent extra or the saved
 * bundle under TAG_USER, and the activity finishes if none can be read. Each onResume logs the
 * screen and, when Application.shouldShowAuthor is false for that user, fetches the user again,
 * sorts the badges and rebuilds the FlowLayout. Tile size comes from the screen width that
 * getWidth stores in onCreate. Each badge's locked state and level decide which image, label and
 * click behavior its tile gets.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.ProfileBadge;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity to display a simple gallery with all user badges
 *
 */

public class SeeAllProfileBadgesActivity extends BaseActivity {

    /**
     * Key for the user in both the intent extra and the saved bundle. ProfileBadgeActivity
     * receives the user under its own TAG_USER.
     */
    public static String TAG_USER = "user";

    private FlowLayout badges;

    /**
     * True when the shown user is the signed-in one. It is set in onCreate before onResume sends
     * it with the screen tracking.
     */
    private boolean isLoggedinUser;

    private AccountUser mUser;

    /**
     * boolean that is true when the activity is pending destruction.
     * Used to avoid trying to display badge icon images in an activity that is finishing
     */
    private boolean isDestroyed;

    /** screen width in pixels */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_all_badges);

        // A missing extras bundle throws here and is caught, finishing the activity just as a null
        // user does. finish() during onCreate skips onResume, so the later code can rely on mUser
        // being set.
        try {
            if (savedInstanceState == null) {
                mUser = getIntent().getExtras().getParcelable(TAG_USER);
            } else {
                mUser = savedInstanceState.getParcelable(TAG_USER);
            }
        }
        catch (Exception e) {
            finish();
            return;
        }

        if (mUser == null) {
            finish();
            return;
        }

        // The signed-in user's own badges get a fixed title. Other users get a title only when
        // they have a short name; otherwise no title is set here.
        if (mUser.id.equals(AppUtils.getUserId(this))) {
            setActionBarTitleWithBack("MY BADGES");
            isLoggedinUser = true;
        }
        else if (!TextUtils.isEmpty(mUser.get_short_name)) {
            setActionBarTitleWithBack(mUser.get_short_name + "'s Badges");
        }

        badges = (FlowLayout) findViewById(R.id.all_badges);

        // Must run before any gallery is built, since tile sizes divide this width.
        getWidth();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads on recreation.
        outState.putParcelable(TAG_USER, mUser);
    }

    @Override
    protected void onDestroy() {
        isDestroyed=true;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        callScreenTrack();

        // This runs on every resume, so coming back from a badge screen reloads the grid. When
        // shouldShowAuthor returns true nothing is fetched, and a failed fetch finishes the
        // activity.
        if (!Application.shouldShowAuthor(new Author(mUser.id))) {

            // Display an indeterminate progress bar
            showShimmeringProgress();

            ApiClient.getInstance().getUser(mUser.id, new ApiCallback<AccountUser>() {
                @Override
                public void onFailure(RetrofitError error) {
                    hideProgressDialog();
                    finish();
                }

                @Override
                public void onSuccess(AccountUser user, Response response) {
                    hideProgressDialog();
                    // Sorted by ProfileBadge's natural ordering before the tiles are built.
                    Collections.sort(user.user_badges);
                    fillBadgesGallery(user.user_badges);
                }
            });
        }

    }

    private void callScreenTrack() {
        Map<String, Object> params = new HashMap<>();
        params.put("viewed_profile_id", mUser.id);
        params.put("profile_is_owner", isLoggedinUser);
        AnalyticsTracker.trackScreen("User Badges", params);
    }

    private void fillBadgesGallery(ArrayList<ProfileBadge> items) {
        // Clears the earlier tiles so repeated loads do not stack duplicates.
        badges.removeAllViews();

        View view;
        ImageView image;
        ImageView image2;
        TextView tv;
        TextView levelTv;

        for (ProfileBadge badge : items) {

            //cancel sync if activity is finishing ( avoid to cause NPE)
            if (isDestroyed) {
                return;
            }

            // Inflated without a parent, so its layout params are set explicitly below.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_badges_gallery, null, false);

            image = (ImageView) view.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image2 = (ImageView) view.findViewById(R.id.image2);
            tv = (TextView) view.findViewById(R.id.badge_name);
            levelTv = (TextView) view.findViewById(R.id.badge_level);

            image2.setVisibility(View.GONE);

            int widthMargin = AppUtils.dpToPx(5);

            // The tile side is a third of the screen width minus 3.4 margins. For example, width
            // 1080 and dpToPx(5) = 15 give 360 - 51 = 309 px, and with 21 + 15 px side margins
            // three tiles take 1035 px.
            int elementWidth = ((width / 3) - (int) ((widthMargin) * 3.4));
            int elementHeight = ((((width/ 3) - (int) ((widthMargin) * 3.4))));

            // Both arguments are the same value, so both image areas are square.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(elementHeight, elementWidth);

            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(elementHeight,FlowLayout.LayoutParams.WRAP_CONTENT);

            int verticalMargin = AppUtils.dpToPx(5);

            int horizontalMargin = AppUtils.dpToPx(7);

            layoutParams.setMargins(horizontalMargin, verticalMargin, verticalMargin, verticalMargin);
            view.setLayoutParams(layoutParams);
            view.requestLayout();

            image2.setLayoutParams(relativeLayoutParams);
            image2.requestLayout();

            image.setLayoutParams(relativeLayoutParams);
            image.requestLayout();

            final ProfileBadge finalBadge = badge;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SeeAllProfileBadgesActivity.this, ProfileBadgeActivity.class);
                    intent.putExtra(ProfileBadgeActivity.TAG_USER, mUser);
                    intent.putExtra(ProfileBadgeActivity.TAG_BADGE, finalBadge);
                    startActivity(intent);
                }
            });

            tv.setText(badge.badge.name);

            // if not set, the badges are locked
            if (badge.unlocked == null) {

                // A locked tile shows its locked image in image2 and is disabled, so tapping it
                // does not open the badge screen.
                image2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(badge.badge.lockedImage)) {

                    image2.setPadding(0, 0, 0, 0);

                    ImageLoader.with(getContext()).load(badge.badge.lockedImage).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).circleCrop().into(image2);
                }
                levelTv.setVisibility(View.GONE);
                view.findViewById(R.id.badge_locked).setVisibility(View.VISIBLE);

                view.setEnabled(false);
            }
            else if (badge.last_level != null) {

                // The color is stored without "#", so for example "FF8800" is parsed as "#FF8800";
                // Color.parseColor throws on a value it cannot read.
                levelTv.setText("Level " + badge.last_level.number);

                if (!TextUtils.isEmpty(badge.last_level.color)) {
                    levelTv.setTextColor(Color.parseColor("#" + badge.last_level.color));
                }

                levelTv.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(badge.last_level.image)) {

                    ImageLoader.with(getContext()).load(badge.last_level.image).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).circleCrop().into(image);
                }

            }
            else {
                // Unlocked badges without a level show the plain badge image with no level label.
                levelTv.setVisibility(View.GONE);

                int transformationRadius = ((width / 3) - (int) ((widthMargin) * 3.4));

                int transformationRadiusPx = AppUtils.dpToPx(transformationRadius);

                RoundedCornersTransformation pictureTransformation = new RoundedCornersTransformation(transformationRadiusPx / 2, 0 , RoundedCornersTransformation.CornerType.ALL);
                ImageLoader.with(getContext()).load(badge.badge.image).transform(pictureTransformation).placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image).circleCrop().into(image);
            }

            badges.addView(view);
        }
    }

    /**
     * Reads the default display's width in pixels into width, which fillBadgesGallery divides to
     * size its tiles.
     */
    public void getWidth() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        width = outMetrics.widthPixels;
    }
}

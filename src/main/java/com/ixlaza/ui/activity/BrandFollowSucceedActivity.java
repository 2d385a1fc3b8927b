/*
 * Shows a confirmation screen after a brand is followed, with the brand's image, a "you are
 * following" line and the new follower count. Callers open it through startActivity, which packs
 * the three values into intent extras under the keys brandName, brandImage and newFollowerCount.
 * onCreate reads them back, from the saved-state bundle when the activity is being recreated, and
 * onSaveInstanceState writes them under the same keys. The single button backs out of the screen.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.util.AppUtils;

public class BrandFollowSucceedActivity extends BaseActivity {

    @BindView(R.id.iv_brand_image) ImageView ivBrandImage;
    @BindView(R.id.tv_follower_count) TextView tvFollowerCount;
    @BindView(R.id.tv_now_following) TextView tvNowFollowing;
    @BindView(R.id.cv_image_container) CardView cvImageContainer;

    private String brandName;
    private String brandImage;
    private int newFollowerCount;

    /**
     * This is the entry point that sets the extras onCreate expects; launching the activity with
     * no extras makes getIntent().getExtras() null in onCreate's first-launch branch.
     */
    public static void startActivity(Activity activity, String brandName, String brandImage, final int newFollowerCount) {
        Intent intent;
        intent = new Intent(activity, BrandFollowSucceedActivity.class);
        intent.putExtra("brandName", brandName);
        intent.putExtra("brandImage", brandImage);
        intent.putExtra("newFollowerCount", newFollowerCount);
        activity.startActivity(intent);
    }

    @OnClick(R.id.b_ok_got_it)
    public void okGotItClicked() {
        // Leaves the screen the same way the system back button does.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_follow_succeed);

        ButterKnife.bind(this);

        // A non-null bundle means the activity is being recreated, so the values saved in
        // onSaveInstanceState take the place of the original intent extras.
        if (savedInstanceState != null) {
            brandName = savedInstanceState.getString("brandName");
            brandImage = savedInstanceState.getString("brandImage");
            newFollowerCount = savedInstanceState.getInt("newFollowerCount");
        } else {
            brandName = getIntent().getExtras().getString("brandName");
            brandImage = getIntent().getExtras().getString("brandImage");
            newFollowerCount = getIntent().getExtras().getInt("newFollowerCount");
        }

        // The brand name fills the format placeholder of the string resource; for example,
        // brandName "Nova" yields that sentence with "Nova" inserted.
        tvNowFollowing.setText(String.format(getString(R.string.you_are_following_brand_name), brandName));

        // Loads the brand image without using the in-memory cache and shows a placeholder until it
        // arrives. It then scales the image with FitCenter before RoundedCorners, so the rounding
        // uses the app-wide radius on the already fitted bitmap.
        ImageLoader.with(this)
                .load(brandImage)
                .placeholder(R.drawable.ic_placeholder_image)
                .skipMemoryCache(true)
                .transform(new FitCenter(), new RoundedCorners(AppUtils.getCornerRadius()))
                .into(ivBrandImage);

        // setClipToOutline exists only from API 21 (Lollipop), hence the version check before
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cvImageContainer.setClipToOutline(false);
        }

        tvFollowerCount.setText(AppUtils.formatCount(newFollowerCount));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreate's restore branch, or a recreated screen
        // loses its values.
        outState.putString("brandName", brandName);
        outState.putString("brandImage", brandImage);
        outState.putInt("newFollowerCount", newFollowerCount);
    }

}

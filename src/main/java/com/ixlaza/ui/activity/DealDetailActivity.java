/*
 * Shows one coupon: image, texts, brand rating, time left, promo code and an exclusive ribbon. The
 * coupon comes from a deep link (id only), saved state, or intent extras, and in every case the
 * full coupon is then requested by id. CouponLoadedEvent replaces the held coupon, re-runs initUI
 * and fills the reviews list. The deep-link path skips the first initUI because only the id is
 * known at that point. Clicks open the deal link in WebViewActivity, the brand screen, or copy the
 * promo code. Choosing a category in DealCategoriesActivity sends the user back to
 * AllDealsActivity.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.ui.adapter.InfReviewAdapter;
import com.ixlaza.ui.util.TextCropUtil;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.ShareUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DealDetailActivity extends BaseActivity {

    /**
     * Key used both for the coupon in the launch intent and for the coupon in the saved-state
     * bundle.
     */
    private static final String COUPON_EXTRA_TAG = "coupon";

    // region member

    @BindView(R.id.tv_header_text)
    TextView tvHeaderText;

    @BindView(R.id.tv_desc_text)
    TextView tvDescriptionText;

    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;

    @BindView(R.id.fsv_brand_rating)
    FiveStarsView fsvBrandRating;

    @BindView(R.id.iv_timestamp)
    ImageView ivTimestamp;

    @BindView(R.id.tv_timestamp)
    TextView tvTimestamp;

    @BindView(R.id.iv_exclusive_ribbon)
    ImageView ivExclusiveRibbon;

    @BindView(R.id.iv_deal_image)
    ImageView ivDealImage;

    @BindView(R.id.b_goto_deal)
    Button bGotoDeal;

    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;

    @BindView(R.id.tv_about_brand)
    TextView tvAboutBrandTitle;

    @BindView(R.id.tv_highlighted_reviews)
    TextView tvHighlightedReviews;

    @BindView(R.id.tv_stars)
    TextView tvStars;

    @BindView(R.id.tv_5_stars)
    TextView tv5Stars;

    @BindView(R.id.tv_based_on)
    TextView tvBasedOnReviews;

    @BindView(R.id.iv_brand_image)
    ImageView ivBrandImage;

    @BindView(R.id.rl_brand_details)
    RelativeLayout rlBrandDetails;

    @BindView(R.id.tv_promo_code)
    TextView tvPromoCode;

    @BindView(R.id.tv_promo_code_header)
    TextView tvPromoCodeHeader;

    @BindView(R.id.rv_featured_reviews)
    RecyclerView rvFeaturedReviews;

    @BindView(R.id.fl_promo_code_container)
    FrameLayout flPromoCodeContainer;

    @BindView(R.id.cardview_copy_button_container)
    FrameLayout cvCopyButton;

    /**
     * Starts as "ALL DEALS". Its name is sent to the category picker, and the item is replaced by
     * the picker's result.
     */
    private CategoryListItem categoryTag;

    /**
     * The coupon being shown. It holds only an id after a deep link and the full server copy after
     * CouponLoadedEvent. onResume and the click handlers read it.
     */
    private Coupon coupon;

    // endregion

    // region lifecycle methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);

        ButterKnife.bind(this);

        categoryTag = new CategoryListItem("ALL DEALS");

        showBackIcon();

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            // The first path segment of the link is the coupon id. Integer.valueOf throws if that
            // segment is not numeric, and the activity then fails to start.
            String itemId = data.getPathSegments().get(0).trim();
            coupon = new Coupon();
            coupon.id = Integer.valueOf(itemId);
        } else if(savedInstanceState != null) {
            coupon = savedInstanceState.getParcelable(COUPON_EXTRA_TAG);
            initUI();
        } else {
            coupon = getIntent().getExtras().getParcelable(COUPON_EXTRA_TAG);
            initUI();
        }

        // This request runs on every path, so a coupon passed in extras or restored from state is
        // still refreshed from the server.
        ApiClient2.getInstance().loadCoupon(coupon.id);

        // The given name is not used: addCategoryFilterToActionBar always sets the coupon title
        // string.
        addCategoryFilterToActionBar(categoryTag.name);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // It saves whatever coupon is current, which after a load is the full server copy.
        outState.putParcelable(COUPON_EXTRA_TAG, coupon);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Map<String, Object> customAttributes = new HashMap<>();
        // The coupon must already be set here; every onCreate branch assigns it before onResume
        // runs.
        customAttributes.put("is_exclusive", coupon.featured);
        AnalyticsTracker.trackScreen("Deal Detail", customAttributes);
    }

    // endregion

    // region init

    private void initUI() {

        // The image source is picked in order: customImage, then the coupon's own image, then the
        // merchant image. Only the first choice counts as extracted. Because coupon.image is
        // overwritten, a later initUI call starts from that result.
        boolean extractedImage = false;

        if (!TextUtils.isEmpty(coupon.customImage)) {
            coupon.image = coupon.customImage;
            extractedImage = true;
        }

        if (TextUtils.isEmpty(coupon.image)) {
            if (coupon.merchant != null) {
                if (coupon.merchant.image != null) {
                    coupon.image = coupon.merchant.image;
                }
            }
        }

        // images not taken from the custom image get padded
        if (!extractedImage) {
            // Images from the coupon or merchant get 30dp of padding on each side; a custom image
            // fills the view.
            ivDealImage.setPadding(AppUtils.dpToPx(30), AppUtils.dpToPx(30), AppUtils.dpToPx(30), AppUtils.dpToPx(30));
        } else {
            ivDealImage.setPadding(0, 0, 0, 0);
        }

        if (!TextUtils.isEmpty(coupon.image)) {
            ivDealImage.setVisibility(View.VISIBLE);
            ImageLoader.with(this)
                .load(coupon.image)
                .placeholder(R.drawable.ic_placeholder_carousel)
                .error(R.drawable.ic_placeholder_carousel)
                .skipMemoryCache(true)
                .into(ivDealImage);
        } else {
            ivDealImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(coupon.header)) {
            tvHeaderText.setVisibility(View.VISIBLE);
            tvHeaderText.setText(coupon.header);
        } else {
            tvHeaderText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(coupon.description)) {
            tvDescriptionText.setVisibility(View.VISIBLE);
            // The description is parsed as HTML and passed to TextCropUtil with a limit of 3 and
            // the "see more details" label.
            tvDescriptionText.setText(Html.fromHtml(coupon.description), TextView.BufferType.EDITABLE);
            TextCropUtil.makeTextViewExpandable(tvDescriptionText, 3, "see more details", true);
        } else {
            tvDescriptionText.setVisibility(View.GONE);
        }

        if (coupon.merchant != null && !TextUtils.isEmpty(coupon.merchant.name)) {
            tvMerchantName.setVisibility(View.VISIBLE);
            tvMerchantName.setText(coupon.merchant.name);
        } else {
            tvMerchantName.setVisibility(View.GONE);
        }

        if (coupon.brand != null && !TextUtils.isEmpty(coupon.brand.name)) {
            tvAboutBrandTitle.setVisibility(View.VISIBLE);
            rlBrandDetails.setVisibility(View.VISIBLE);

            fsvBrandRating.setStarSize(18);
            // With no reviews, the whole rating row is hidden and only the brand name and image
            // remain.
            if (coupon.reviewCount == 0) {
                fsvBrandRating.setVisibility(View.GONE);
                tvStars.setVisibility(View.GONE);
                tv5Stars.setVisibility(View.GONE);
                tvBasedOnReviews.setVisibility(View.GONE);
            } else {
                fsvBrandRating.setVisibility(View.VISIBLE);
                tvStars.setVisibility(View.VISIBLE);
                tv5Stars.setVisibility(View.VISIBLE);
                tvBasedOnReviews.setVisibility(View.VISIBLE);
                fsvBrandRating.setAverageStars(coupon.stars);
                String stars = String.valueOf(coupon.stars);
                // The star value is cut, not rounded, to three characters, and any comma becomes a
                // dot. For example, "4.6666667" becomes "4.6", while a short value such as "4.5"
                // is kept as is.
                if (stars.length() > 3) {
                    stars = stars.substring(0, 3).replace(",", ".");
                }
                tvStars.setText(stars);

                tvBasedOnReviews.setText(String.format(getString(R.string.based_on_x_reviews), coupon.reviewCount));
            }

            tvBrandName.setText(coupon.brand.name);

            ImageLoader.with(this)
                    .load(coupon.brand.image)
                    .placeholder(R.drawable.ic_placeholder_carousel)
                    .error(R.drawable.ic_placeholder_carousel)
                    .skipMemoryCache(true)
                    .into(ivBrandImage);
        }

        if (!TextUtils.isEmpty(coupon.endOn)) {
            // Milliseconds from now until endOn. hours is the whole-hour part and minutes is the
            // remainder. For example, 90 minutes gives hours = 1 and minutes = 30.
            long hours, minutes, difference = AppUtils.parseDate(coupon.endOn).getTime() - new Date().getTime();

            hours = TimeUnit.MILLISECONDS.toHours(difference);
            minutes = TimeUnit.MILLISECONDS.toMinutes(difference) - TimeUnit.HOURS.toMinutes(hours);


            // Anything up to 24 h 59 min is shown, for example "24 hrs, 30 mins". When the end
            // time has passed, hours is zero or negative, both parts stay empty and the label is
            // still shown.
            if (hours <= 24) {
                String hr = "";
                String m = "";
                if (hours == 1) {
                    hr = hours + " hr, ";
                } else if (hours > 1) {
                    hr = hours + " hrs, ";
                }

                if (minutes == 1) {
                    m = minutes + " min ";
                } else if (minutes > 1) {
                    m = minutes + " mins ";
                }

                tvTimestamp.setVisibility(View.VISIBLE);
                ivTimestamp.setVisibility(View.VISIBLE);
                tvTimestamp.setText(String.format(getString(R.string.minutes_left), hr, m));
            } else {
                // INVISIBLE rather than GONE keeps the timestamp's space in the layout.
                tvTimestamp.setVisibility(View.INVISIBLE);
                ivTimestamp.setVisibility(View.INVISIBLE);
            }
        } else {
            tvTimestamp.setVisibility(View.INVISIBLE);
            ivTimestamp.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(coupon.code)) {
            tvPromoCode.setText(coupon.code);
            tvPromoCodeHeader.setVisibility(View.VISIBLE);
            flPromoCodeContainer.setVisibility(View.VISIBLE);
        } else {
            tvPromoCodeHeader.setVisibility(View.GONE);
            flPromoCodeContainer.setVisibility(View.GONE);
        }

        if (coupon.featured) {
            ivExclusiveRibbon.setVisibility(View.VISIBLE);
        } else {
            ivExclusiveRibbon.setVisibility(View.GONE);
        }

        // A new share view is built on every initUI call. The click listener reads the coupon
        // field when it is clicked, so it shares the latest coupon.
        WordImageView shareImageView = new WordImageView(this);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(32));
        imageParams.setMargins(0, 0, AppUtils.dpToPx(15), 0);
        shareImageView.setLayoutParams(imageParams);
        shareImageView.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        shareImageView.setImageResource(R.drawable.share_icon_coupons);
        shareImageView.setText(getString(R.string.label_share));
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(DealDetailActivity.this, coupon.image, "https://www.sampleapp.example/coupons-and-deals?coupon=" + coupon.id, "deal", coupon.id);
            }
        });

        addRightViewToActionBar(shareImageView);

        rvFeaturedReviews.setHasFixedSize(true);
        rvFeaturedReviews.setNestedScrollingEnabled(false);
    }

    // endregion

    // region listeners

    @OnClick(R.id.b_goto_deal)
    public void onGotoDealClicked() {
        // The click is recorded both with the analytics tracker and as a "coupon"/"click" event on
        // the server before the link opens.
        AnalyticsTracker.trackCouponClick(coupon.id, coupon.link, coupon.featured);
        ApiClient2.getInstance().logEvent(coupon.id, "coupon", "click");

        Intent intent = new Intent(DealDetailActivity.this, WebViewActivity.class);
        intent.putExtra("URL_TO_OPEN", coupon.link);
        intent.putExtra("SUBTITLE", coupon.header);
        startActivity(intent);
    }

    @OnClick(R.id.rl_brand_details)
    public void onBrandDetailsClicked() {
        if (coupon != null && coupon.brand != null) {
            // This guard lets clicks made before the brand is known do nothing.
            BrandDetailActivity.startActivity(DealDetailActivity.this, Long.valueOf(coupon.brand.id));
        }
    }

    @OnClick(R.id.cardview_copy_button_container)
    public void onCopyCodeClicked() {
        ClipboardManager mgr = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The promo code is copied as plain text, replacing the current clipboard content.
        mgr.setPrimaryClip(ClipData.newPlainText("sampleapp", coupon.code));
    }

    private void openDealCategories() {
        Intent intent = new Intent(this, DealCategoriesActivity.class);
        // The picker receives the tag name as a String, and it answers with a CategoryListItem
        // parcel under the same key.
        intent.putExtra(DealCategoriesActivity.CATEGORY_KEY, categoryTag.name);
        startActivityForResult(intent, DealCategoriesActivity.FILTERING_CODE);
        // The slide-in-from-top animation pairs with the picker's own closing slide.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DealCategoriesActivity.FILTERING_CODE:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK from the picker always comes with an intent that holds the
                    // chosen item.
                    categoryTag = data.getExtras().getParcelable(DealCategoriesActivity.CATEGORY_KEY);

                    Intent intent = new Intent(this, AllDealsActivity.class);
                    // REORDER_TO_FRONT brings an existing AllDealsActivity in this task forward
                    // instead of stacking a new one, and this screen then finishes.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    public void addCategoryFilterToActionBar(String title) {
        setActionBarTitle(getString(R.string.coupon));
    }

    // endregion

    // region event handlers

    public static void startActivity(Activity context, Coupon coupon) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra(COUPON_EXTRA_TAG, coupon);
        context.startActivity(intent);
    }

    public void onEvent(ApiEvents.CouponProgressEvent event) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.CouponLoadedEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null) {
            // The server copy replaces the current coupon and its images and texts are
            // re-rendered. This is the first render on the deep-link path.
            coupon = event.data;

            initUI();

            // only show reviews if they exist
            if (coupon.featuredReviews != null && coupon.featuredReviews.size() > 0) {
                tvHighlightedReviews.setVisibility(View.VISIBLE);
                rvFeaturedReviews.setVisibility(View.VISIBLE);
                rvFeaturedReviews.setLayoutManager(new LinearLayoutManager(this));
                rvFeaturedReviews.setAdapter(new InfReviewAdapter(this, coupon.featuredReviews));
            }
        }
    }

    public void onEvent(ApiEvents.CouponErrorEvent event) {
        hideProgressDialog();
        // A null event only hides the progress dialog. The error dialog has no button listener, so
        // the screen stays open.
        if (event != null) {
            if (event.data == null || TextUtils.isEmpty(event.data.getMessage())) {
                showError(getString(R.string.error_on_coupon_details), false, null);
            } else {
                showError(event.data.getMessage(), false, null);
            }
        }
    }

    // endregion
}

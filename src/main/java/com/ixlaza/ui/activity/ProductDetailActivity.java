/*
 * Drives a product page: onCreate works out a product id from a deep link, saved state or extras,
 * loadProduct fetches the product, and fillScreenWithData builds each section from the shared
 * product field. Once the product arrives, more requests are started for reviews, quick takes, the
 * user's own review and articles, and the onEvent handlers show their results. Those handlers
 * ignore anything that arrives while product is null. A star filter works only on the reviews
 * already held in loadedReviews, and selectedStarFilter records which one is active. The click
 * handler dispatches on view id and does nothing until the product has loaded; onRestart repeats
 * the whole fetch and fill.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.model.marketplace.review.ReviewListItem;
import com.ixlaza.ui.adapter.InfReviewAdapter;
import com.ixlaza.ui.adapter.MemberMediaPreviewAdapter;
import com.ixlaza.ui.adapter.ProductQuestionsPreviewAdapter;
import com.ixlaza.ui.adapter.ProductSummaryHorizontalAdapter;
import com.ixlaza.ui.adapter.QuickTakesPreviewAdapter;
import com.ixlaza.ui.adapter.RecommendListAdapter;
import com.ixlaza.ui.adapter.SwatchesAdapter;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.ReadMoreTextView;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.carouselview.ImageListener;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows one product's page: header, images, swatches, buy options, the user's own review, quick
 * takes, member media, questions, reviews with a star filter, articles, lists and related
 * products. The product is opened by id (extra "productId") or by the deep link products/{id};
 * the screen fills once the product has loaded, and each section opens its see-all page.
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * Key for the product id, used both in the launch intent and in the saved instance state, so a
     * recreated activity finds the id under the same name.
     */
    private static final String INTENT_PRODUCT_ID = "productId";
    /**
     * Request code passed to openImagePicker for the add-photo flow; onActivityResult reacts only
     * to a successful result carrying this code.
     */
    public static final int TAKE_PHOTO_REQUEST_CODE = 234;
    /**
     * Number of reviews shown on this page; the rest are on ProductReviewsActivity.
     */
    private static final int REVIEW_PAGE_SIZE = 5;

    /**
     * Stays null until onCreate resolves it; null or 0 after resolution makes the activity finish
     * before any view or request is set up.
     */
    private Long productId;
    /**
     * Null until the first successful load, and replaced on every reload; onClick and each onEvent
     * handler check it before touching the screen.
     */
    ProductData product;
    /**
     * Read from the extras on a fresh launch or after a restore, and passed on to
     * WriteReviewActivity only when a new review is started.
     */
    private String algoliaQueryId;
    private String algoliaIndexName;
    /**
     * Comes only from the extras of a fresh launch and is cleared after the first fill, so a
     * reload from onRestart does not scroll again.
     */
    private boolean scrollToNewestImage;
    /**
     * Holds the page's review list; showReviews replaces its items each time the filter or the
     * loaded reviews change.
     */
    private InfReviewAdapter reviewsAdapter;
    /**
     * Holds at most one item, the user's own review, set by ReviewAddedEvent or emptied when the
     * product has no review by this user.
     */
    private InfReviewAdapter myReviewAdapter;
    /**
     * Reviews of the first page, kept so a star filter can be applied and cleared without a new
     * request.
     */
    private List<ReviewListItem> loadedReviews = new ArrayList<>();
    /**
     * Null means no filter; otherwise a star count from 1 to 5 set by the star rows and matched
     * against each loaded review.
     */
    private Integer selectedStarFilter;

    NestedScrollView svRootContainer;
    TextView tvProductHeaderName;
    TextView tvProductBrandName;
    ImageView ivPriceRangeArrow;
    TextView tvHeaderPriceRange;
    FiveStarsView fsvProductHeaderRating;
    TextView tvHeaderRatingText;
    TextView tvHeaderCategoryName;
    TextView tvHeaderDegreeInCategory;
    TextView tvIncentivized;
    RelativeLayout rlProductHeaderContainer;
    ReadMoreTextView tvProductDescription;
    CarouselView productImageCarousel;
    LinearLayout llAddAPhotoButton;
    LinearLayout llAskAQuestionButton;
    RelativeLayout rvWriteAReviewButton;
    TextView tvWriteReview;
    RecyclerView rvMyReviews;
    FrameLayout flQuickTakesHeader;
    RecyclerView rvQuickTakes;
    TextView tvMemberPhotosHeaderText;
    TextView tvSeeAllMemberPhotos;
    FrameLayout flMemberPhotosHeader;
    RecyclerView rvMemberPhotos;
    FrameLayout flMemberPhotos;
    FrameLayout flFeaturedInHeader;
    LinearLayout llFeaturedIn;
    TextView tvQaHeaderText;
    TextView tvSeeAllQa;
    FrameLayout flQaHeader;
    RecyclerView rvQuestionAnswers;
    TextView tvSeeAllMoreFromBrand;
    FrameLayout flMoreFromBrandHeader;
    RecyclerView rvMoreFromBrand;
    TextView tvSeeAllMembersLiked;
    FrameLayout flMembersLikedHeader;
    RecyclerView rvMembersAlsoLiked;
    LinearLayout llReviewsContainer;
    RecyclerView rvReviews;
    TextView tvFeaturedListName;
    CardView cvFeaturedList;
    ImageView ivFeaturedArticleImage;
    TextView tvFeaturedArticleName;
    CardView cvFeaturedArticle;
    FrameLayout flOpenSwatchesDetail;
    RecyclerView rvSwatches;
    TextView tvSwatchName;
    FrameLayout flDiscontinuedFlag;
    ImageView ivBookmark;
    LinearLayout awardWinnerBadge;
    ImageView awardWinnerBadgeImage;
    FrameLayout flRecordVideoButton;
    FrameLayout flTakePhotoButton;
    FrameLayout flCancelMediaPopupButton;
    FrameLayout flAddMediaPopupContainer;
    TextView tvBuyPriceRange;
    TextView tvOtherBuyOptions;
    TextView tvBuyOnText;
    FrameLayout flBuyButton;
    RelativeLayout rlBuyContainer;
    RelativeLayout rlStandardBuy;
    LinearLayout llCashbackBuy;
    LinearLayout llOtherBuyOptionsContainer;
    TextView tvPriceWithCashback;
    TextView tvMerchantWithCashback;
    TextView tvPaybackFromCashback;
    Button bBuyWithCashback;
    CardView cvRelatedLists;
    ImageView ivRelatedLists;
    TextView tvRelatedListsName;
    FiveStarsView productRatingInput;
    FiveStarsView productRatingInput2;
    ImageView ivAuthorImage;
    TextView tvArticlesHeaderText;
    TextView tvSeeAllArticles;
    FrameLayout flArticlesHeader;
    RecyclerView rvArticles;
    FiveStarsView fsvOverallRating;
    TextView tvOverallRating;
    ProgressBar pbRatingFive;
    TextView tvRatingFive;
    ProgressBar pbRatingFour;
    TextView tvRatingFour;
    ProgressBar pbRatingThree;
    TextView tvRatingThree;
    ProgressBar pbRatingTwo;
    TextView tvRatingTwo;
    ProgressBar pbRatingOne;
    TextView tvRatingOne;
    EditText etReviewSearch;
    ImageView ivDeleteReviewSearchText;
    LinearLayout llReviewFiltersContainer;
    TextView tvFilteredStar;
    TextView tvWriteReviewFromReviewSection;
    TextView tvStartYourReview;
    LinearLayout llStartYourReviewBottom;
    ImageView ivAuthorImageBottom;
    FiveStarsView productRatingInputBottom;
    /**
     * fillFeatured walks this list in order, and index i shows the image of the featured list's
     * i-th product.
     */
    List<ImageView> featuredListProductImages;

    /**
     * The query id and index name are set when the product was opened from a search result; they
     * go with the review written from this page.
     */
    public static void startActivity(Context context, Long productId, String algoliaQueryId, String algoliaIndexName) {
        // scrollToNewestImage is not put here, so a launch through this method never scrolls to
        // the member photos.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(INTENT_PRODUCT_ID, productId);
        intent.putExtra("algoliaQueryId", algoliaQueryId);
        intent.putExtra("algoliaIndexName", algoliaIndexName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        countProgressCalls(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The deep link products/{id} carries the id as its first path segment.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            List<String> segments = intent.getData().getPathSegments();
            // Uses the last path segment: for a path /products/42 the segments are products and
            // 42, giving 42.
            productId = Long.valueOf(segments.get(segments.size() - 1).trim());
        } else if (savedInstanceState != null && savedInstanceState.containsKey(INTENT_PRODUCT_ID)) {
            // After a restore only the id comes from saved state; the search ids are still read
            // from the original intent, and scrollToNewestImage stays false.
            productId = savedInstanceState.getLong(INTENT_PRODUCT_ID);
            if (intent.getExtras() != null) {
                algoliaQueryId = intent.getExtras().getString("algoliaQueryId", null);
                algoliaIndexName = intent.getExtras().getString("algoliaIndexName", null);
            }
        } else if (intent.getExtras() != null) {
            // getLong returns 0 when the extra is missing, which the check below turns into
            // finish().
            productId = intent.getExtras().getLong(INTENT_PRODUCT_ID);
            algoliaQueryId = intent.getExtras().getString("algoliaQueryId", null);
            algoliaIndexName = intent.getExtras().getString("algoliaIndexName", null);
            scrollToNewestImage = intent.getExtras().getBoolean("scrollToNewestImage", false);
        }
        // The deep link, restore and extras branches can all leave productId null or 0, and this
        // check covers every one of them.
        if (productId == null || productId == 0) {
            finish();
            return;
        }

        // Nested scrolling is off because the list sits inside the NestedScrollView, so the outer
        // view does all the scrolling.
        rvReviews.setNestedScrollingEnabled(false);
        rvReviews.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters are created before loadProduct runs, so the event handlers always have an
        // adapter to call setItems on.
        reviewsAdapter = new InfReviewAdapter(this, new ArrayList<ReviewListItem>());
        rvReviews.setAdapter(reviewsAdapter);
        rvMyReviews.setNestedScrollingEnabled(false);
        rvMyReviews.setLayoutManager(new LinearLayoutManager(this));
        myReviewAdapter = new InfReviewAdapter(this, new ArrayList<ReviewListItem>());
        rvMyReviews.setAdapter(myReviewAdapter);

        tvProductDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product != null) {
                    ProductLongDescriptionActivity.startActivity(ProductDetailActivity.this, product);
                }
            }
        });
        // A search of the reviews opens the all-reviews page with the text already searched.
        etReviewSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-empty text opens the reviews page; an
                // empty search does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && product != null && etReviewSearch.getText().length() > 0) {
                    AppUtils.hideKeyboard(ProductDetailActivity.this, etReviewSearch);
                    ProductReviewsActivity.startActivity(ProductDetailActivity.this, product, product.user_review_id, etReviewSearch.getText().toString());
                }
                // Returns true for every action, so the editor action is consumed even when
                // nothing was opened.
                return true;
            }
        });
        ivDeleteReviewSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etReviewSearch.setText("");
            }
        });
        FiveStarsView.OnReviewedListener onReviewedListener = new FiveStarsView.OnReviewedListener() {
            @Override
            public void onReview(Long reviewedProductId, float averageStars) {
                // The chosen star value is truncated to an int, so 3.0 becomes 3, and it is stored
                // on the product for the write-review screen before that screen opens.
                product.preSelectedReview = (int) averageStars;
                openWriteReview();
            }
        };
        // One listener is shared by all three rating inputs, so tapping a star in the header, the
        // review section or the bottom bar leads to the same openWriteReview path.
        productRatingInput.setOnReviewedListener(onReviewedListener);
        productRatingInput2.setOnReviewedListener(onReviewedListener);
        productRatingInputBottom.setOnReviewedListener(onReviewedListener);
        loadProduct();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (productId != null) {
            // Only the id is saved; everything else is fetched again by loadProduct when the
            // activity is recreated.
            outState.putLong(INTENT_PRODUCT_ID, productId);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from writing a review, a question or a photo shows the new state.
        loadProduct();
    }

    @Override
    public void onBackPressed() {
        // While the add-media popup is open, back only closes the popup and leaves the activity
        // running.
        if (flAddMediaPopupContainer.getVisibility() == View.VISIBLE) {
            flAddMediaPopupContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void loadProduct() {
        // The progress is hidden in both callbacks, before any other check, so it never stays on
        // screen after an answer.
        showShimmeringProgress();
        ApiClient2.getInstance().getProduct(productId, new ApiCallback<ProductData>() {
            @Override
            public void onSuccess(ProductData productData, Response response) {
                hideProgressDialog();
                // A response that arrives after the activity is gone changes nothing.
                if (isActivityDestroyed()) return;
                product = productData;
                fillScreenWithData();
                // The old list is dropped before the new request starts. Until ReviewsLoadedEvent
                // arrives, a star filter picked in between applies to an empty list.
                loadedReviews = new ArrayList<>();
                // Asks for the first REVIEW_PAGE_SIZE reviews sorted by descending ranking score;
                // the result reaches the page through ReviewsLoadedEvent.
                ApiClient2.getInstance().loadReviews(product.id, null, "-ranking_score", REVIEW_PAGE_SIZE);
                ApiClient2.getInstance().getQuickTakes(product.id, null);
                // A user_review_id of null or 0 both mean the user has not reviewed the product;
                // any other id fetches that review, which ReviewAddedEvent then shows.
                if (product.user_review_id != null && product.user_review_id != 0) {
                    ApiClient2.getInstance().getReview(product.user_review_id);
                } else {
                    // Clearing here keeps a review from a previous load from staying visible once
                    // the user's review is gone.
                    myReviewAdapter.setItems(new ArrayList<ReviewListItem>());
                }
                // Articles are requested only when the product reports at least one, so the
                // section hidden in fillScreenWithData stays hidden otherwise.
                if (product.article_count > 0) {
                    ApiClient2.getInstance().getProductArticles(product.id, null);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                hideProgressDialog();
                // The screen keeps whatever it showed before; if no product was ever loaded, every
                // click stays ignored.
                showError(getString(R.string.error_on_product_reviews_get), false, null);
            }
        });
    }

    /**
     * Builds every section from product, which must be non-null. Sections without data are
     * hidden.
     */
    private void fillScreenWithData() {
        setActionBarTitleWithBack(product.name);
        // The analytics call sends only the product id and name for this screen.
        Map<String, Object> values = new HashMap<>();
        values.put("product_id", product.id);
        values.put("product_name", product.name);
        AnalyticsTracker.trackScreen("Product Detail", values);

        tvProductHeaderName.setText(product.name);
        if (product.brand != null) {
            tvProductBrandName.setText(product.brand.name);
            tvProductBrandName.setVisibility(View.VISIBLE);
        } else {
            tvProductBrandName.setVisibility(View.GONE);
        }
        fillPrice();
        fsvProductHeaderRating.setAverageStars(product.average_stars);
        // Shows the average text from getAverageStars followed by the review count in parentheses.
        tvHeaderRatingText.setText(String.format("%s (%d)", product.getAverageStars(), product.getReviewCount()));
        if (product.category != null) {
            tvHeaderCategoryName.setText(product.category.name);
            tvHeaderCategoryName.setVisibility(View.VISIBLE);
        } else {
            tvHeaderCategoryName.setVisibility(View.GONE);
        }
        // The rank line needs both a positive ranking and a category, because the category name is
        // part of the text, for example #3 in the category's name.
        if (product.category_ranking != null && product.category_ranking > 0 && product.category != null) {
            tvHeaderDegreeInCategory.setText(String.format("#%d in %s", product.category_ranking, product.category.name));
            tvHeaderDegreeInCategory.setVisibility(View.VISIBLE);
        } else {
            tvHeaderDegreeInCategory.setVisibility(View.GONE);
        }
        if (product.show_incentivized_review_ratio) {
            // The ratio is multiplied by 100 and truncated: 0.257 gives 25.7, cast to 25, shown as
            // 25%.
            tvIncentivized.setText(String.format("%d%%", (int) (product.incentivized_review_ratio * 100)));
            tvIncentivized.setVisibility(View.VISIBLE);
        } else {
            tvIncentivized.setVisibility(View.GONE);
        }
        if (product.hasDescription()) {
            tvProductDescription.setText(product.long_description);
            tvProductDescription.setVisibility(View.VISIBLE);
        } else {
            tvProductDescription.setVisibility(View.GONE);
        }
        flDiscontinuedFlag.setVisibility(product.discontinued ? View.VISIBLE : View.GONE);
        awardWinnerBadge.setVisibility(product.award_winner ? View.VISIBLE : View.GONE);
        // The badge can be visible without an image when award_image is empty; the image is loaded
        // only when there is one.
        if (product.award_winner && !TextUtils.isEmpty(product.award_image)) {
            ImageLoader.with(this).load(product.award_image).into(awardWinnerBadgeImage);
        }
        fillImages();
        fillSwatches();
        fillWriteReviewButtons();
        fillMedia();
        fillQuestions();
        fillRatings();
        fillFeatured();
        fillProducts(product.more_from_brand, flMoreFromBrandHeader, rvMoreFromBrand);
        fillProducts(product.members_also_liked, flMembersLikedHeader, rvMembersAlsoLiked);
        // Articles and quick takes start hidden on every fill. This happens before their requests
        // are sent, so the event handlers are the only place that shows them again.
        flArticlesHeader.setVisibility(View.GONE);
        rvArticles.setVisibility(View.GONE);
        flQuickTakesHeader.setVisibility(View.GONE);
        rvQuickTakes.setVisibility(View.GONE);
        // smoothScrollTo uses the member photos section's top offset inside its parent.
        if (scrollToNewestImage) {
            scrollToNewestImage = false;
            svRootContainer.smoothScrollTo(0, flMemberPhotos.getTop());
        }
    }

    private void fillPrice() {
        String priceRange = null;
        // With lowest 12.5 and highest 30 the text is $12.50 - $30.00; with equal prices, or no
        // highest price, it is $12.50. Without a lowest price there is no text at all, even if a
        // highest price exists.
        if (product.lowest_price != null && product.highest_price != null && !product.lowest_price.equals(product.highest_price)) {
            priceRange = String.format("$%.2f - $%.2f", product.lowest_price, product.highest_price);
        } else if (product.lowest_price != null) {
            priceRange = String.format("$%.2f", product.lowest_price);
        }
        // The cashback layout is hidden on every fill, so only the standard buy row is ever shown
        // by this method.
        llCashbackBuy.setVisibility(View.GONE);
        if (priceRange == null) {
            tvHeaderPriceRange.setVisibility(View.GONE);
            ivPriceRangeArrow.setVisibility(View.GONE);
            rlBuyContainer.setVisibility(View.GONE);
            return;
        }
        tvHeaderPriceRange.setText(priceRange);
        tvHeaderPriceRange.setVisibility(View.VISIBLE);
        ivPriceRangeArrow.setVisibility(View.VISIBLE);
        rlBuyContainer.setVisibility(View.VISIBLE);
        rlStandardBuy.setVisibility(View.VISIBLE);
        tvBuyPriceRange.setText(priceRange);
        // The other-buy-options link appears only when the product has more than one variety.
        llOtherBuyOptionsContainer.setVisibility(product.variety_count > 1 ? View.VISIBLE : View.GONE);
    }

    private void fillImages() {
        // Final because the carousel listener below reads it each time a page is drawn.
        final List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(product.image)) {
            images.add(product.image);
        }
        if (product.additional_images != null) {
            for (int i = 0; i < product.additional_images.size(); i++) {
                // Null entries and entries with an empty image are skipped. For a main image plus
                // additional entries null, empty and one real image, the carousel gets 2 pages.
                if (product.additional_images.get(i) != null && !TextUtils.isEmpty(product.additional_images.get(i).image)) {
                    images.add(product.additional_images.get(i).image);
                }
            }
        }
        productImageCarousel.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                ImageLoader.with(ProductDetailActivity.this).load(images.get(position)).fitCenter().into(imageView);
            }
        });
        // The page count equals the list size, so every position passed to the listener is a valid
        // index into images.
        productImageCarousel.setPageCount(images.size());
    }

    private void fillSwatches() {
        List<Variety> varieties = product.getTopVarieties();
        if (varieties == null || varieties.isEmpty()) {
            flOpenSwatchesDetail.setVisibility(View.GONE);
            rvSwatches.setVisibility(View.GONE);
            tvSwatchName.setVisibility(View.GONE);
            return;
        }
        flOpenSwatchesDetail.setVisibility(View.VISIBLE);
        rvSwatches.setVisibility(View.VISIBLE);
        tvSwatchName.setVisibility(View.VISIBLE);
        // The first variety's name is shown until a swatch is tapped.
        tvSwatchName.setText(varieties.get(0).name);
        rvSwatches.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The varieties are copied into a new list before being handed to the adapter.
        rvSwatches.setAdapter(new SwatchesAdapter(this, new ArrayList<>(varieties), new SwatchesAdapter.SwatchClickListener() {
            @Override
            public void onSwatchClick(Variety variety) {
                tvSwatchName.setText(variety.name);
            }
        }, true));
    }

    /**
     * Someone who reviewed the product sees their review and an edit button; everyone else sees
     * the rating inputs that start a review.
     */
    private void fillWriteReviewButtons() {
        // Same rule as loadProduct and openWriteReview: null or 0 means no review by this user.
        boolean reviewed = product.user_review_id != null && product.user_review_id != 0;
        tvWriteReview.setText(reviewed ? R.string.edit_review : R.string.write_a_review);
        tvWriteReviewFromReviewSection.setText(reviewed ? R.string.edit_review : R.string.write_a_review);
        rvMyReviews.setVisibility(reviewed ? View.VISIBLE : View.GONE);
        // The bottom start-your-review bar shows only for a user without a review on a product
        // that still accepts reviews.
        llStartYourReviewBottom.setVisibility(reviewed || product.stop_reviews ? View.GONE : View.VISIBLE);
        // The write or edit button is hidden only when reviews are stopped and the user has none,
        // so an existing review can still be edited after reviews stop.
        rvWriteAReviewButton.setVisibility(product.stop_reviews && !reviewed ? View.GONE : View.VISIBLE);
        for (FiveStarsView stars : new FiveStarsView[]{productRatingInput, productRatingInput2, productRatingInputBottom}) {
            stars.setTouchable(true);
            stars.setProductId(product.id);
            // Every rating input shows the user's own rating when there is one, otherwise zero
            // stars.
            stars.setAverageStars(reviewed && product.user_review_rate != null ? product.user_review_rate.floatValue() : 0f);
        }
        for (ImageView authorImage : new ImageView[]{ivAuthorImage, ivAuthorImageBottom}) {
            // With DiskCacheStrategy.NONE, Glide keeps this avatar out of its disk cache, and the
            // placeholder and error images both come from the user id.
            ImageLoader.with(this)
                    .load(AppUtils.getProfileImageUrl())
                    .placeholder(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                    .error(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                    .transform(new CenterCrop(), new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(authorImage);
        }
    }

    private void fillMedia() {
        // The header count comes from photo_count, not from the number of preview items below it.
        tvMemberPhotosHeaderText.setText(String.format(getString(R.string.member_photos), product.photo_count));
        rvMemberPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MemberMediaPreviewAdapter adapter = new MemberMediaPreviewAdapter(this, new ArrayList<>(product.getTopMedia()), true, new MemberMediaPreviewAdapter.AddMediaClickListener() {
            @Override
            public void onAddMediaClicked() {
                flAddMediaPopupContainer.setVisibility(View.VISIBLE);
            }
        });
        adapter.setProductId(product.id);
        rvMemberPhotos.setAdapter(adapter);
        // The see-all link is hidden when there is no preview media, but the list itself stays in
        // place for the adapter's add-media action.
        tvSeeAllMemberPhotos.setVisibility(product.getTopMedia().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void fillQuestions() {
        // A null question count is shown as Q&A (0).
        long questionCount = product.question_count == null ? 0 : product.question_count;
        tvQaHeaderText.setText(String.format("Q&A (%d)", questionCount));
        if (product.top_questions == null || product.top_questions.isEmpty()) {
            rvQuestionAnswers.setVisibility(View.GONE);
            tvSeeAllQa.setVisibility(View.GONE);
            return;
        }
        rvQuestionAnswers.setVisibility(View.VISIBLE);
        tvSeeAllQa.setVisibility(View.VISIBLE);
        rvQuestionAnswers.setNestedScrollingEnabled(false);
        rvQuestionAnswers.setLayoutManager(new LinearLayoutManager(this));
        rvQuestionAnswers.setAdapter(new ProductQuestionsPreviewAdapter(this, new ArrayList<>(product.top_questions)));
    }

    private void fillRatings() {
        long reviewCount = product.getReviewCount();
        llReviewsContainer.setVisibility(reviewCount > 0 ? View.VISIBLE : View.GONE);
        fsvOverallRating.setAverageStars(product.average_stars);
        tvOverallRating.setText(String.format("%s (%d " + getString(R.string.reviews_cap) + ")", product.getAverageStars(), reviewCount));
        fillRating(pbRatingFive, tvRatingFive, product.five_star_count, reviewCount);
        fillRating(pbRatingFour, tvRatingFour, product.four_star_count, reviewCount);
        fillRating(pbRatingThree, tvRatingThree, product.three_star_count, reviewCount);
        fillRating(pbRatingTwo, tvRatingTwo, product.two_star_count, reviewCount);
        fillRating(pbRatingOne, tvRatingOne, product.one_star_count, reviewCount);
        llReviewFiltersContainer.setVisibility(selectedStarFilter == null ? View.GONE : View.VISIBLE);
    }

    private void fillRating(ProgressBar progressBar, TextView percentText, int starCount, long reviewCount) {
        // The bar's maximum is the total review count, so each bar fills by its star count's share
        // of all reviews.
        progressBar.setMax((int) reviewCount);
        progressBar.setProgress(starCount);
        // With 3 of 8 reviews the long division gives 300 / 8 = 37, shown as 37%; a review count
        // of 0 gives 0% instead of dividing by zero.
        percentText.setText(String.format("%d%%", reviewCount == 0 ? 0 : (int) (starCount * 100 / reviewCount)));
    }

    private void fillFeatured() {
        boolean featuredList = product.featured_product_list != null;
        boolean featuredArticle = product.featured_article != null;
        flFeaturedInHeader.setVisibility(featuredList || featuredArticle ? View.VISIBLE : View.GONE);
        llFeaturedIn.setVisibility(featuredList || featuredArticle ? View.VISIBLE : View.GONE);
        cvFeaturedList.setVisibility(featuredList ? View.VISIBLE : View.GONE);
        if (featuredList) {
            tvFeaturedListName.setText(product.featured_product_list.title);
            List<ProductListItem> listProducts = product.featured_product_list.products;
            // Image slots beyond the list's product count become INVISIBLE, not GONE, so the row
            // keeps its layout.
            for (int i = 0; i < featuredListProductImages.size(); i++) {
                ImageView imageView = featuredListProductImages.get(i);
                if (listProducts != null && i < listProducts.size()) {
                    imageView.setVisibility(View.VISIBLE);
                    ImageLoader.with(this).load(listProducts.get(i).image).fitCenter().into(imageView);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        }
        cvFeaturedArticle.setVisibility(featuredArticle ? View.VISIBLE : View.GONE);
        if (featuredArticle) {
            tvFeaturedArticleName.setText(product.featured_article.title);
            ImageLoader.with(this).load(product.featured_article.image).skipMemoryCache(true).transform(new FitCenter(), new RoundedCorners(AppUtils.getCornerRadius())).into(ivFeaturedArticleImage);
        }
        // The count text is set even when the card is hidden; it only shows when the product
        // belongs to at least one list.
        cvRelatedLists.setVisibility(product.product_list_count > 0 ? View.VISIBLE : View.GONE);
        tvRelatedListsName.setText(String.valueOf(product.product_list_count));
    }

    private void fillProducts(List<ProductData> products, FrameLayout header, RecyclerView recyclerView) {
        if (products == null || products.isEmpty()) {
            header.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        header.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The ProductData list can be copied into a ProductListItem list, so ProductData is a
        // subtype of ProductListItem.
        recyclerView.setAdapter(new ProductSummaryHorizontalAdapter(this, new ArrayList<ProductListItem>(products)));
    }

    /**
     * Shows the loaded reviews, or those with the selected star count while a star filter is on.
     */
    private void showReviews() {
        List<ReviewListItem> shown = new ArrayList<>();
        for (ReviewListItem review : loadedReviews) {
            // The stars value is cast to an int before it is compared, so a 4.5 review would match
            // the 4-star filter.
            if (selectedStarFilter == null || (int) review.stars == selectedStarFilter) {
                shown.add(review);
            }
        }
        reviewsAdapter.setItems(shown);
    }

    private void filterByStars(Integer stars) {
        // No request is made: the filter works on the first page of reviews already held, so
        // picking 1 star among five top-ranked reviews can show none.
        selectedStarFilter = stars;
        if (stars == null) {
            llReviewFiltersContainer.setVisibility(View.GONE);
        } else {
            llReviewFiltersContainer.setVisibility(View.VISIBLE);
            // The label shows the chosen star count inside the x_amount_of_stars_only text.
            tvFilteredStar.setText(String.format(getString(R.string.x_amount_of_stars_only), stars));
        }
        showReviews();
    }

    private void openWriteReview() {
        // An existing review opens in edit mode through ShortCut; the search ids are passed only
        // for a new review.
        if (product.user_review_id != null && product.user_review_id != 0) {
            ShortCut.goToWriteReview(this, product.user_review_id, product.getMinimizedProductAsListItem());
            return;
        }
        Intent intent = new Intent(this, WriteReviewActivity.class);
        // Marks where the review flow started; it is set on the shared product just before the
        // list item for the intent is built.
        product.productComesFrom = "product_page";
        intent.putExtra("product", product.getMinimizedProductAsListItem());
        intent.putExtra("algoliaQueryId", algoliaQueryId);
        intent.putExtra("algoliaIndexName", algoliaIndexName);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked photo goes to the tagging screen, as on the product media page.
        if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO_REQUEST_CODE && data != null && product != null) {
            Intent intent = new Intent(this, TagProductsOnPhotoActivity.class);
            intent.putExtra("imageUri", data.getData());
            intent.putExtra("productListItem", product.getMinimizedProductAsListItem());
            startActivityForResult(intent, 912);
        }
    }

    public void onClick(View view) {
        // Clicks before the product loads are ignored.
        if (product == null) return;
        // The ids not listed in the switch fall to the default and do nothing.
        switch (view.getId()) {
            case R.id.tv_product_brand_name:
                if (product.brand != null) {
                    BrandDetailActivity.startActivity(this, product.brand.id);
                }
                break;
            case R.id.tv_hedaer_price_range:
            case R.id.tv_other_buy_options:
            case R.id.fl_buy_button:
            case R.id.b_buy_with_cashback:
                ProductPricesActivity.startActivity(this, product);
                break;
            case R.id.tv_header_category_name:
            case R.id.tv_header_degree_in_category:
                if (product.category != null) {
                    CategoryDetailActivity.startActivity(this, product.category.id);
                }
                break;
            case R.id.ll_add_a_photo_button:
            case R.id.fl_add_my_own:
                // Both the add-photo button and the add-my-own id open the same popup; the record
                // and take-photo choices inside it close it again.
                flAddMediaPopupContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_record_video_button:
                flAddMediaPopupContainer.setVisibility(View.GONE);
                ChooseVideoTopicActivity.startActivity(this, product.getMinimizedProductAsListItem(), true);
                break;
            case R.id.fl_take_photo_button:
                flAddMediaPopupContainer.setVisibility(View.GONE);
                // The inherited productIdForImageUpload is set before the picker opens, and the
                // same id is passed to openImagePicker.
                productIdForImageUpload = product.id;
                openImagePicker(getString(R.string.marketplace_product_picture_title), TAKE_PHOTO_REQUEST_CODE, null, productIdForImageUpload);
                break;
            case R.id.fl_cancel_media_popup_button:
                flAddMediaPopupContainer.setVisibility(View.GONE);
                break;
            case R.id.ll_ask_a_question_button:
                Intent questionIntent = new Intent(this, WriteQuestionActivity.class);
                questionIntent.putExtra("product", product.getMinimizedProductAsListItem());
                startActivity(questionIntent);
                break;
            case R.id.rv_write_a_review_button:
            case R.id.tv_write_review_from_section:
            case R.id.ll_start_your_review:
            case R.id.ll_start_your_review_bottom:
                openWriteReview();
                break;
            case R.id.tv_see_all_member_photos:
                ProductMediasActivity.startActivity(this, product.getMinimizedProductAsListItem());
                break;
            case R.id.tv_see_all_qa:
                ProductQuestionsActivity.startActivity(this, product.getMinimizedProductAsListItem());
                break;
            case R.id.tv_see_all_more_from_brand:
                MoreFromBrandActivity.startActivity(this, product.id);
                break;
            case R.id.tv_see_all_members_liked:
                MembersAlsoLikedActivity.startActivity(this, product.id);
                break;
            case R.id.tv_see_all_reviews:
                ProductReviewsActivity.startActivity(this, product, product.user_review_id, null);
                break;
            case R.id.tv_see_all_articles:
                ProductArticlesActivity.startActivity(this, product.id);
                break;
            case R.id.cv_featured_list:
                // No null check is needed in practice for this case or the next: fillFeatured
                // shows these cards only when the featured list or article exists.
                ShortCut.goToProductListDetail(this, product.featured_product_list.id);
                break;
            case R.id.cv_featured_article:
                ShortCut.goToArticleDetails(this, product.featured_article.id);
                break;
            case R.id.cv_related_lists:
                ProductRelatedListsActivity.startActivity(this, product.id);
                break;
            case R.id.fl_open_swatches_detail:
                ProductSwatchesActivity.startActivity(this, product.id, product.name, product.brand != null ? product.brand.name : null, product.image, product.variety_count);
                break;
            case R.id.iv_bookmark:
                // There is no answer to wait for: the icon flips now and flips back on failure.
                ivBookmark.setSelected(!ivBookmark.isSelected());
                ApiClient2.getInstance().toggleBookmark(product.id);
                break;
            case R.id.ll_award_winner:
                // The award badge opens the coupons screen only when the product has a first deal,
                // passed as a one-item list.
                if (product.first_deal != null) {
                    ArrayList<com.ixlaza.model.marketplace.coupon.Coupon> coupons = new ArrayList<>();
                    coupons.add(product.first_deal);
                    ProductCouponsActivity.startActivity(this, product, coupons);
                }
                break;
            // Each star row sets the filter to its own count; tapping another row replaces the
            // filter, and the clear-filter link removes it.
            case R.id.ll_5_star_container:
                filterByStars(5);
                break;
            case R.id.ll_4_star_container:
                filterByStars(4);
                break;
            case R.id.ll_3_star_container:
                filterByStars(3);
                break;
            case R.id.ll_2_star_container:
                filterByStars(2);
                break;
            case R.id.ll_1_star_container:
                filterByStars(1);
                break;
            case R.id.tv_clear_filter:
                filterByStars(null);
                break;
            default:
                break;
        }
    }

    //region --- EVENTS ---
    public void onEvent(ApiEvents.ReviewsLoadedEvent event) {
        hideProgressDialog();
        // A payload without results leaves the list shown before unchanged.
        if (product == null || event.payload == null || event.payload.results == null) return;
        // The user's own review is shown in its own list above; the server's list leaves it out.
        loadedReviews = new ArrayList<>(event.payload.results);
        showReviews();
    }

    public void onEvent(ApiEvents.ReviewsErrorEvent event) {
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.ReviewAddedEvent event) {
        hideProgressDialog();
        // Only the review whose id matches the product's user_review_id is shown; when
        // user_review_id is null, equals returns false and the event is ignored.
        if (product == null || event.payload == null || !event.payload.id.equals(product.user_review_id)) return;
        List<ReviewListItem> myReviews = new ArrayList<>();
        myReviews.add(event.payload);
        // The user's review list is replaced, not appended to, so it never holds more than this
        // one review.
        myReviewAdapter.setItems(myReviews);
    }

    public void onEvent(ApiEvents.QuickTakesEvent event) {
        // An empty result leaves the quick takes section hidden, as fillScreenWithData left it.
        if (product == null || event.result == null || event.result.results == null || event.result.results.isEmpty()) return;
        flQuickTakesHeader.setVisibility(View.VISIBLE);
        rvQuickTakes.setVisibility(View.VISIBLE);
        rvQuickTakes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvQuickTakes.setAdapter(new QuickTakesPreviewAdapter(this, event.result.results, product.id));
    }

    public void onEvent(ApiEvents.ArticleListEvent event) {
        if (product == null || event.data == null || event.data.results == null || event.data.results.isEmpty()) return;
        flArticlesHeader.setVisibility(View.VISIBLE);
        rvArticles.setVisibility(View.VISIBLE);
        // The header count is the product's article_count, not the number of articles in this
        // result.
        tvArticlesHeaderText.setText(String.format("%s (%d)", getString(R.string.articles_cap), product.article_count));
        rvArticles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvArticles.setAdapter(new RecommendListAdapter(this, event.data.results));
    }

    public void onEvent(ApiEvents.BookmarkFailedEvent event) {
        // Toggling the icon a second time restores the state it had before the tap in onClick.
        ivBookmark.setSelected(!ivBookmark.isSelected());
    }
    //endregion
}

/*
 * Shows one brand's detail page. It takes a brand id or slug from a deep link, the launch extras
 * or saved state, and asks the API for the brand. The page is then built as event callbacks
 * arrive. BrandLoadedEvent stores the brand, swaps brandId for the numeric id, requests recent
 * activities and brand products, and renders the page. SuggestedProductsLoadedEvent stores new
 * products and renders the whole page again, so fillScreenWithData must tolerate repeated runs.
 * The scroll listener pages the recent-activity feed using recentActivityCursor and
 * recentActivityLoading. Clicks and searches do nothing until brand is set.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.marketplace.article.ArticleListItem;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.EmptyBrandProductsAdapter;
import com.ixlaza.ui.adapter.MemberMediaPreviewAdapter;
import com.ixlaza.ui.adapter.ProductGridsContainerAdapter;
import com.ixlaza.ui.adapter.RecentActivityAdapter;
import com.ixlaza.ui.adapter.RecentSearchesAdapter;
import com.ixlaza.ui.adapter.RecommendListAdapter;
import com.ixlaza.ui.util.CenterLayoutManager;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.view.ReadMoreTextView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.SearchHistory;
import com.ixlaza.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BrandDetailActivity extends BaseActivity {

    /**
     * Key used both as a launch extra and as a saved-state key. Whether it or the slug key is
     * present decides if brandId comes back as a Long or as a String.
     */
    private static final String INTENT_BRAND_ID_EXTRA = "brandId";
    private static final String INTENT_BRAND_SLUG_EXTRA = "brandSlug";

    // Numeric brand id (Long) or brand slug (String)
    private Object brandId;
    /**
     * Null until BrandLoadedEvent arrives. Click handlers and search callbacks return early while
     * it is null. Once it is set, brandId is already a Long, which the (long) casts in
     * onViewClicked rely on.
     */
    private BrandDetail brand;
    private RecentActivityAdapter userPostsAdapter;
    /**
     * Cursor for the next recent-activity page. Null before the first page, and again once the
     * server returns no next cursor. Paging only starts while it is non-null, and
     * RecentActivitiesLoadedEvent uses null to choose replacing the list over appending to it.
     */
    private String recentActivityCursor;
    private RecentSearchesAdapter recentSearchesAdapter;
    /**
     * True while a recent-activity page request is outstanding. It stops repeated scroll events
     * from sending duplicate requests, and it makes updateBrand skip its request.
     */
    private boolean recentActivityLoading;
    /**
     * Products delivered by SuggestedProductsLoadedEvent, shown as an extra "New in" grid whenever
     * the page is rendered.
     */
    private List<ProductListItem> newProducts;
    /**
     * fillScreenWithData can run more than once, so this flag keeps the new-posts button from
     * being shown again after its first appearance in this activity instance.
     */
    private boolean newPostsButtonAlreadyShown;
    private CenterLayoutManager memberPhotosLayoutManager;


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_brand_image)
    ImageView ivBrandImage;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_followers_text)
    TextView tvFollowersText;
    @BindView(R.id.tv_brand_description)
    ReadMoreTextView tvBrandDescription;
    @BindView(R.id.b_follow)
    Button followButton;
    @BindView(R.id.tv_browse_all_products)
    TextView tvBrowseAllProducts;
    @BindView(R.id.tv_review_count)
    TextView tvReviewCount;
    @BindView(R.id.tv_total_product_count)
    TextView tvTotalProductCount;
    @BindView(R.id.tv_total_media_count)
    TextView tvTotalMediaCount;
    @BindView(R.id.tv_total_qa_count)
    TextView tvTotalQaCount;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.tv_whats_happening_text)
    TextView tvWhatsHappeningText;
    @BindView(R.id.rv_medias)
    RecyclerView rvMedias;
    @BindView(R.id.rv_products_container)
    RecyclerView rvProductsContainer;
    @BindView(R.id.rv_featured_articles)
    RecyclerView rvFeaturedArticles;
    @BindView(R.id.rv_user_posts)
    RecyclerView rvUserPosts;
    @BindView(R.id.tv_start_discussion)
    TextView tvStartDiscussion;
    @BindView(R.id.iv_user_image)
    ImageView ivUserImage;
    @BindView(R.id.rv_empty_brand_products)
    RecyclerView rvEmptyBrandProducts;
    @BindView(R.id.ll_more_products_container)
    LinearLayout llMoreProductsContainer;
    @BindView(R.id.rv_recent_searches)
    RecyclerView rvRecentSearches;
    @BindView(R.id.fl_recent_searches_container)
    FrameLayout flRecentSearchesContainer;
    @BindView(R.id.tv_see_all_articles)
    TextView tvSeeAllArticles;
    @BindView(R.id.et_custom_search)
    EditText etCustomSearch;
    @BindView(R.id.ll_active_search_container)
    LinearLayout llActiveSearchContainer;
    @BindView(R.id.rl_passive_search_container)
    RelativeLayout rlPassiveSearchContainer;
    @BindView(R.id.nsv_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_cancel_search)
    TextView tvCancelSearch;
    @BindView(R.id.sv_empty_recent_searches)
    ScrollView svEmptyRecentSearches;
    @BindView(R.id.fl_articles_header)
    FrameLayout flArticlesHeader;
    @BindView(R.id.tv_articles_header_text)
    TextView tvArticlesHeaderText;
    @BindView(R.id.fl_member_photos_header)
    FrameLayout flMemberPhotosHeader;
    @BindView(R.id.tv_see_all_member_photos)
    TextView tvSeeAllMemberPhotos;
    @BindView(R.id.tv_featured_article_name)
    TextView tvFeaturedArticleName;
    @BindView(R.id.iv_featured_article_image)
    ImageView ivFeaturedArticleImage;
    @BindView(R.id.fl_single_featured_article)
    FrameLayout flSingleFeaturedArticle;
    @BindView(R.id.rl_new_posts_button)
    RelativeLayout rlNewPostsButton;
    @BindView(R.id.tv_new_posts)
    TextView tvNewPosts;
    @BindView(R.id.rl_start_new_discussions)
    RelativeLayout rlStartNewDiscussions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        countProgressCalls(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        ButterKnife.bind(this);
        Intent origIntent = getIntent();
        // The deep-link branch is checked first, so it wins even when the activity is recreated
        // with saved state. The first path segment is kept as a String slug; for a path whose
        // first segment is abc, brandId becomes "abc".
        if (Intent.ACTION_VIEW.equals(origIntent.getAction())) {
            List<String> segments = origIntent.getData().getPathSegments();
            brandId = segments.get(0).trim();
        } else if (savedInstanceState == null) {
            if (getIntent().getExtras().containsKey(INTENT_BRAND_ID_EXTRA)) {
                brandId = getIntent().getLongExtra(INTENT_BRAND_ID_EXTRA, 0);
            } else if (getIntent().getExtras().containsKey(INTENT_BRAND_SLUG_EXTRA)) {
                brandId = getIntent().getExtras().getString(INTENT_BRAND_SLUG_EXTRA);
            }
        } else {
            // Restores the value written by onSaveInstanceState. The key that is present decides
            // whether brandId becomes a Long or a String.
            if (savedInstanceState.containsKey(INTENT_BRAND_ID_EXTRA)) {
                brandId = savedInstanceState.getLong(INTENT_BRAND_ID_EXTRA);
            } else if (savedInstanceState.containsKey(INTENT_BRAND_SLUG_EXTRA)) {
                brandId = savedInstanceState.getString(INTENT_BRAND_SLUG_EXTRA);
            }
        }
        // The posts list sits inside the NestedScrollView, so its own nested scrolling is off and
        // the outer scroll listener drives paging. The cursor is reset so the first page replaces
        // the adapter's list.
        rvUserPosts.setHasFixedSize(true);
        rvUserPosts.setNestedScrollingEnabled(false);
        rvUserPosts.setLayoutManager(new LinearLayoutManager(BrandDetailActivity.this));
        userPostsAdapter = new RecentActivityAdapter(this, new ArrayList<>());
        rvUserPosts.setAdapter(userPostsAdapter);
        recentActivityCursor = null;


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BrandDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        rvRecentSearches.setNestedScrollingEnabled(false);
        rvRecentSearches.setHasFixedSize(true);
        rvRecentSearches.setLayoutManager(linearLayoutManager);
        // This one listener does three jobs: swapping in the sticky search bar, hiding the
        // new-posts button, and loading further activity pages.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Distance in pixels between the bottom of the content and the bottom of the
                // viewport. For example, a content bottom of 3000, a height of 1800 and a scrollY
                // of 1190 give 10, which is within the 20-pixel threshold.
                int diff = (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                // The visibility checks make each swap happen only when the header boundary is
                // crossed. The active search bar appears once the scroll passes the header's
                // height and hides again at or above it.
                if (llActiveSearchContainer.getVisibility() == View.GONE && scrollY > llHeaderContainer.getHeight()) {
                    llActiveSearchContainer.setVisibility(View.VISIBLE);
                    rlPassiveSearchContainer.setVisibility(View.GONE);
                } else if (llActiveSearchContainer.getVisibility() == View.VISIBLE && scrollY <= llHeaderContainer.getHeight()) {
                    llActiveSearchContainer.setVisibility(View.GONE);
                    rlPassiveSearchContainer.setVisibility(View.VISIBLE);
                }
                // Once the posts list has been scrolled into reach, the new-posts button has
                // nothing left to point to, so it is hidden.
                if (rvUserPosts.getVisibility() == View.VISIBLE && rlNewPostsButton.getVisibility() == View.VISIBLE && rvUserPosts.getTop() <= scrollY) {
                    rlNewPostsButton.setVisibility(View.GONE);
                }
                // Load the next page of recent activities when the bottom is reached
                if (diff <= 20 && recentActivityCursor != null && !recentActivityLoading) {
                    // The flag is set before the request, so scroll events that fire while it is
                    // in flight fail the check above.
                    recentActivityLoading = true;
                    showEndlessProgress();
                    ApiServices.ApiClient2.getInstance().getBrandRecentActivities(brandId, recentActivityCursor);
                }
            }
        });
        etCustomSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the recent-searches overlay. An empty or null history shows
                // the empty view instead of a list.
                if (hasFocus) {
                    tvCancelSearch.setVisibility(View.VISIBLE);
                    flRecentSearchesContainer.setVisibility(View.VISIBLE);
                    List<String> searchHistory = SearchHistory.getRecentSearches(BrandDetailActivity.this);
                    if ((searchHistory == null) || (searchHistory.size() == 0)) {
                        svEmptyRecentSearches.setVisibility(View.VISIBLE);
                    } else {
                        // A new adapter is built on every focus gain, so the list reflects any
                        // searches saved since the last time.
                        recentSearchesAdapter = new RecentSearchesAdapter(BrandDetailActivity.this, searchHistory, new RecentSearchesAdapter.RecentSearchClickListener() {
                            @Override
                            public void onSearchTextClicked(String text) {
                                if (brand == null) return;
                                BrandRelatedSearchActivity.startActivity(BrandDetailActivity.this, brand.getMinimizedBrandDetail(), 999999, text, null);
                            }
                        });
                        rvRecentSearches.setAdapter(recentSearchesAdapter);
                        svEmptyRecentSearches.setVisibility(View.GONE);
                    }
                } else {
                    flRecentSearchesContainer.setVisibility(View.GONE);
                    svEmptyRecentSearches.setVisibility(View.GONE);
                    tvCancelSearch.setVisibility(View.GONE);
                }
            }
        });
        etCustomSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action, with the brand loaded, saves the query to history
                // and opens the brand search. The method returns true for every action, so the
                // event is always consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && brand != null) {
                    SearchHistory.saveSearch(BrandDetailActivity.this, etCustomSearch.getText().toString());
                    BrandRelatedSearchActivity.startActivity(BrandDetailActivity.this, brand.getMinimizedBrandDetail(), 999999, etCustomSearch.getText().toString(), null);
                }
                return true;
            }
        });
        updateBrand();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open recent-searches overlay and only leaves the screen when no
        // overlay is showing.
        if (flRecentSearchesContainer.getVisibility() == View.VISIBLE) {
            flRecentSearchesContainer.setVisibility(View.GONE);
            svEmptyRecentSearches.setVisibility(View.GONE);
            tvCancelSearch.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks the screen again only on later resumes. On the first resume the brand is not yet
        // loaded, and fillScreenWithData records the first view.
        if (brand != null) {
            callScreenTrack();
        }
    }

    /**
     * Requires brand to be non-null. It may run once per BrandLoadedEvent and once per
     * SuggestedProductsLoadedEvent, rebuilding the adapters and visibilities each time.
     */
    private void fillScreenWithData() {
        callScreenTrack();
        // Without an image, the image view is hidden and the name gets 5dp of top padding instead.
        if (!TextUtils.isEmpty(brand.image)) {
            ImageLoader.with(BrandDetailActivity.this).load(brand.image).transform(new FitCenter(), new RoundedCorners(AppUtils.getCornerRadius())).skipMemoryCache(true).into(ivBrandImage);
        } else {
            ivBrandImage.setVisibility(View.GONE);
            tvBrandName.setPadding(0, AppUtils.dpToPx(5), 0, 0);
        }
        tvBrandName.setText(brand.name);
        tvWhatsHappeningText.setText(String.format(getString(R.string.whats_happening_in), brand.name));
        setupBrandDescription(brand.description);
        initFollowStates(brand.userFollowing);
        tvReviewCount.setText(AppUtils.formatCount(brand.reviewCount, 0));
        tvTotalMediaCount.setText(AppUtils.formatCount(brand.mediaCount, 0));
        tvTotalQaCount.setText(AppUtils.formatCount(brand.questionCount, 0));
        tvTotalProductCount.setText(AppUtils.formatCount(brand.productCount, 0));
        llHeaderContainer.setVisibility(View.VISIBLE);
        // These two structures run in parallel. Each put into productLists is followed by exactly
        // one add here, so index i of isSeeMoreData belongs to the i-th grid. The map's insertion
        // order gives the display order: trending, then new, then categories.
        List<Boolean> isSeeMoreData = new ArrayList<>();
        LinkedHashMap<String, List<ProductListItem>> productLists = new LinkedHashMap<>();
        // A brand with fewer than 5 top products, including 0, gets the simple list adapter
        // instead of a trending grid; 3 products, for example, go to that list. A null topProducts
        // falls to the else branch and adds no grid.
        if (brand.topProducts != null && brand.topProducts.size() < 5) {
            rvEmptyBrandProducts.setHasFixedSize(true);
            rvEmptyBrandProducts.setNestedScrollingEnabled(false);
            rvEmptyBrandProducts.setLayoutManager(new LinearLayoutManager(BrandDetailActivity.this));
            rvEmptyBrandProducts.setAdapter(new EmptyBrandProductsAdapter(BrandDetailActivity.this, brand.topProducts));
        } else {
            rvEmptyBrandProducts.setVisibility(View.GONE);
            if ((brand.topProducts != null) && (brand.topProducts.size() > 0)) {
                productLists.put(getString(R.string.trending_products), brand.topProducts);
                isSeeMoreData.add(false);
            }
        }
        tvSeeAllArticles.setVisibility(brand.showMoreArticles ? View.VISIBLE : View.GONE);
        tvSeeAllMemberPhotos.setVisibility(brand.showMoreMedia ? View.VISIBLE : View.GONE);
        // The browse-all row is only revealed when the brand reports at least one product.
        if (brand.productCount > 0) {
            tvBrowseAllProducts.setText(String.format(getString(R.string.browse_all_products), brand.productCount));
            llMoreProductsContainer.setVisibility(View.VISIBLE);
        }
        // Shows the new-posts count the first time any render sees a positive count. Later renders
        // leave the button as the scroll and click handlers set it.
        if (!newPostsButtonAlreadyShown && brand.newPostsCount > 0) {
            newPostsButtonAlreadyShown = true;
            rlNewPostsButton.setVisibility(View.VISIBLE);
            tvNewPosts.setText(String.format(getString(R.string.new_posts), brand.newPostsCount));
        }
        // The new-products grid only appears after suggested products have arrived, which is why
        // their event renders the whole page again.
        if (newProducts != null && newProducts.size() > 0) {
            productLists.put("New in " + brand.name, newProducts);
            isSeeMoreData.add(false);
        }
        // Null categories, and categories without top products, are skipped. Each remaining
        // category adds one grid with its own see-more flag.
        if (brand.topCategories != null) {
            for (CategoryListItem category : brand.topCategories) {
                if (category != null) {
                    if (category.top_products != null && category.top_products.size() > 0) {
                        productLists.put(category.name, category.top_products);
                        isSeeMoreData.add(category.show_more_products);
                    }
                }
            }
        }
        // Without any grid the container stays hidden. The "see all" callback opens the brand
        // search filtered by the clicked grid's category title.
        if (productLists.size() > 0) {
            rvProductsContainer.setHasFixedSize(true);
            rvProductsContainer.setNestedScrollingEnabled(false);
            rvProductsContainer.setVisibility(View.VISIBLE);
            rvProductsContainer.setLayoutManager(new LinearLayoutManager(BrandDetailActivity.this));
            ProductGridsContainerAdapter productGridsAdapter = new ProductGridsContainerAdapter(BrandDetailActivity.this, productLists, isSeeMoreData, new ProductGridsContainerAdapter.ProductGridsAdapterListener() {
                @Override
                public void onSeeAllClicked(String productCategory) {
                    BrandRelatedSearchActivity.startActivity(BrandDetailActivity.this, brand.getMinimizedBrandDetail(), 999999, null, productCategory);
                }
            });
            rvProductsContainer.setAdapter(productGridsAdapter);
        } else {
            rvProductsContainer.setVisibility(View.GONE);
        }
        // The member-photos strip and its header are only revealed when the brand has top media.
        if ((this.brand.topMedia != null) && (this.brand.topMedia.size() > 0)) {
            rvMedias.setVisibility(View.VISIBLE);
            flMemberPhotosHeader.setVisibility(View.VISIBLE);
            memberPhotosLayoutManager = new CenterLayoutManager(this, CenterLayoutManager.HORIZONTAL, false);
            rvMedias.setLayoutManager(memberPhotosLayoutManager);
            MemberMediaPreviewAdapter mediaPreviewAdapter = new MemberMediaPreviewAdapter(this, this.brand.topMedia);
            mediaPreviewAdapter.setSpecialItemSize(137);
            rvMedias.setAdapter(mediaPreviewAdapter);
        }
        if ((this.brand.topArticles != null) && (this.brand.topArticles.size() > 0)) {
            flArticlesHeader.setVisibility(View.VISIBLE);
            // Two or more articles go into a horizontal list. Exactly one is shown as a single
            // card, which the fl_single_featured_article click then opens.
            if (this.brand.topArticles.size() > 1) {
                RecommendListAdapter recommendListAdapter = new RecommendListAdapter(this, this.brand.topArticles);
                recommendListAdapter.setDimensofViewAsDP(235, 113);
                rvFeaturedArticles.setHasFixedSize(true);
                rvFeaturedArticles.setNestedScrollingEnabled(false);
                rvFeaturedArticles.setLayoutManager(new LinearLayoutManager(BrandDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                rvFeaturedArticles.setAdapter(recommendListAdapter);
            } else {
                ArticleListItem article = this.brand.topArticles.get(0);
                flSingleFeaturedArticle.setVisibility(View.VISIBLE);
                tvFeaturedArticleName.setText(article.title);
                ImageLoader.with(BrandDetailActivity.this).load(article.image).skipMemoryCache(true).transform(new FitCenter(), new RoundedCorners(AppUtils.getCornerRadius())).into(ivFeaturedArticleImage);
            }


        }
        // The feed is shown if any reviews, any questions or answers, or any media exist. For
        // example, a reviewCount of 0, a questionCount of 0 and an answerCount of 2 give a sum of
        // 2 above 0, so the feed is shown.
        boolean recentActivityAvailable = this.brand.reviewCount > 0 || this.brand.questionCount + this.brand.answerCount > 0 || this.brand.mediaCount > 0;
        if (recentActivityAvailable) {
            rvUserPosts.setVisibility(View.VISIBLE);
        }
        rlStartNewDiscussions.setVisibility(View.VISIBLE);
        tvStartDiscussion.setText(String.format(getString(R.string.start_conversation_in), this.brand.name));
        // The user's avatar appears beside the start-discussion prompt. Its placeholder and error
        // image are chosen from the user id.
        ImageLoader.with(BrandDetailActivity.this)
                .load(AppUtils.getProfileImageUrl())
                .placeholder(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(BrandDetailActivity.this)))
                .error(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(BrandDetailActivity.this)))
                .transform(new CenterCrop(), new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivUserImage);
    }

    /**
     * The follower count is refreshed here as well, so a follow toggle that changes
     * brand.followerCount updates the text with the button.
     */
    private void initFollowStates(boolean following) {
        tvFollowersText.setText(AppUtils.formatCount(brand.followerCount));
        if (following) {
            followButton.setBackgroundResource(R.drawable.rounded_orange_button);
            followButton.setTextColor(getResources().getColor(R.color.white));
            followButton.setText(R.string.following_cap);
            followButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.check), null, null, null);
            followButton.setCompoundDrawablePadding(AppUtils.dpToPx(5));
            followButton.setPadding(AppUtils.dpToPx(10), 0, 0, 0);
        } else {
            followButton.setBackgroundResource(R.drawable.rounded_border_orange);
            followButton.setText(R.string.follow);
            followButton.setTextColor(getResources().getColor(R.color.inf_black));
            followButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            followButton.setCompoundDrawablePadding(0);
            followButton.setPadding(0, 0, 0, 0);
        }
    }

    private void setupBrandDescription(String brandDescription) {
        if (!TextUtils.isEmpty(brandDescription)) {
            tvBrandDescription.setVisibility(View.VISIBLE);
            tvBrandDescription.setText(new TextFormatter().format(brandDescription));
        } else {
            tvBrandDescription.setVisibility(View.GONE);
        }
    }

    /**
     * A Long id is saved under the id key. Anything else, including null, is saved under the slug
     * key; a null slug is restored as null, so updateBrand skips its request.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (brandId instanceof Long) {
            outState.putLong(INTENT_BRAND_ID_EXTRA, (long) brandId);
        } else {
            outState.putString(INTENT_BRAND_SLUG_EXTRA, (String) brandId);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.fl_browse_all_button, R.id.b_follow, R.id.ll_total_reviews, R.id.ll_total_products,
            R.id.ll_total_photos, R.id.ll_total_qa, R.id.tv_see_all_articles, R.id.tv_clear_recent_search, R.id.tv_cancel_search,
            R.id.fl_single_featured_article, R.id.rl_new_posts_button, R.id.tv_see_all_member_photos, R.id.rl_start_new_discussions,
            R.id.tv_followers_text})
    public void onViewClicked(View view) {
        // Every click, including the back icon, is ignored until the brand loads. After that,
        // brandId holds a Long, so the (long) casts below succeed.
        if (brand == null) return;
        BrandDetail simpleBrandDetail = brand.getMinimizedBrandDetail();
        switch (view.getId()) {
            case R.id.tv_followers_text:
                Intent followersIntent = new Intent(this, UsersLikedActivity.class);
                followersIntent.putExtra("OBJECT_ID", (long) brandId);
                followersIntent.putExtra("type", UsersLikedActivity.type.Brand);
                startActivity(followersIntent);
                break;
            case R.id.rl_start_new_discussions:
                Intent intent = new Intent(this, WriteQuestionActivity.class);
                intent.putExtra("brandId", (long) brandId);
                startActivity(intent);
                break;
            case R.id.rl_new_posts_button:
                // Scrolls to 50dp above the posts list and hides the button, since its job is
                // done.
                nestedScrollView.smoothScrollTo(0, rvUserPosts.getTop() - AppUtils.dpToPx(50));
                rlNewPostsButton.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                // Scrolls 10dp past the header, so scrollY exceeds the header height and the
                // scroll listener brings in the sticky search bar.
                nestedScrollView.smoothScrollTo(0, llHeaderContainer.getHeight() + AppUtils.dpToPx(10));
                break;
            case R.id.tv_see_all_articles:
                BrandArticlesActivity.startActivity(BrandDetailActivity.this, simpleBrandDetail);
                break;
            case R.id.fl_single_featured_article:
                if (brand != null && brand.topArticles != null && brand.topArticles.size() > 0 && brand.topArticles.get(0).id != null) {
                    ShortCut.goToArticleDetails(BrandDetailActivity.this, brand.topArticles.get(0).id);
                }
                break;
            case R.id.tv_clear_recent_search:
                SearchHistory.clearRecentSearches(BrandDetailActivity.this);
                // The adapter is null if the overlay was never opened with history, so only the
                // stored history is cleared in that case. The empty view is shown either way.
                if (recentSearchesAdapter != null) {
                    recentSearchesAdapter.setSearchTexts(new ArrayList<String>());
                }
                svEmptyRecentSearches.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel_search:
                AppUtils.hideKeyboard(BrandDetailActivity.this, etCustomSearch);
                nestedScrollView.smoothScrollTo(0, 0);
                tvCancelSearch.setVisibility(View.GONE);
                svEmptyRecentSearches.setVisibility(View.GONE);
                flRecentSearchesContainer.setVisibility(View.GONE);
                break;
            case R.id.fl_browse_all_button:
            case R.id.ll_total_products:
                BrandRelatedSearchActivity.startActivity(BrandDetailActivity.this, simpleBrandDetail, 999999, null, null);
                break;
            case R.id.b_follow:
                showProgressDialog();
                // Analytics receives the state being switched to. Both branches send the same
                // toggle request, and only the follow path logs the extra event. The local state
                // changes only when FollowUpdatedEvent arrives.
                AnalyticsTracker.trackBrandFollow((Long) brandId, !brand.userFollowing);
                if (brand.userFollowing) {
                    ApiServices.ApiClient2.getInstance().toggleBrandFollow(brandId);
                } else {
                    AnalyticsTracker.trackEvent("prod_marketplace_brand", "Follow brand", brandId);
                    ApiServices.ApiClient2.getInstance().toggleBrandFollow(brandId);
                }
                break;
            case R.id.ll_total_reviews:
                BrandRelatedSearchActivity.startActivity(BrandDetailActivity.this, simpleBrandDetail, 9, null, null);
                break;
            case R.id.ll_total_qa:
                BrandDiscussionsActivity.startActivity(BrandDetailActivity.this, simpleBrandDetail);
                break;
            case R.id.ll_total_photos:
            case R.id.tv_see_all_member_photos:
                BrandMediasActivity.startActivity(BrandDetailActivity.this, simpleBrandDetail);
                break;
            default:
                break;
        }
    }

    /**
     * Records both a screen view and a brand-page event. It runs on the first render and on every
     * later resume once the brand is loaded.
     */
    private void callScreenTrack() {
        Map<String, Object> values = new HashMap<>();
        values.put("brand_id", brand.id);
        values.put("brand_name", brand.name);
        AnalyticsTracker.trackScreen("Brand Detail", values);
        AnalyticsTracker.trackEvent("prod_marketplace_brand", "View Brand Page", brandId);
    }

    /**
     * Launches with a numeric id, which onCreate reads back as a Long.
     */
    public static void startActivity(Activity activity, Long brandId) {
        Intent intent = new Intent(activity, BrandDetailActivity.class);
        intent.putExtra(INTENT_BRAND_ID_EXTRA, brandId);
        activity.startActivity(intent);
    }

    /**
     * Launches with a slug, which onCreate keeps as a String until the loaded brand supplies the
     * numeric id.
     */
    public static void startActivity(Activity activity, String brandSlug) {
        Intent intent = new Intent(activity, BrandDetailActivity.class);
        intent.putExtra(INTENT_BRAND_SLUG_EXTRA, brandSlug);
        activity.startActivity(intent);
    }

    /**
     * Skipped when there is no id to request, or while a recent-activity page is still loading.
     */
    private void updateBrand() {
        if (brandId == null || recentActivityLoading) return;
        showShimmeringProgress();
        ApiServices.ApiClient2.getInstance().getBrand(brandId);
    }

    //region --- EVENTS ---
    public void onEvent(ApiEvents.BrandDetailErrorEvent brandErrorEvent) {
        // Uses the server's message when one is present, otherwise a generic brand-load error.
        hideProgressDialog();
        if (brandErrorEvent != null && brandErrorEvent.payload != null && !TextUtils.isEmpty(brandErrorEvent.payload.getMessage())) {
            showError(brandErrorEvent.payload.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_brand_detail_get), false, null);
        }
    }

    public void onEvent(ApiEvents.BrandFetchErrorEvent brandErrorEvent) {
        // Same handling as the detail error: the server's message if present, otherwise the
        // generic text.
        hideProgressDialog();
        if (brandErrorEvent != null && brandErrorEvent.payload != null && !TextUtils.isEmpty(brandErrorEvent.payload.getMessage())) {
            showError(brandErrorEvent.payload.getMessage(), false, null);
        } else {
            showError(getString(R.string.error_on_brand_detail_get), false, null);
        }
    }

    public void onEvent(ApiEvents.RecentActivitiesFailedEvent recentActivitiesFailedEvent) {
        // The feed is hidden entirely after a failed activity request, not just a failed page.
        hideProgressDialog();
        rvUserPosts.setVisibility(View.GONE);
    }

    public void onEvent(ApiEvents.FollowUpdatedEvent followUpdatedEvent) {
        // Adjusts the count from the old flag before flipping it. For example, following with 10
        // followers becomes 9 and not following. The success screen only opens on a new follow,
        // with the increased count.
        hideProgressDialog();
        if (brand.userFollowing) {
            brand.followerCount--;
        } else {
            brand.followerCount++;
            BrandFollowSucceedActivity.startActivity(BrandDetailActivity.this, brand.name, brand.image, brand.followerCount);
        }
        brand.userFollowing = !brand.userFollowing;
        initFollowStates(brand.userFollowing);
    }

    public void onEvent(ApiEvents.BrandLoadedEvent brandLoadEvent) {
        hideProgressDialog();
        // The brand is stored first, so the API calls and the render below read the loaded data.
        brand = brandLoadEvent.payload;
        // The slug or id is replaced with the numeric id, so every later request, cast and saved
        // state uses a Long.
        brandId = (long) brand.id;
        ApiServices.ApiClient2.getInstance().getBrandRecentActivities(brandId, null);
        ApiServices.ApiClient2.getInstance().getBrandProducts(brandId, null, true);
        fillScreenWithData();
    }

    public void onEvent(ApiEvents.RecentActivitiesLoadedEvent recentActivityWithCursorLoadedEvent) {
        // Only later pages showed the endless progress in the scroll listener, so the progress is
        // hidden only when a cursor was set.
        if (recentActivityCursor != null) {
            hideProgressDialog();
        }
        if (recentActivityWithCursorLoadedEvent.payload.results != null) {
            if (recentActivityCursor == null) {
                userPostsAdapter.setRecentActivities(recentActivityWithCursorLoadedEvent.payload.results);
            } else {
                userPostsAdapter.addNewRecentActivities(recentActivityWithCursorLoadedEvent.payload.results);
            }
        }
        // A null next cursor stops further paging. Clearing the loading flag lets the next scroll
        // to the bottom request the following page.
        recentActivityCursor = recentActivityWithCursorLoadedEvent.payload.next;
        recentActivityLoading = false;
    }

    public void onEvent(ApiEvents.SuggestedProductsLoadedEvent suggestedProducts) {
        // Copies each ProductData into a ProductListItem list. Missing data gives an empty list,
        // which then adds no "New in" grid.
        List<ProductListItem> items = new ArrayList<>();
        if (suggestedProducts != null && suggestedProducts.data != null && suggestedProducts.data.results != null) {
            for (ProductData pullProductData : suggestedProducts.data.results) {
                items.add(pullProductData);
            }
        }
        newProducts = items;
        // Renders the whole page again so the new-products grid is slotted in after the trending
        // grid.
        fillScreenWithData();
    }
    //endregion
}

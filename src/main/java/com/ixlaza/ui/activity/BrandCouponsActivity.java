/*
 * Shows a brand's coupons in a paged list inside a NestedScrollView, under an action bar that
 * carries a category filter and a search box. onCreate resolves the brand from the launch extras
 * or saved state, sets up the list and scroll listener, and requests the first page through
 * queryCoupons. onEvent takes each coupon response: it replaces the list when nextCursor is null,
 * appends to it otherwise, and then stores the next cursor. Choosing a category, running a search
 * or clearing filters each reset nextCursor before querying again, so the following response
 * starts a fresh list. dealsLoading is set on each request and cleared on each response, which
 * keeps scrolling from firing overlapping page requests.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.coupon.CouponListWithCursor;
import com.ixlaza.ui.adapter.DealsAdapter;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrandCouponsActivity extends BaseActivity {
    /**
     * Extra key shared by startActivity, onCreate and onSaveInstanceState for the parcelable
     * brand.
     */
    private static final String INTENT_KEY_BRAND_DETAIL = "brandDetail";

    @BindView(R.id.nsv_root_scroll)
    NestedScrollView rootScrollContainer;
    @BindView(R.id.rv_deals)
    RecyclerView rvDeals;
    @BindView(R.id.tv_search_result_text)
    TextView tvSearchResultText;
    @BindView(R.id.tv_search_text)
    TextView tvSearchText;
    @BindView(R.id.tv_clear_filter)
    TextView tvClearFilter;
    @BindView(R.id.ll_search_container)
    LinearLayout llSearchContainer;

    private BrandDetail brandDetail;
    /**
     * Current category filter. Its name labels the action bar filter and its id goes with every
     * query; onActivityResult replaces it and clearing filters resets it to the all-deals tag.
     */
    private CategoryListItem categoryTag;
    /**
     * Cursor for the next page. Before a response, null means the response is a first page that
     * replaces the list; after a response, null means there are no more pages to load.
     */
    private String nextCursor;
    /**
     * True from queryCoupons until the next CouponListEvent; while it is set, the scroll listener
     * requests nothing.
     */
    private boolean dealsLoading;
    private DealsAdapter dealsAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last submitted query, or null when no search is active; onEvent uses it to choose between
     * screen tracking and the search result banner.
     */
    private String lastSearchText;

    /**
     * Packs the brand under INTENT_KEY_BRAND_DETAIL, the key onCreate reads when there is no saved
     * state.
     */
    public static void startActivity(Activity activity, BrandDetail brandDetail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_KEY_BRAND_DETAIL, brandDetail);

        Intent intent = new Intent(activity, BrandCouponsActivity.class);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_coupons);
        ButterKnife.bind(this);

        // Built afresh on every creation, including recreation, because only the brand is kept in
        // onSaveInstanceState.
        categoryTag = new CategoryListItem(getString(R.string.all_deals));

        // A deep link must carry a data URI whose first path segment is a decimal long, e.g.
        // ".../123" gives category id 123. Anything else is ignored, and no category is set.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String deepLink = getIntent().getData().getPathSegments().get(0).trim();
            try {
                categoryTag.id = Long.valueOf(deepLink);
            } catch (NumberFormatException e) {
                categoryTag.id = null;
            }



        } else if (savedInstanceState == null) {
            // Screen tracking runs only on a first launch, not when restoring from saved state.
            brandDetail = getIntent().getExtras().getParcelable(INTENT_KEY_BRAND_DETAIL);

            callScreenTrack();

        } else {
            brandDetail = savedInstanceState.getParcelable(INTENT_KEY_BRAND_DETAIL);
        }
        // A deep link names no brand, and there are no brand coupons to list without one.
        if (brandDetail == null) {
            finish();
            return;
        }

        layoutManager = new LinearLayoutManager(BrandCouponsActivity.this);
        rvDeals.setLayoutManager(layoutManager);
        dealsAdapter = new DealsAdapter(BrandCouponsActivity.this, new ArrayList<>());
        rvDeals.setAdapter(dealsAdapter);
        // With nested scrolling off, the list scrolls with the outer NestedScrollView, so paging
        // is detected from that container's position below.
        rvDeals.setNestedScrollingEnabled(false);
        rvDeals.setHasFixedSize(true);

        rootScrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The container's last child holds the content, so its bottom marks the end of the
                // list.
                View view = rootScrollContainer.getChildAt(rootScrollContainer.getChildCount() - 1);

                // Pixels left below the visible area, e.g. child bottom 2000, container height
                // 800, scrollY 1195 gives 5, which is within 10 and triggers a load.
                int diff = view.getBottom() - (rootScrollContainer.getHeight() + rootScrollContainer.getScrollY());

                // load the next page once the bottom of the list is reached
                if (diff <= 10) {
                    if (nextCursor != null && !dealsLoading) queryCoupons();
                }
            }
        });

        // The clear-filter label is drawn underlined across its whole text.
        SpannableString spannableString = new SpannableString("clear search filters");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        tvClearFilter.setText(spannableString);

        // Back icon, category filter and search icon are added in this order, the same order
        // showNormalHeader uses.
        showBackIcon();
        addCategoryFilterToActionBar(categoryTag.name);
        addSearchIcon();

        // First request runs with nextCursor null, so its response fills the list from scratch.
        queryCoupons();
    }

    /**
     * Adds a 30x32 dp search icon with a 10 dp right margin; tapping it swaps the header for the
     * search field.
     */
    private void addSearchIcon() {
        WordImageView ivSearch = new WordImageView(BrandCouponsActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(32));
        params.setMargins(0, 0, AppUtils.dpToPx(10), 0);
        ivSearch.setLayoutParams(params);
        ivSearch.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        ivSearch.setImageResource(2131231353);
        ivSearch.setText(getString(R.string.label_search));
        ivSearch.setColorFilter(ContextCompat.getColor(BrandCouponsActivity.this, R.color.dark_text));
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDealSearch();
            }
        });
        addRightViewToActionBar(ivSearch);
    }

    /**
     * Reports the "Brand Deals" screen with the brand id as its only property.
     */
    private void callScreenTrack() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("brand_id", brandDetail.id);
        AnalyticsTracker.trackScreen("Brand Deals", properties);
    }

    /**
     * The filter label shows the category name, and tapping it opens the category picker.
     */
    public void addCategoryFilterToActionBar(String name) {
        addFilteringToActionBar(name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDealCategories();
            }
        });
    }

    private void openDealCategories() {
        Intent intent = new Intent(BrandCouponsActivity.this, DealCategoriesActivity.class);
        // The current category name goes out so the picker can show it; the result comes back
        // under the same key as a CategoryListItem.
        intent.putExtra("CATEGORY_KEY", categoryTag.name);
        // DealCategoriesActivity.FILTERING_CODE must match the request code checked in onActivityResult.
        startActivityForResult(intent, DealCategoriesActivity.FILTERING_CODE);
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Hides home and title and replaces the custom action bar view with the search layout until a
     * search runs or cancel is tapped.
     */
    private void openDealSearch() {
        mActionBar = getSupportActionBar();

        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        customActionBarView = getLayoutInflater().inflate(R.layout.layout_navbar_deal_search, null);

        ImageView ivSearch = customActionBarView.findViewById(R.id.iv_search);
        final EditText etSearch = customActionBarView.findViewById(R.id.et_deal_search);
        TextView tvCancel = customActionBarView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalHeader();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action with text runs the search; it returns true even for empty text,
                // so the action is consumed either way, while other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().length() != 0) {
                        searchDealText(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon runs the same search, but only for non-empty text.
                if (etSearch != null && etSearch.getText().length() > 0) {
                    searchDealText(etSearch.getText().toString());
                }
            }
        });

        mActionBar.setCustomView(customActionBarView, layoutParams);
        mActionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Hides the previous result banner; onEvent shows it again for the new response because
     * lastSearchText is now set.
     */
    private void searchDealText(String query) {
        lastSearchText = query;
        nextCursor = null;
        llSearchContainer.setVisibility(View.GONE);

        showNormalHeader();

        queryCoupons();
    }

    private void showNormalHeader() {
        // A freshly inflated base view carries none of the earlier items, so the back icon, filter
        // and search icon are added again each time.
        customActionBarView = getLayoutInflater().inflate(R.layout.view_base_actionbar, null);
        mActionBar.setCustomView(customActionBarView);
        mActionBar.setDisplayShowCustomEnabled(true);

        showBackIcon();
        addCategoryFilterToActionBar(categoryTag.name);
        addSearchIcon();
    }

    private void queryCoupons() {
        // Set before the request so a scroll event cannot start a second page request while this
        // one is pending.
        dealsLoading = true;

        showProgressDialog();

        // Sends null for a missing category; a null cursor asks for the first page.
        ApiClient2.getInstance().getBrandCoupons(brandDetail.id,
                categoryTag != null ? categoryTag.id : null,
                nextCursor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the category picker changes the filter.
        if (resultCode == Activity.RESULT_OK && requestCode == DealCategoriesActivity.FILTERING_CODE) {
            categoryTag = data.getExtras().getParcelable("CATEGORY_KEY");

            addCategoryFilterToActionBar(categoryTag.name);

            // Resetting the cursor makes the next response replace the list instead of appending
            // to it.
            nextCursor = null;
            queryCoupons();
        }
    }

    @OnClick(R.id.tv_clear_filter)
    public void onClearFiltersClicked() {
        nextCursor = null;
        lastSearchText = null;
        categoryTag = new CategoryListItem(getString(R.string.all_deals));

        addCategoryFilterToActionBar(categoryTag.name);

        llSearchContainer.setVisibility(View.GONE);

        showNormalHeader();

        queryCoupons();
    }

    /**
     * Handles a coupon response: it clears the loading state first, so even an empty response lets
     * scrolling request again.
     */
    public void onEvent(ApiEvents.CouponListEvent event) {
        dealsLoading = false;
        hideProgressDialog();

        CouponListWithCursor couponList = event.data;

        // With no list in either field, the list and nextCursor stay as they were.
        if (couponList == null || (couponList.results == null && couponList.coupons == null)) return;

        // Null cursor means this is a first page: it replaces the list, while later pages are
        // appended from results or, if that is null, coupons.
        if (nextCursor == null) {
            // Responses may carry the list in coupons instead of results; this copies it over so
            // the code below can read only results.
            if (couponList.results == null) couponList.results = couponList.coupons;

            if (lastSearchText == null) {
                AnalyticsTracker.trackScreen("All Deals", null);

            } else {
                llSearchContainer.setVisibility(View.VISIBLE);

                String categoryName = AppUtils.capitalize(categoryTag.name, ' ');

                // Any capitalized name containing "ALL" leaves the category part of the message
                // empty.
                if (categoryName.contains("ALL")) categoryName = "";

                // An empty result shows the no-results message; otherwise the message includes
                // total_count and the category name.
                if (couponList.results.size() == 0) {
                    tvSearchResultText.setText(String.format(getString(R.string.no_category_results_found_with), categoryName));

                } else {
                    tvSearchResultText.setText(String.format(getString(R.string.category_results_found_with), Integer.valueOf(couponList.total_count), categoryName));
                }

                tvSearchText.setText(String.format("\"%s\"", lastSearchText));
            }

            dealsAdapter.setNewDeals(couponList.results);
            // A replaced list is shown from its top.
            layoutManager.scrollToPositionWithOffset(0, 0);

        } else dealsAdapter.addNewDeals(couponList.results != null ? couponList.results : couponList.coupons);

        // A null next cursor stops the scroll listener from loading more.
        nextCursor = couponList.next;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the brand is saved; onCreate's third branch reads it back, and category, search and
        // cursor start over.
        outState.putParcelable(INTENT_KEY_BRAND_DETAIL, brandDetail);
    }

}

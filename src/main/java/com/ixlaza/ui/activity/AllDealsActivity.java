/*
 * Lists reward coupons in a paged list that can be narrowed by a category chosen in
 * DealCategoriesActivity or by a search typed into a search bar that replaces the action bar view.
 * Every query goes through queryCoupons, which reads nextCursor, lastSearchText and categoryTag.
 * The CouponListEvent handler then replaces the list when nextCursor was null, or appends to it
 * otherwise, and stores the next cursor for the endless scroll listener. A deep link records a
 * coupon id and requests the account, and the account event handlers then open that coupon's offer
 * page or show the email dialog.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evernote.android.state.State;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.brand.BrandDetail;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.ui.adapter.DealsAdapter;
import com.ixlaza.ui.fragment.EbateEmailDialogFragment;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AllDealsActivity extends BaseActivity {

    private static final String INTENT_KEY_BRAND_DETAIL = "brandDetail";

    /**
     * Kept so that a fresh first page can scroll the list back to the top.
     */
    private LinearLayoutManager layoutManager;

    private DealsAdapter dealsAdapter;
    /**
     * Cursor of the next page. Null means the next reply is a first page and replaces the list.
     * After each reply it holds the server's next value, and a null value there stops scroll
     * loading.
     */
    private String nextCursor;
    /**
     * True from queryCoupons until a CouponListEvent arrives, so scrolling does not fire a second
     * request while one is pending.
     */
    private boolean dealsLoading;
    /**
     * Non-null while a search is active. It makes queryCoupons search instead of listing, and it
     * makes the first page show the result banner.
     */
    private String lastSearchText;

    /**
     * Restored across recreation through the state saver. On a fresh launch it is read from the
     * intent extras.
     */
    @State
    protected BrandDetail brandDetail;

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

    /**
     * Coupon id parsed from a deep link, consumed and cleared by the account event handlers. When
     * it is null, those handlers open the adapter's last clicked coupon instead.
     */
    private Long deeplinkCouponId;
    /**
     * Current category filter. Its id chooses the category query, its slug narrows searches, and
     * its name labels the action bar filter and the result banner.
     */
    private CategoryListItem categoryTag;

    /**
     * Passes the brand as a parcelable extra under INTENT_KEY_BRAND_DETAIL, which onCreate reads
     * only when there is no saved state.
     */
    public static void startActivity(Activity activity, BrandDetail brandDetail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_KEY_BRAND_DETAIL, brandDetail);
        Intent intent = new Intent(activity, AllDealsActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Drops the search, resets to a category tag built only from a name, hides the result banner,
     * restores the normal header and reloads from the first page.
     */
    @OnClick(R.id.tv_clear_filter)
    public void onClearFiltersClicked() {
        nextCursor = null;
        lastSearchText = null;
        categoryTag = new CategoryListItem("REWARDS");
        llSearchContainer.setVisibility(View.GONE);
        showNormalHeader();
        queryCoupons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_deals);
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getString(R.string.rewards_ucase));

        categoryTag = new CategoryListItem(getString(R.string.rewards_ucase));


        // A deep link carries the coupon id as its first path segment. Whitespace is trimmed and
        // "+" removed before parsing, so " 12+3" becomes 123. A non-numeric segment is ignored,
        // and no coupon is opened.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            List<String> segments = getIntent().getData().getPathSegments();
            // Only links whose full data string contains follow-ebates-coupon are handled here;
            // any other link leaves deeplinkCouponId null.
            if (segments != null && segments.size() > 0 && getIntent().getDataString().contains("follow-ebates-coupon")) {
                try {
                    deeplinkCouponId = Long.valueOf(segments.get(0).trim().replace("+", ""));
                    // The account is requested only after a numeric id has parsed; the
                    // AccountsMeEvent handler then opens this coupon.
                    ApiClient.getInstance().loadAccountsMe();
                } catch (NumberFormatException e) {
                    deeplinkCouponId = null;
                }
            }
        } else if (savedInstanceState == null && getIntent().getExtras() != null) {
            brandDetail = getIntent().getExtras().getParcelable(INTENT_KEY_BRAND_DETAIL);
        }
        layoutManager = new LinearLayoutManager(this);
        rvDeals.setLayoutManager(layoutManager);
        // Starts empty; the first CouponListEvent fills it through setNewDeals.
        dealsAdapter = new DealsAdapter(this, new ArrayList<>());
        rvDeals.setAdapter(dealsAdapter);

        rvDeals.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvDeals.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Loads another page only when the last reply gave a cursor and no request is
                // pending.
                if (nextCursor != null && !dealsLoading) {
                    queryCoupons();
                }
            }
        });
        SpannableString content = new SpannableString(getString(R.string.clear_search_filters));
        // The underline spans the whole label, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvClearFilter.setText(content);

        showBackIcon();
        addSearchIcon();
        // The first load uses the default tag, no search text and a null cursor.
        queryCoupons();
    }

    /**
     * Shows filterText in the action bar, and tapping it reopens the category picker.
     */
    public void addCategoryFilterToActionBar(String filterText) {
        addFilteringToActionBar(filterText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDealCategories();
            }
        });
    }

    private void openDealCategories() {
        Intent intent = new Intent(this, DealCategoriesActivity.class);
        // Sends the current category name, and the chosen CategoryListItem comes back as a
        // parcelable under the same CATEGORY_KEY.
        intent.putExtra("CATEGORY_KEY", categoryTag.name);
        // DealCategoriesActivity.FILTERING_CODE is the request code matched in onActivityResult.
        startActivityForResult(intent, DealCategoriesActivity.FILTERING_CODE);
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled replies and other request codes are ignored. On a filter result the cursor is
        // reset so the reply replaces the list. lastSearchText is kept, so an active search runs
        // again with the new category's slug.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DealCategoriesActivity.FILTERING_CODE: {
                    // A RESULT_OK reply must carry an extras bundle holding a CategoryListItem,
                    // because data and categoryTag are dereferenced without checks.
                    categoryTag = data.getExtras().getParcelable("CATEGORY_KEY");
                    addCategoryFilterToActionBar(categoryTag.name);
                    nextCursor = null;
                    queryCoupons();
                    break;
                }
            }
        }
    }

    /**
     * Builds a 30x32 dp search button with 5 dp padding and a 10 dp right margin, tinted dark,
     * that swaps the header for the search field when tapped.
     */
    private void addSearchIcon() {
        WordImageView ivSearchIcon = new WordImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(32));
        layoutParams.setMargins(0, 0, AppUtils.dpToPx(10), 0);
        ivSearchIcon.setLayoutParams(layoutParams);
        ivSearchIcon.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        ivSearchIcon.setImageResource(R.drawable.ic_search_white_24dp);
        ivSearchIcon.setText(getString(R.string.label_search));
        ivSearchIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_text));
        ivSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDealSearch();
            }
        });
        addRightViewToActionBar(ivSearchIcon);
    }

    private void openDealSearch() {
        // Replaces the header with the search layout and hides the home icon and title, so the
        // MATCH_PARENT custom view takes the bar's width.
        mActionBar = getSupportActionBar();

        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        customActionBarView = getLayoutInflater().inflate(R.layout.layout_navbar_deal_search, null);

        ImageView ivSearch = (ImageView) customActionBarView.findViewById(R.id.iv_search);
        final EditText etDealSearch = (EditText) customActionBarView.findViewById(R.id.et_deal_search);
        TextView tvCancel = (TextView) customActionBarView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalHeader();
            }
        });
        etDealSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key is consumed even when the text is empty, but empty text starts no
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().length() != 0)
                        searchDealText(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etDealSearch != null && etDealSearch.getText().length() > 0) {
                    searchDealText(etDealSearch.getText().toString());
                }
            }
        });
        mActionBar.setCustomView(customActionBarView, layoutParams);
        mActionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Starts a new search from page one. The banner stays hidden until the first page's reply
     * shows it with the result count.
     */
    private void searchDealText(String text) {
        lastSearchText = text;
        nextCursor = null;
        llSearchContainer.setVisibility(View.GONE);
        showNormalHeader();
        queryCoupons();
    }

    private void showNormalHeader() {
        // Inflating a new base header replaces the search view, so the back and search icons are
        // added again on the new view.
        customActionBarView = getLayoutInflater().inflate(R.layout.view_base_actionbar, null);
        mActionBar.setCustomView(customActionBarView);
        mActionBar.setDisplayShowCustomEnabled(true);

        showBackIcon();
        addSearchIcon();
    }

    private void queryCoupons() {
        // The loading flag and the progress dialog set here are both cleared by the
        // CouponListEvent handler.
        dealsLoading = true;
        showProgressDialog();
        // Search takes precedence, and the category then only narrows it by slug. Without search
        // text, an id that is null or 0 lists all coupons, and any other id, such as 42, lists
        // that category. A null nextCursor asks for the first page.
        if (lastSearchText != null) {
            ApiClient2.getInstance().searchCoupons(lastSearchText, categoryTag.slug, null, null, nextCursor);
        } else {
            if (categoryTag.id != null && categoryTag.id != 0) {
                ApiClient2.getInstance().getCouponsByCategory(categoryTag.id, nextCursor);
            } else {
                ApiClient2.getInstance().getCoupons(nextCursor);
            }
        }
    }


    /**
     * Handles one page of coupons. A reply whose results and coupons are both null only clears the
     * loading state, and nextCursor keeps its value.
     */
    public void onEvent(ApiEvents.CouponListEvent couponListEvent) {
        dealsLoading = false;
        hideProgressDialog();
        if (couponListEvent.data != null) {
            if (couponListEvent.data.results != null || couponListEvent.data.coupons != null) {
                // On a first page, coupons stands in for a missing results list, and the list is
                // replaced and scrolled to the top. Later pages are appended from whichever of the
                // two lists is present.
                if (nextCursor == null) {
                    if (couponListEvent.data.results == null) {
                        couponListEvent.data.results = couponListEvent.data.coupons;
                    }

                    // Without a search only the screen is tracked. With a search, the banner shows
                    // either the total count or a no-results text, together with the capitalized
                    // category name.
                    if (lastSearchText == null) {
                        AnalyticsTracker.trackScreen("Rewards", null);
                    } else {
                        llSearchContainer.setVisibility(View.VISIBLE);
                        String categoryName = AppUtils.capitalize(categoryTag.name, ' ');
                        // A category name that contains the upper-cased all_cap text is left blank
                        // in the banner.
                        if (categoryName.contains(getString(R.string.all_cap).toUpperCase())) {
                            categoryName = "";
                        }
                        if (couponListEvent.data.results.size() == 0) {
                            tvSearchResultText.setText(String.format(getString(R.string.no_category_results_found_with), categoryName));
                        } else {
                            tvSearchResultText.setText(String.format(getString(R.string.category_results_found_with), couponListEvent.data.total_count, categoryName));
                        }
                        // The query is shown in quotes, so shoes becomes "shoes".
                        tvSearchText.setText(String.format("\"%s\"", lastSearchText));
                    }
                    dealsAdapter.setNewDeals(couponListEvent.data.results);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    dealsAdapter.addNewDeals(couponListEvent.data.results != null ? couponListEvent.data.results : couponListEvent.data.coupons);
                }
                // Stores the next cursor, and a null value here stops the scroll listener from
                // loading more.
                nextCursor = couponListEvent.data.next;
            }
        }
    }

    /**
     * Opens a coupon offer page once the account has a non-empty ebatesEmail. Otherwise it shows
     * the email dialog, seeded with the account email and tagged ebates_email. The deep-link id is
     * used in preference to the last clicked coupon and is cleared after use, so later events open
     * the clicked coupon.
     */
    public void onEvent(ApiEvents.AccountsMeEvent couponsPageResponse) {
        hideProgressDialog();

        if (!TextUtils.isEmpty(couponsPageResponse.data.ebatesEmail)) {
            String source = "Not Ixlaza Member";
            // The analytics source label depends only on isAuthenticated.
            if (isAuthenticated()) {
                source = "Ixlaza Member";
            }
            if (deeplinkCouponId != null) {
                AnalyticsTracker.trackCouponOpened(source, "deeplink" + deeplinkCouponId, "na", "Coupon Main Page", null);
                EbateEmailDialogFragment.openCouponOfferPage(this, deeplinkCouponId);
            } else {
                // This path needs the adapter to have a last clicked coupon, with its merchant
                // set.
                AnalyticsTracker.trackCouponOpened(source, dealsAdapter.getLastClickedCoupon().merchant.name, dealsAdapter.getLastClickedCoupon().header, "Coupon Main Page", lastSearchText);
                EbateEmailDialogFragment.openCouponOfferPage(this, (long) dealsAdapter.getLastClickedCoupon().id);
            }
            deeplinkCouponId = null;
        } else {
            EbateEmailDialogFragment.newInstance(couponsPageResponse.data.email).show(getSupportFragmentManager(), "ebates_email");
        }
    }

    /**
     * Opens the offer page without checking the account email and tracks it through
     * trackCouponOpenedActivated. It uses the same deep-link-first choice and clears the id the
     * same way as the account handler.
     */
    public void onEvent(ApiEvents.AccountSettingsUpdatedEvent accountSettingsUpdated) {
        String source = "Not Ixlaza Member";
        if (isAuthenticated()) {
            source = "Ixlaza Member NOT activated";
        }
        if (deeplinkCouponId != null) {
            AnalyticsTracker.trackCouponOpenedActivated(source, "deeplink" + deeplinkCouponId, "na", "Coupon Main Page", null, null);
            EbateEmailDialogFragment.openCouponOfferPage(this, deeplinkCouponId);
        } else {
            AnalyticsTracker.trackCouponOpenedActivated(source, dealsAdapter.getLastClickedCoupon().merchant.name, dealsAdapter.getLastClickedCoupon().header, "Coupon Main Page", lastSearchText, null);
            EbateEmailDialogFragment.openCouponOfferPage(this, (long) dealsAdapter.getLastClickedCoupon().id);
        }
        deeplinkCouponId = null;
    }
}

/*
 * Lets the user choose homepage interests from a tree of parent categories and their published
 * subcategories. It requires exactly 10 selections before submitting, and a click that would add
 * an eleventh is refused. The screen first requests the saved homepage filters. When they arrive,
 * or when that request fails, it requests the category tree. When the tree arrives, it draws one
 * section per parent, with selectable chips. The selected ids are kept in one set, which search
 * rebuilds and chip clicks both read. Submitting sends the ids of the selected loaded
 * subcategories and closes the screen.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.account.MyHomepageFiltersRequest;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.ui.view.QuestionTopicLayout;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountSettingsInterestsActivity extends BaseActivity {

    /**
     * This number is both the required count and, together with the literal 10 in the click and
     * load checks, the upper limit. For example, with 7 selected the button reads "pick 3 more".
     */
    private static final int MIN_INTEREST = 10;

    /**
     * Holds the selected subcategory ids. Chips are recreated from this set on every rebuild, so
     * selections survive searching.
     */
    private final Set<Long> categoryIdFilterSet = new HashSet<>();

    /**
     * Stays null until CategoriesLoadedEvent. Until then nothing is drawn and submit does nothing.
     */
    private List<CategoryListItem> parentCategories;
    private AccountsMeSettings accountsMeSettings;

    @BindView(R.id.ll_custom_categories)
    LinearLayout llCustomCategories;

    @BindView(R.id.b_submit)
    Button bSubmit;

    @BindView(R.id.et_search)
    EditText etSearchCategories;

    @BindView(R.id.iv_delete_search)
    ImageView ivDeleteSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboardingv3_interested_categories);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.my_homepage_cap));
        showShimmeringProgress();
        // Removes the stored value under this key before the homepage filters request is started.
        AppUtils.getEditor(this).remove("interests_response_cache").apply();
        // Starts the load chain. The category request is made only in the homepage filters
        // handlers, so the preselected ids are already in the set when the chips are first drawn.
        ApiClient.getInstance().loadHomepageFilters();
        accountsMeSettings = AppUtils.getAccountSettings();
        // The button starts disabled with the full count, and the filters handler updates it.
        bSubmit.setEnabled(false);
        bSubmit.setText(String.format(getString(R.string.pick_x_more_interest), (MIN_INTEREST)));
        etSearchCategories.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the search box has text.
                if (s.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteSearch.setVisibility(View.GONE);
                }
                // Every keystroke rebuilds all sections. Both the query and each subcategory name
                // are lowercased, so matching ignores case.
                generateCategorySections(s.toString().toLowerCase());
            }
        });
        AnalyticsTracker.trackScreen("Onboarding V3 Interested Categories", null);
    }

    @SuppressWarnings("deprecation")
    private void generateCategorySections(final String searchString) {
        // Removes the old sections first, so each call redraws from scratch instead of adding to
        // what is shown.
        llCustomCategories.removeAllViews();
        if (parentCategories != null) {
            for (CategoryListItem parentCategory : parentCategories) {
                // Parents with a null or empty subcategory list get no section.
                if (parentCategory.published_subcategories != null
                        && parentCategory.published_subcategories.size() > 0) {
                    generateParentCategorySection(parentCategory, searchString);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void generateParentCategorySection(final CategoryListItem parentFilterCategory, String searchString) {
        LinearLayout filterLayout = (LinearLayout) LayoutInflater.from(AccountSettingsInterestsActivity.this).inflate(R.layout.item_homepage_filter_setting, null);
        TextView tvFilterHeader = filterLayout.findViewById(R.id.tv_filter_header);
        tvFilterHeader.setText(parentFilterCategory.name);
        final QuestionTopicLayout subCategoriesLayout = filterLayout.findViewById(R.id.tl_filters);
        // Each section starts collapsed to 88dp. Tapping "show more" switches it to wrap its
        // content.
        subCategoriesLayout.getLayoutParams().height = AppUtils.dpToPx(88);
        for (CategoryListItem subCategory : parentFilterCategory.published_subcategories) {
            // A chip is shown when there is no query, when its name contains the query, or when it
            // is already selected. For example, searching "art" still shows a selected "Cooking"
            // chip.
            if (searchString == null || TextUtils.isEmpty(searchString) || (subCategory.name.toLowerCase().contains(searchString) || categoryIdFilterSet.contains(subCategory.id))) {
                addCategoryToFilterGroup(subCategory, subCategoriesLayout);
            }
        }
        final TextView tvShowMore = filterLayout.findViewById(R.id.tv_show_more);
        // The show-more label appears only when there are more than 3 chips. The collapsed height
        // is applied whether or not the label appears.
        if (subCategoriesLayout.getChildCount() > 3) {
            tvShowMore.setVisibility(View.VISIBLE);
        }
        tvShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShowMore.setVisibility(View.GONE);
                subCategoriesLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                subCategoriesLayout.requestLayout();
            }
        });
        // A section whose subcategories all fail the filter is not added at all, so its header is
        // hidden too.
        if (subCategoriesLayout.getChildCount() > 0) {
            llCustomCategories.addView(filterLayout);
        }
    }

    @SuppressWarnings("deprecation")
    private void addCategoryToFilterGroup(CategoryListItem category, QuestionTopicLayout subCategoriesLayout) {
        // The tag carries the whole category, which the click listener reads back to get its id
        // and name.
        TextView filterItem = new TextView(new androidx.appcompat.view.ContextThemeWrapper(AccountSettingsInterestsActivity.this, R.style.SectionClickable), null, 0);
        filterItem.setText(category.name);
        filterItem.setTag(category);
        filterItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(36));
        layoutParams.leftMargin = AppUtils.dpToPx(4);
        layoutParams.rightMargin = AppUtils.dpToPx(4);
        layoutParams.topMargin = AppUtils.dpToPx(8);
        filterItem.setBackgroundResource(R.drawable.rounded8_layout_gray);
        filterItem.setTextColor(getResources().getColor(R.color.inf_black));
        filterItem.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
        filterItem.setGravity(Gravity.CENTER);

        // set selected UI
        if (categoryIdFilterSet.contains(category.id)) {
            filterItem.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));
            filterItem.setBackgroundResource(R.drawable.rounded8_layout_blue);
        } else {
            filterItem.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dark_text));
            filterItem.setBackgroundResource(R.drawable.rounded8_layout_gray);
        }

        filterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CategoryListItem manualFilterCategory = (CategoryListItem) v.getTag();
                // Deselecting is always allowed. Selecting is allowed only while fewer than 10 are
                // chosen. Otherwise the user sees a message and nothing changes.
                if (categoryIdFilterSet.contains(manualFilterCategory.id)) {
                    ((TextView) v).setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dark_text));
                    ((TextView) v).setBackgroundResource(R.drawable.rounded8_layout_gray);
                    categoryIdFilterSet.remove(manualFilterCategory.id);
                } else if (categoryIdFilterSet.size() < 10) {
                    ((TextView) v).setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));
                    ((TextView) v).setBackgroundResource(R.drawable.rounded8_layout_blue);
                    categoryIdFilterSet.add(manualFilterCategory.id);
                    AnalyticsTracker.trackInterestSelected(manualFilterCategory.name);
                } else {
                    DialogUtils.showMessage(AccountSettingsInterestsActivity.this, getString(R.string.max_number_of_filters_reached));
                }
                // The button is recalculated after every click. With 9 selected, tapping a new
                // chip gives 10 and enables Submit. Tapping a selected chip then drops back to 9
                // and shows "pick 1 more".
                if (categoryIdFilterSet.size() >= 10) {
                    bSubmit.setText(R.string.submit);
                    bSubmit.setEnabled(true);
                } else {
                    bSubmit.setText(String.format(getString(R.string.pick_x_more_interest), MIN_INTEREST - categoryIdFilterSet.size()));
                    bSubmit.setEnabled(false);
                }
            }
        });
        subCategoriesLayout.addView(filterItem, layoutParams);
    }

    @SuppressWarnings("unchecked")
    public void onEvent(ApiEvents.CategoriesLoadedEvent event) {
        hideProgressDialog();
        parentCategories = event.data;
        generateCategorySections(null);
    }

    /**
     * If the category tree cannot load, the screen closes, because there is nothing to pick from.
     */
    public void onEvent(ApiEvents.CategoriesErrorEvent event) {
        finish();
    }

    /**
     * Seeds the selection with the ids the server already has, before any chips exist.
     */
    public void onEvent(ApiEvents.HomepageFiltersLoadedEvent event) {
        //add manually added
        for (CategoryListItem categoryFilter : event.data.manuallyAdded) {
            categoryIdFilterSet.add(categoryFilter.id);
        }
        // Only an exact count of 10 enables submitting here.
        if (categoryIdFilterSet.size() == 10) {
            bSubmit.setText(R.string.submit);
            bSubmit.setEnabled(true);
        } else {
            bSubmit.setText(String.format(getString(R.string.pick_x_more_interest), MIN_INTEREST - categoryIdFilterSet.size()));
            bSubmit.setEnabled(false);
        }
        // Categories are requested here, after the preselected ids have been added.
        ApiClient2.getInstance().loadCategories();

    }

    /**
     * If the saved filters fail to load, the categories are still loaded and the selection starts
     * empty.
     */
    public void onEvent(ApiEvents.HomepageFiltersErrorEvent event) {
        ApiClient2.getInstance().loadCategories();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.b_submit)
    void onSubmitClicked() {
        // Taps before the category tree loads are ignored.
        if (parentCategories == null) {
            return;
        }
        HomepageActivity.updateAll = true;
        MyHomepageFiltersRequest request = new MyHomepageFiltersRequest();
        List<CategoryListItem> favoriteCategories = new ArrayList<>();

        // The request is built by walking the loaded tree. A selected id that does not appear
        // among the published subcategories is not sent.
        for (CategoryListItem parentCategory : parentCategories) {
            if (parentCategory.published_subcategories != null) {
                for (MarketPlaceListItem subCategory : parentCategory.published_subcategories) {
                    if (categoryIdFilterSet.contains(subCategory.id)) {
                        favoriteCategories.add((CategoryListItem) subCategory);
                        request.manually_added.add(subCategory.id);
                    }
                }
            }
        }
        AnalyticsTracker.trackFavoriteCategories(favoriteCategories);
        ApiClient.getInstance().updateMyHomepageFilters(request);
        // The screen closes right after the update request is issued, without waiting for its
        // result.
        finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.iv_delete_search)
    void onDeleteSearchClicked() {
        // Clearing the text makes the text watcher rebuild the sections with an empty query.
        etSearchCategories.setText("");
        // The text watcher also hides the clear icon once the text is empty.
        ivDeleteSearch.setVisibility(View.GONE);
        // A null query behaves the same as the empty string, because every subcategory is shown.
        generateCategorySections(null);
        AppUtils.hideKeyboard(this, etSearchCategories);
        etSearchCategories.clearFocus();
    }
}

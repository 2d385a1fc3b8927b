/*
 * Lets the user edit search filters on two alternating panels: a main panel of filter rows,
 * switches and a star rating, and a sub-filter panel that shows a RecyclerView list of options. A
 * factory method stores the inputs in the argument Bundle, onCreate copies them into fields, and
 * onCreateView binds the views and calls initViewWithType. That method chooses the visible rows
 * from typeCode and fills the row summaries from selectedFilters. Tapping the sort, category or
 * brand row builds an option list, records which kind it is in lastActiveSubFilterType, and swaps
 * panels. The sub-filter Done button writes the selection back into selectedFilters; the main Done
 * button hands the finished SelectedFilters to the hosting FilteringListener.
 */
package com.ixlaza.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.search.SelectedFilters;
import com.ixlaza.model.marketplace.search.SubFilterObject;
import com.ixlaza.ui.adapter.SearchSubFiltersAdapter;
import com.ixlaza.ui.util.OnSwipeTouchListener;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosting activity must implement FilteringListener, or onAttach throws; results leave only
 * through that interface and the clear-filters bus event.
 */
public class SearchFiltersFragment extends BaseFragment {

    private static final String ARG_TYPE_CODE = "typeCode";
    private static final String ARG_SELECTED_FILTERS = "selectedFilters";
    private static final String ARG_PRE_SELECTED_CATEGORY = "preSelectedCategory";
    private static final String ARG_PRE_SELECTED_BRAND = "preSelectedBrand";
    private static final String ARG_FILTER_BRANDS = "filterBrands";
    private static final String ARG_FILTER_CATEGORIES = "filterCategories";
    /**
     * Values for lastActiveSubFilterType. The sub-filter Done handler uses them to decide which
     * field of selectedFilters the adapter's selection is written to.
     */
    private static final int TYPE_SUB_FILTER_SORT = 0;
    private static final int TYPE_SUB_FILTER_CATEGORY = 1;
    private static final int TYPE_SUB_FILTER_BRAND = 2;
    private static final int TYPE_SUB_FILTER_ATTRIBUTE = 3;
    @BindView(R.id.root_search_filter)
    LinearLayout rootSearchFilter;
    @BindView(R.id.ll_sub_filters_container)
    LinearLayout llSubFiltersContainer;
    @BindView(R.id.rv_sub_filters)
    RecyclerView subFiltersRecycler;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_done_sub_filter)
    TextView tvDoneSubFilter;
    @BindView(R.id.tv_sub_filter_title)
    TextView tvSubFilterTitle;
    @BindView(R.id.tv_selected_sort)
    TextView tvSelectedSort;
    @BindView(R.id.tv_selected_brand)
    TextView tvSelectedBrand;
    @BindView(R.id.tv_selected_category)
    TextView tvSelectedCategory;
    @BindView(R.id.tv_selected_attribute)
    TextView tvSelectedAttribute;
    @BindView(R.id.fl_sortby_button)
    FrameLayout flSortbyButton;
    @BindView(R.id.fl_brand_button)
    FrameLayout flBrandButton;
    @BindView(R.id.fl_categories_button)
    FrameLayout flCategoriesButton;
    @BindView(R.id.fl_attributes_button)
    FrameLayout flAttributesButton;
    @BindView(R.id.fl_rating_container)
    FrameLayout flRatingContainer;
    @BindView(R.id.fl_has_coupons_container)
    FrameLayout flHasCouponsContainer;
    @BindView(R.id.fl_has_answers_container)
    FrameLayout flHasAnswersContainer;
    @BindView(R.id.fl_has_photos_container)
    FrameLayout flHasPhotosContainer;
    @BindView(R.id.sw_has_coupons)
    Switch swHasCoupons;
    @BindView(R.id.sw_has_photos)
    Switch swHasPhotos;
    @BindView(R.id.sw_has_answers)
    Switch swHasAnswers;
    @BindView(R.id.five_stars_rating)
    FiveStarsView starFilter;
    /**
     * Working copy of the user's choices. Sub-filter Done and main Done change it in place, and
     * Clear replaces it. initViewWithType reads it without a null check, so both factories must
     * receive a non-null SelectedFilters.
     */
    private SelectedFilters selectedFilters;
    /**
     * Top-level categories, each with optional published_subcategories. The category row iterates
     * this list without a null check, so it must be supplied whenever that row can be shown.
     */
    private List<CategoryListItem> filterCategories;
    /**
     * Set only by the factory that takes a brand list, and null otherwise.
     */
    private List<Brand> filterBrands;
    /**
     * Set in onAttach and cleared in onDetach, so main Done reports only while the fragment is
     * attached.
     */
    private FilteringListener filteringListener;
    /**
     * Adapter of the open sub-filter panel, rebuilt each time a panel opens. It is null while the
     * main panel shows; sub-filter Done reads a selection only when it is non-null.
     */
    private SearchSubFiltersAdapter subFiltersAdapter;
    private int typeCode;
    /**
     * Preselected category and brand strings. When non-empty, they hide the matching row and
     * overwrite that selection on main Done.
     */
    private String preSelectedCategory;
    private String preSelectedBrand;
    /**
     * One of the TYPE_SUB_FILTER_* values while a sub-filter panel is open, and -1 otherwise.
     */
    private int lastActiveSubFilterType = -1;
    /**
     * Passed to the adapter only when the category list is built; the sort list always passes
     * false there and the brand list true. The default is true.
     */
    private boolean categoriesAreMultiSelectable = true;

    /**
     * Shows or hides each filter row for the current typeCode, then fills the row summaries and
     * switch states from selectedFilters. It runs from onCreateView and again after Clear, so it
     * must be callable with a fresh SelectedFilters. A typeCode that matches no case leaves every
     * row at the layout's own visibility.
     */
    private void initViewWithType() {

        switch (typeCode) {
            case 1:
                flSortbyButton.setVisibility(View.VISIBLE);
                flCategoriesButton.setVisibility(View.VISIBLE);
                flBrandButton.setVisibility(View.GONE);
                flAttributesButton.setVisibility(View.GONE);
                flHasCouponsContainer.setVisibility(View.GONE);
                flRatingContainer.setVisibility(View.GONE);
                flHasAnswersContainer.setVisibility(View.VISIBLE);
                flHasPhotosContainer.setVisibility(View.VISIBLE);
                break;

            case 6:
            case 4:
                flSortbyButton.setVisibility(View.VISIBLE);
                flCategoriesButton.setVisibility(View.GONE);
                flBrandButton.setVisibility(View.GONE);
                flAttributesButton.setVisibility(View.GONE);
                flHasCouponsContainer.setVisibility(View.GONE);
                flRatingContainer.setVisibility(View.GONE);
                flHasAnswersContainer.setVisibility(View.GONE);
                flHasPhotosContainer.setVisibility(View.GONE);
                break;

            case 8:
                flSortbyButton.setVisibility(View.VISIBLE);
                flCategoriesButton.setVisibility(View.VISIBLE);
                flBrandButton.setVisibility(View.GONE);
                flAttributesButton.setVisibility(View.GONE);
                flHasCouponsContainer.setVisibility(View.GONE);
                flRatingContainer.setVisibility(View.GONE);
                flHasAnswersContainer.setVisibility(View.GONE);
                flHasPhotosContainer.setVisibility(View.GONE);
                break;

            // This case hides every row, leaving only the panel's buttons usable.
            case 666:
                flSortbyButton.setVisibility(View.GONE);
                flCategoriesButton.setVisibility(View.GONE);
                flBrandButton.setVisibility(View.GONE);
                flAttributesButton.setVisibility(View.GONE);
                flHasCouponsContainer.setVisibility(View.GONE);
                flRatingContainer.setVisibility(View.GONE);
                flHasAnswersContainer.setVisibility(View.GONE);
                flHasPhotosContainer.setVisibility(View.GONE);
                break;

            case 999999:
                flSortbyButton.setVisibility(View.VISIBLE);
                flCategoriesButton.setVisibility(View.VISIBLE);
                flBrandButton.setVisibility(View.VISIBLE);
                flAttributesButton.setVisibility(View.GONE);
                flHasCouponsContainer.setVisibility(View.VISIBLE);
                flRatingContainer.setVisibility(View.VISIBLE);
                flHasAnswersContainer.setVisibility(View.GONE);
                flHasPhotosContainer.setVisibility(View.GONE);
                break;

            case 9:
                flSortbyButton.setVisibility(View.VISIBLE);
                flCategoriesButton.setVisibility(View.VISIBLE);
                flBrandButton.setVisibility(View.GONE);
                flAttributesButton.setVisibility(View.GONE);
                flHasCouponsContainer.setVisibility(View.GONE);
                flRatingContainer.setVisibility(View.VISIBLE);
                flHasAnswersContainer.setVisibility(View.GONE);
                flHasPhotosContainer.setVisibility(View.GONE);
                break;

        }

        // These checks run after the switch so that a preselection hides its row whatever the type
        // case chose; main Done supplies that value instead.
        if (!TextUtils.isEmpty(preSelectedBrand)) {

            flBrandButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(preSelectedCategory)) {

            flCategoriesButton.setVisibility(View.GONE);
        }

        // With no sort chosen, the summary shows the relevance label rather than an empty field.
        SubFilterObject sortBy = selectedFilters.selectedSortBy;
        if (sortBy != null) {

            tvSelectedSort.setText(sortBy.visibleText);
        } else {

            tvSelectedSort.setText(R.string.relevance_cap);
        }

        // Only a null list falls back to the all label. Otherwise the first entry's text is shown,
        // followed by ", ..." when there are more entries: categories Shoes and Bags give "Shoes ,
        // ...", and Shoes alone gives "Shoes " with a trailing space.
        List<SubFilterObject> subFilters = selectedFilters.selectedCategories;
        if (subFilters != null) {

            tvSelectedCategory.setText(String.format("%s %s", subFilters.get(0).visibleText, selectedFilters.selectedCategories.size() > 1 ? ", ..." : ""));
        } else {

            tvSelectedCategory.setText(R.string.all_cap);
        }

        // Unlike categories, brands show every name joined by AppUtils.join, and an empty list is
        // treated like null.
        subFilters = selectedFilters.selectedBrands;
        if (subFilters != null && subFilters.size() > 0) {

            tvSelectedBrand.setText(AppUtils.join(selectedFilters.selectedBrands));
        } else {

            tvSelectedBrand.setText(R.string.all_cap);
        }

        swHasCoupons.setChecked(selectedFilters.hasCoupons);
        // The star setup sits in its own try block. If it throws, the trace is printed and the
        // answers and photos switches below are still set.
        try {
            starFilter.setStarSize(30);
            starFilter.setUseMatchWidth(true);
            starFilter.setStarRightMargin(5);
            starFilter.setTouchable(true);
            // The minimum rating is stored as an int and widened to float for the star view; main
            // Done truncates it back with intValue.
            starFilter.setAverageStars((float) selectedFilters.selectedMinRating);
            // Swiping right over the rating row selects the full five stars
            flRatingContainer.setOnTouchListener(new OnSwipeTouchListener(Application.getAppContext()) {

                @Override
                public void onSwipeTop() {

                }

                @Override
                public void onSwipeRight() {

                    starFilter.setAverageStars(5f);
                }

                @Override
                public void onSwipeLeft() {

                }

                @Override
                public void onSwipeBottom() {

                }
            });
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        swHasAnswers.setChecked(selectedFilters.hasAnswers);
        swHasPhotos.setChecked(selectedFilters.hasPhotos);
    }

    /**
     * One handler serves both panels. The three row buttons open a sub-filter list, and the four
     * text buttons clear, finish, confirm a sub-filter or go back.
     */
    @OnClick({R.id.fl_brand_button, R.id.fl_categories_button, R.id.fl_sortby_button,
            R.id.tv_clear, R.id.tv_done, R.id.tv_back, R.id.tv_done_sub_filter})
    public void onClick(View v) {

        List<SubFilterObject> subFiltersList;
        LinearLayoutManager layoutManager;
        switch (v.getId()) {

            // The sort options depend on typeCode. Each option's second argument is the sort key
            // that ends up in selectedSortBy, and the first option is the relevancy choice. A
            // typeCode not listed here opens an empty list.
            case R.id.fl_sortby_button:
                subFiltersList = new ArrayList<>();

                if (typeCode == 999999) {

                    subFiltersList.add(new SubFilterObject(getString(R.string.relevancy_cap), "marketplace_product", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.most_discussed_cap), "marketplace_product_discussion_count_desc", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.highest_rated_cap), "marketplace_product_average_stars_desc", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.newest_cap), "marketplace_product_created_at_desc", null, null));
                } else if (typeCode == 4) {

                    subFiltersList.add(new SubFilterObject(getString(R.string.relevancy_cap), "media", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.most_popular_cap), "media_like_count_desc", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.newest_cap), "media_timestamp_desc", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.oldest_cap), "media_timestamp_asc", null, null));
                } else if (typeCode == 6) {

                    subFiltersList.add(new SubFilterObject(getString(R.string.relevancy_cap), "marketplace_productlist", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.newest_cap), "marketplace_productlist_timestamp_desc", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.oldest_cap), "marketplace_productlist_timestamp_asc", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.most_popular_cap), "marketplace_productlist_like_count_desc", null, null));
                } else if (typeCode == 8) {

                    subFiltersList.add(new SubFilterObject(getString(R.string.relevancy_cap), "hub_post", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.newest_cap), "hub_post_published_desc", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.oldest_cap), "hub_post_published_asc", null, null));
                } else if (typeCode == 1) {

                    subFiltersList.add(new SubFilterObject(getString(R.string.relevancy_cap), "marketplace_question", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.newest_cap), "marketplace_question_timestamp_desc", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.oldest_cap), "marketplace_question_timestamp_asc", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.most_answers_cap), "marketplace_question_answer_count_desc", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.most_popular_cap), "marketplace_question_like_count_desc", null, null));
                } else if (typeCode == 9) {
                    // Here the relevancy entry carries a null key, unlike the other types, where
                    // relevancy has a plain key.
                    subFiltersList.add(new SubFilterObject(getString(R.string.relevancy_cap), null, null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.most_recent_cap), "timestamp", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.highest_rated_cap), "stars", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.most_popular_cap), "like_count", null, null));
                    subFiltersList.add(new SubFilterObject(getString(R.string.photo_count_cap), "photo_count", null, null));

                }

                // A new layout manager and adapter are built on every opening, so a selection made
                // earlier in an abandoned panel is not carried over. Only the summary label and
                // selectedFilters keep earlier choices.
                layoutManager = new LinearLayoutManager(getActivity());
                subFiltersRecycler.setLayoutManager(layoutManager);
                subFiltersAdapter = new SearchSubFiltersAdapter(getActivity(), subFiltersList, null, null, false, true);
                subFiltersRecycler.setAdapter(subFiltersAdapter);
                // Recording the type before swapping panels is what lets sub-filter Done route the
                // selection to the sort field.
                lastActiveSubFilterType = TYPE_SUB_FILTER_SORT;
                rootSearchFilter.setVisibility(View.GONE);
                llSubFiltersContainer.setVisibility(View.VISIBLE);
                tvSubFilterTitle.setText(R.string.sort_by_ucase);
                break;

            // The category list starts with an "all categories" entry whose key is empty. Each
            // named category follows with its named subcategories nested inside it, and each
            // subcategory carries its parent's id as the fourth argument. A category without a
            // name is skipped together with its subcategories.
            case R.id.fl_categories_button:
                subFiltersList = new ArrayList<>();
                subFiltersList.add(new SubFilterObject(getString(R.string.all_categories_cap), "", null, null));
                for (CategoryListItem category : filterCategories) {
                    List<SubFilterObject> filters = new ArrayList<>();
                    if (category.published_subcategories != null && category.published_subcategories.size() > 0) {

                        for (CategoryListItem subFilter : category.published_subcategories) {

                            if (!TextUtils.isEmpty(subFilter.name)) {

                                filters.add(new SubFilterObject(subFilter.name, String.valueOf(subFilter.id), null, String.valueOf(category.id)));
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(category.name)) {

                        subFiltersList.add(new SubFilterObject(category.name, String.valueOf(category.id), filters, null));
                    }
                }
                layoutManager = new LinearLayoutManager(getActivity());
                subFiltersRecycler.setLayoutManager(layoutManager);
                subFiltersAdapter = new SearchSubFiltersAdapter(getActivity(), subFiltersList, null, null, categoriesAreMultiSelectable, true);
                subFiltersRecycler.setAdapter(subFiltersAdapter);
                lastActiveSubFilterType = TYPE_SUB_FILTER_CATEGORY;
                rootSearchFilter.setVisibility(View.GONE);
                llSubFiltersContainer.setVisibility(View.VISIBLE);
                tvSubFilterTitle.setText(R.string.categories_ucase);
                break;

            case R.id.fl_brand_button:
                subFiltersList = new ArrayList<>();
                // As with categories, the list begins with an "all brands" entry with an empty
                // key, and brands with empty names are skipped. Brands are always
                // multi-selectable.
                subFiltersList.add(new SubFilterObject(getString(R.string.all_brands_cap), "", null, null));
                // Brand entries come from filterBrands, which only the factory that takes a brand
                // list supplies. The preselection factory leaves it null, so only "All brands" shows.
                if (filterBrands != null) for (Brand brand : filterBrands) {
                    if (!TextUtils.isEmpty(brand.name)) {

                        subFiltersList.add(new SubFilterObject(brand.name, String.valueOf(brand.id), null, null));
                    }
                }
                layoutManager = new LinearLayoutManager(getActivity());
                subFiltersRecycler.setLayoutManager(layoutManager);
                subFiltersAdapter = new SearchSubFiltersAdapter(getActivity(), subFiltersList, null, null, true, true);
                subFiltersRecycler.setAdapter(subFiltersAdapter);
                lastActiveSubFilterType = TYPE_SUB_FILTER_BRAND;
                rootSearchFilter.setVisibility(View.GONE);
                llSubFiltersContainer.setVisibility(View.VISIBLE);
                tvSubFilterTitle.setText(R.string.brands_ucase);
                break;

            // Resets every choice by replacing selectedFilters and re-running initViewWithType,
            // which also resets the switches and stars. It then posts ClearFiltersEvent on the
            // application event bus. The listener is not called, so the host learns of the reset
            // only through that event.
            case R.id.tv_clear:
                selectedFilters = new SelectedFilters();
                initViewWithType();

                Application.getEventBus().post(new ApiEvents.ClearFiltersEvent());
                break;

            // Main Done copies the live switch and star values into selectedFilters, because
            // toggling them does not update the object. It also stamps the typeCode and then
            // passes the same instance to the listener. For example, 3.5 stars becomes
            // selectedMinRating 3.
            case R.id.tv_done:
                if (filteringListener != null) {

                    selectedFilters.hasCoupons = swHasCoupons.isChecked();
                    selectedFilters.hasPhotos = swHasPhotos.isChecked();
                    selectedFilters.hasAnswers = swHasAnswers.isChecked();
                    selectedFilters.selectedMinRating = starFilter.getAverageStars().intValue();
                    selectedFilters.typeCode = typeCode;

                    // A preselection replaces any brand or category choice with a one-entry list
                    // whose visible text and key are both the preselected string.
                    if (!TextUtils.isEmpty(preSelectedBrand)) {
                        List<SubFilterObject> list = new ArrayList<>();
                        list.add(new SubFilterObject(preSelectedBrand, preSelectedBrand, null, null));
                        selectedFilters.selectedBrands = list;
                    }

                    if (!TextUtils.isEmpty(preSelectedCategory)) {
                        List<SubFilterObject> list = new ArrayList<>();
                        list.add(new SubFilterObject(preSelectedCategory, preSelectedCategory, null, null));
                        selectedFilters.selectedCategories = list;
                    }

                    filteringListener.onFilterDoneClickled(selectedFilters);
                }
                break;

            // Sub-filter Done joins the adapter's selected entries into one label. An empty label
            // means nothing was selected: the summary falls back to its default text, and the
            // matching field of selectedFilters keeps its previous value.
            case R.id.tv_done_sub_filter:
                if (subFiltersAdapter != null) {

                    String res = AppUtils.join(subFiltersAdapter.getSelectedFiters());
                    if (lastActiveSubFilterType == TYPE_SUB_FILTER_SORT) {

                        if (!TextUtils.isEmpty(res)) {

                            tvSelectedSort.setText(res);
                            // Only the first selected sort entry is stored, even though the label
                            // shows the joined text of all selected entries.
                            selectedFilters.selectedSortBy = subFiltersAdapter.getSelectedFiters().get(0);
                        } else {

                            tvSelectedSort.setText(R.string.relevance_cap);
                        }
                    } else if (lastActiveSubFilterType == TYPE_SUB_FILTER_CATEGORY) {

                        if (!TextUtils.isEmpty(res)) {

                            tvSelectedCategory.setText(res);
                            selectedFilters.selectedCategories = subFiltersAdapter.getSelectedFiters();
                            // Only the "All" entry selected means no category filter
                            if (selectedFilters.selectedCategories.size() == 1) {

                                // The all entry is recognised by whether its visible text contains
                                // the all_cap string, not by its empty key.
                                if (selectedFilters.selectedCategories.get(0).visibleText.contains(getString(R.string.all_cap))) {

                                    selectedFilters.selectedCategories = null;
                                }
                            }
                        } else {

                            tvSelectedCategory.setText(R.string.all_cap);
                        }
                    } else if (lastActiveSubFilterType == TYPE_SUB_FILTER_BRAND) {

                        if (!TextUtils.isEmpty(res)) {

                            tvSelectedBrand.setText(res);
                            selectedFilters.selectedBrands = subFiltersAdapter.getSelectedFiters();
                            // The same rule applies as for categories: a lone entry whose text
                            // contains the all_cap string clears the brand filter to null.
                            if (selectedFilters.selectedBrands.size() == 1) {

                                if (selectedFilters.selectedBrands.get(0).visibleText.contains(getString(R.string.all_cap))) {

                                    selectedFilters.selectedBrands = null;
                                }
                            }
                        } else {

                            tvSelectedBrand.setText(R.string.all_cap);
                        }
                    } else if (lastActiveSubFilterType == TYPE_SUB_FILTER_ATTRIBUTE) {

                        if (!TextUtils.isEmpty(res)) {

                            tvSelectedAttribute.setText(res);
                        } else {

                            tvSelectedAttribute.setText(R.string.all_cap);
                        }
                    } else if (lastActiveSubFilterType == TYPE_SUB_FILTER_BRAND) {

                        if (!TextUtils.isEmpty(res)) {

                            tvSelectedBrand.setText(res);
                            selectedFilters.selectedBrands = subFiltersAdapter.getSelectedFiters();
                        } else {

                            tvSelectedBrand.setText(R.string.all_cap);
                        }
                    }

                }
                // Leaving the sub-filter panel always drops the adapter and resets the type to -1,
                // so the next Done press on a panel cannot reuse a stale selection.
                subFiltersAdapter = null;
                lastActiveSubFilterType = -1;
                rootSearchFilter.setVisibility(View.VISIBLE);
                llSubFiltersContainer.setVisibility(View.GONE);
                break;

            // Back closes the sub-filter panel without touching selectedFilters or any summary
            // label, so the panel's selection is discarded.
            case R.id.tv_back:
                subFiltersAdapter = null;
                lastActiveSubFilterType = -1;
                rootSearchFilter.setVisibility(View.VISIBLE);
                llSubFiltersContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the fragment for searches that show a brand list. No preselected brand or category is
     * stored, so both rows follow the typeCode rules.
     */
    public static SearchFiltersFragment newInstance(int typeCode, SelectedFilters filters, ArrayList<CategoryListItem> categories, ArrayList<Brand> brands) {
        SearchFiltersFragment fragment = new SearchFiltersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_CODE, typeCode);
        args.putParcelable(ARG_SELECTED_FILTERS, filters);
        args.putParcelableArrayList(ARG_FILTER_CATEGORIES, categories);
        args.putParcelableArrayList(ARG_FILTER_BRANDS, brands);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment with a preselected brand and category instead of a brand list. The brand
     * row, if shown, then offers only the all entry.
     */
    public static SearchFiltersFragment newInstance(int typeCode, SelectedFilters filters, ArrayList<CategoryListItem> categories, String preSelectedBrand, String preSelectedCategory) {
        SearchFiltersFragment fragment = new SearchFiltersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_CODE, typeCode);
        args.putParcelable(ARG_SELECTED_FILTERS, filters);
        args.putParcelableArrayList(ARG_FILTER_CATEGORIES, categories);
        args.putString(ARG_PRE_SELECTED_BRAND, preSelectedBrand);
        args.putString(ARG_PRE_SELECTED_CATEGORY, preSelectedCategory);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each field is read from the Bundle before onCreateView runs initViewWithType. The
        // containsKey checks leave the fields null for keys that the chosen factory did not write.
        if (getArguments() != null) {

            typeCode = getArguments().getInt(ARG_TYPE_CODE);
            selectedFilters = getArguments().getParcelable(ARG_SELECTED_FILTERS);
            filterCategories = getArguments().getParcelableArrayList(ARG_FILTER_CATEGORIES);
            if (getArguments().containsKey(ARG_FILTER_BRANDS)) {

                filterBrands = getArguments().getParcelableArrayList(ARG_FILTER_BRANDS);
            }
            if (getArguments().containsKey(ARG_PRE_SELECTED_BRAND)) {

                preSelectedBrand = getArguments().getString(ARG_PRE_SELECTED_BRAND);
            }
            if (getArguments().containsKey(ARG_PRE_SELECTED_CATEGORY)) {

                preSelectedCategory = getArguments().getString(ARG_PRE_SELECTED_CATEGORY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views must be bound before initViewWithType runs, because that method touches the bound
        // fields directly.
        View v = inflater.inflate(R.layout.fragment_search_filters, container, false);
        baseUnbinder = ButterKnife.bind(this, v);
        initViewWithType();
        return v;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // Failing fast here means filteringListener is non-null for the whole attached lifetime,
        // so main Done can always deliver its result.
        if (context instanceof FilteringListener) {

            filteringListener = (FilteringListener) context;
        } else {

            throw new RuntimeException(context.toString() + " must implement FilteringListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        filteringListener = null;
    }

    /**
     * Takes effect the next time the category list opens, because the value is read only when that
     * adapter is built.
     */
    public void setCategoriesAreMultiSelectable(boolean categoriesAreMultiSelectable) {
        this.categoriesAreMultiSelectable = categoriesAreMultiSelectable;
    }

    /**
     * The host receives the fragment's own SelectedFilters instance, which later Clear or Done
     * actions in this fragment may replace or change.
     */
    public interface FilteringListener {

        void onFilterDoneClickled(SelectedFilters selectedFilters);
    }
}

/*
 * Runs the onboarding step where the user picks homepage interests. Category chips move between a
 * selected list, a recommended list and one section per parent category. The
 * HomepageFiltersLoadedEvent handler fills the selected and recommended lists, and the
 * CategoriesLoadedEvent handler builds the category sections. Both handlers use
 * alreadySelectedOrRecommended to drop ids already shown elsewhere. Tapping a chip moves it
 * between lists, and each move sends the whole selection through postMySelecteds. The search box
 * and its clear button rebuild the recommended and category lists with a lowercase substring
 * filter, and submit or skip both open OnboardingSocialNetworkActivity.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.CategoriesLoadedEvent;
import com.ixlaza.api.ApiEvents.HomepageFiltersErrorEvent;
import com.ixlaza.api.ApiEvents.HomepageFiltersLoadedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.account.MyHomepageFiltersRequest;
import com.ixlaza.model.account.MyHomepageFiltersResponse;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.ui.fragment.FeedFiltersInfoDialogFragment;
import com.ixlaza.ui.view.QuestionTopicLayout;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class OnboardingInterestsActivity extends BaseActivity {

    /**
     * Upper bound on selected chips. The select handler refuses taps at this count, and the
     * counter shows it as the denominator, e.g. "4/10".
     */
    private static final int MAX_INTEREST = 10;
    @BindView(R.id.tl_selected_filters)
    QuestionTopicLayout tlSelectedFilters;
    @BindView(R.id.tv_selecteds_empty)
    TextView tvSelectedsEmpty;
    @BindView(R.id.tl_recommended_filters)
    QuestionTopicLayout tlRecommendedFilters;
    @BindView(R.id.tv_recommends_empty)
    TextView tvRecommendsEmpty;
    @BindView(R.id.ll_custom_categories)
    LinearLayout llCustomCategories;
    @BindView(R.id.et_search)
    EditText etSearchCategories;
    @BindView(R.id.iv_delete_search)
    ImageView ivDeleteSearch;
    @BindView(R.id.tv_interest_counter)
    TextView tvInterestCounter;
    @BindView(R.id.b_submit)
    Button bSubmit;

    /**
     * Maps the id of each category picked from a list to the layout its chip was taken from, so
     * deselecting can put a new chip back there. List rebuilds skip every id in this map, so a
     * selected category is not shown twice.
     */
    private Map<Long, QuestionTopicLayout> categoryIdFilterMap = new HashMap<>();
    /**
     * Ids shown as selected by the server or as recommended. CategoriesLoadedEvent removes these
     * from the category sections, so it only prunes ids recorded before that event is handled.
     */
    private Set<Long> alreadySelectedOrRecommended = new HashSet<>();
    /**
     * Recommended categories after HomepageFiltersLoadedEvent has dropped the server-selected ids.
     * This is null until that event, and fillRecommendedSection treats null as empty.
     */
    private List<CategoryListItem> recommendedCategories;
    /**
     * Parent categories whose subcategories become chips. This is null until
     * CategoriesLoadedEvent, so earlier rebuilds show no sections.
     */
    private List<CategoryListItem> parentCategories;
    private AccountsMeSettings accountsMeSettings;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_interests);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.my_homepage_cap));
        showShimmeringProgress();

        ApiClient.getInstance()
                .loadHomepageFilters();
        accountsMeSettings = AppUtils.getAccountSettings();

        // The counter starts at zero, and submit stays off until the selected-list listener sees
        // at least three chips.
        tvInterestCounter.setText(String.format("0/%d", MAX_INTEREST));
        bSubmit.setEnabled(false);

        // Keeps the empty label in step with the recommended chips: an added chip hides it, and
        // removing the last chip shows it again.
        tlRecommendedFilters.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
                tvRecommendsEmpty.setVisibility(View.GONE);
                tlRecommendedFilters.setVisibility(View.VISIBLE);
            }

            @Override public void onChildViewRemoved(View parent, View child) {
                if (tlRecommendedFilters.getChildCount() == 0) {
                    tvRecommendsEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvRecommendsEmpty.setVisibility(View.GONE);
                }
            }
        });

        // Each add or remove in the selected list updates the counter and gates submit. With 2
        // chips it reads "2/10" and submit is off; with 3 it reads "3/10" and submit turns on.
        tlSelectedFilters.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
                tvSelectedsEmpty.setVisibility(View.GONE);
                tlSelectedFilters.setVisibility(View.VISIBLE);

                tvInterestCounter.setText(String.format(
                        "%d/%d",
                        tlSelectedFilters.getChildCount(),
                        MAX_INTEREST
                ));
                if (tlSelectedFilters.getChildCount() < 3) {
                    bSubmit.setEnabled(false);
                } else {
                    bSubmit.setEnabled(true);
                }

            }

            @Override public void onChildViewRemoved(View parent, View child) {
                if (tlSelectedFilters.getChildCount() == 0) {
                    tvSelectedsEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvSelectedsEmpty.setVisibility(View.GONE);
                }
                tvInterestCounter.setText(String.format(
                        "%d/%d",
                        tlSelectedFilters.getChildCount(),
                        MAX_INTEREST
                ));
                if (tlSelectedFilters.getChildCount() < 3) {
                    bSubmit.setEnabled(false);
                } else {
                    bSubmit.setEnabled(true);
                }
            }
        });

        etSearchCategories.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Non-empty text rebuilds the lists with the lowercased text, which is matched as a
            // substring of lowercased names. Empty text rebuilds them unfiltered.
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);

                    generateCategorySections(s.toString()
                            .toLowerCase());
                    fillRecommendedSection(s.toString()
                            .toLowerCase());
                } else {
                    ivDeleteSearch.setVisibility(View.GONE);
                    generateCategorySections(null);
                    fillRecommendedSection(null);
                }
            }
        });

        // Info button at the right of the action bar: 30dp square, 5dp padding and a 10dp right
        // margin. Tapping it opens the feed filters info dialog.
        WordImageView rightButton = new WordImageView(this);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                AppUtils.dpToPx(30),
                AppUtils.dpToPx(30)
        );
        rp.setMargins(0, 0, AppUtils.dpToPx(10), 0);
        rightButton.setLayoutParams(rp);
        rightButton.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));

        rightButton.setImageResource(2131231405);
        rightButton.setColorFilter(ContextCompat.getColor(this, R.color.dark_text));
        rightButton.setText(getString(R.string.label_info));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                new FeedFiltersInfoDialogFragment().show(getSupportFragmentManager(), "snap_tooltip");
            }
        });
        showOnboardingAppBarV2();
        addRightViewToActionBar(rightButton);

        AnalyticsTracker.trackScreen("Onboarding Feed Filters", null);
    }

    @OnClick
    void onDeleteSearchClicked() {
        // setText("") reaches afterTextChanged with length 0, which rebuilds both lists with null;
        // they are also rebuilt here with null to show everything again.
        etSearchCategories.setText("");
        ivDeleteSearch.setVisibility(View.GONE);
        generateCategorySections(null);
        fillRecommendedSection(null);
        AppUtils.hideKeyboard(this, etSearchCategories);
        etSearchCategories.clearFocus();
    }

    /**
     * Rebuilds every category section from scratch, using only parents with at least one published
     * subcategory. filterText is passed on unchanged, so callers must lowercase it.
     */
    private void generateCategorySections(String filterText) {
        llCustomCategories.removeAllViews();
        if (parentCategories != null) {
            for (CategoryListItem category : parentCategories) {
                if (category.published_subcategories != null && category.published_subcategories.size() > 0) {
                    generateParentCategorySection(category, filterText);
                }
            }
        }
    }

    /**
     * Inflates one titled section and adds chips for subcategories that match filterText and are
     * not in categoryIdFilterMap. The section is attached only if at least one chip was added, so
     * a search with no match under a parent hides that parent. Example: filterText "shoe" keeps
     * "Running Shoes", because the name is lowercased before the substring check.
     */
    private void generateParentCategorySection(CategoryListItem category, String filterText) {
        LinearLayout parentLayout;
        LayoutInflater inflater = LayoutInflater.from(this);
        parentLayout = (LinearLayout) inflater.inflate(R.layout.item_homepage_filter_setting, null);

        TextView tvName = parentLayout.findViewById(R.id.tv_filter_header);
        tvName.setText(category.name);

        QuestionTopicLayout tlFilters = parentLayout.findViewById(R.id.tl_filters);

        for (CategoryListItem childCategory : category.published_subcategories) {
            if (TextUtils.isEmpty(filterText) || childCategory.name.toLowerCase()
                    .contains(filterText)) {
                if (!categoryIdFilterMap.containsKey(childCategory.id)) {
                    addCategoryToFilterGroup(childCategory, tlFilters);
                }
            }
        }

        if (tlFilters.getChildCount() > 0) {
            llCustomCategories.addView(parentLayout);
        }
    }

    /**
     * Creates an unselected, gray-bordered chip that keeps its category in the view tag; the click
     * handlers and postMySelecteds read the category back from there.
     */
    private void addCategoryToFilterGroup(final CategoryListItem category, final QuestionTopicLayout filterGroup) {
        final TextView filterCheckBox = new TextView(new ContextThemeWrapper(
                this,
                R.style.SectionClickable
        ), null, 0);
        filterCheckBox.setText(category.name);
        filterCheckBox.setTag(category);
        filterCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        ViewGroup.MarginLayoutParams flowLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                AppUtils.dpToPx(36)
        );
        flowLayoutParams.rightMargin = AppUtils.dpToPx(15);
        flowLayoutParams.topMargin = AppUtils.dpToPx(15);
        filterCheckBox.setBackgroundResource(R.drawable.rounded_white_gray_border);
        filterCheckBox.setTextColor(this.getResources()
                .getColor(R.color.inf_black));
        filterCheckBox.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
        filterCheckBox.setGravity(Gravity.CENTER);
        filterCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Selecting is refused once ten chips are selected; a message is shown and nothing
                // moves.
                if (tlSelectedFilters.getChildCount() >= MAX_INTEREST) {
                    DialogUtils.showMessage(
                            OnboardingInterestsActivity.this,
                            OnboardingInterestsActivity.this.getString(R.string.max_number_of_filters_reached)
                    );
                } else {
                    CategoryListItem category = (CategoryListItem) view.getTag();
                    // The origin layout is recorded before removeView, because getParent() returns
                    // null once the chip is detached.
                    categoryIdFilterMap.put(category.id, (QuestionTopicLayout) view.getParent());
                    ((ViewGroup) view.getParent()).removeView(view);
                    // The tapped chip itself is not moved; a new blue chip is created in the
                    // selected list. The request is sent after that, so it includes the new id.
                    addCategoryToMyFilters(category);
                    postMySelecteds();
                }
            }
        });
        filterGroup.addView(filterCheckBox, flowLayoutParams);
    }

    /**
     * Rebuilds the recommended chips with the same filter and selection rules as the category
     * sections. Every id shown is also added to alreadySelectedOrRecommended.
     */
    private void fillRecommendedSection(String filterText) {
        tlRecommendedFilters.removeAllViews();
        // With no recommendations only the empty label changes; the chip layout was already
        // emptied above.
        if (recommendedCategories == null || recommendedCategories.size() == 0) {
            tvRecommendsEmpty.setVisibility(View.VISIBLE);
        } else {
            for (CategoryListItem recommended : recommendedCategories) {
                if (TextUtils.isEmpty(filterText) || recommended.name.toLowerCase()
                        .contains(filterText)) {
                    if (!categoryIdFilterMap.containsKey(recommended.id)) {
                        alreadySelectedOrRecommended.add(recommended.id);
                        addCategoryToFilterGroup(recommended, tlRecommendedFilters);
                    }
                }
            }
            // Visibility is set from the final count, so a filter that matches nothing shows the
            // empty label and hides the layout. The hierarchy listener never hides the layout on
            // its own.
            if (tlRecommendedFilters.getChildCount() > 0) {
                tvRecommendsEmpty.setVisibility(View.GONE);
                tlRecommendedFilters.setVisibility(View.VISIBLE);
            } else {
                tvRecommendsEmpty.setVisibility(View.VISIBLE);
                tlRecommendedFilters.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a selected, blue-bordered chip in the selected list. It is used both for categories
     * the server returns as selected and for chips the user picks.
     */
    private void addCategoryToMyFilters(final CategoryListItem category) {
        final TextView filterCheckBox = new TextView(new ContextThemeWrapper(
                this,
                R.style.SectionClickable
        ), null, 0);
        filterCheckBox.setText(category.name);
        filterCheckBox.setTag(category);
        filterCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        ViewGroup.MarginLayoutParams flowLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                AppUtils.dpToPx(36)
        );
        flowLayoutParams.rightMargin = AppUtils.dpToPx(15);
        flowLayoutParams.topMargin = AppUtils.dpToPx(15);
        filterCheckBox.setBackgroundResource(R.drawable.rounded_white_blue_border);
        filterCheckBox.setTextColor(this.getResources()
                .getColor(R.color.blue));
        filterCheckBox.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
        filterCheckBox.setGravity(Gravity.CENTER);
        filterCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Deselecting is refused while three or fewer are selected, so taps never take the
                // list below three. Example: with 4 chips, one can be removed, leaving 3; after
                // that, further taps only show the message.
                if (tlSelectedFilters.getChildCount() <= 3) {
                    DialogUtils.showMessage(
                            OnboardingInterestsActivity.this,
                            OnboardingInterestsActivity.this
                                    .getString(R.string.have_to_select_at_least_3_filter)
                    );
                } else {
                    CategoryListItem category = (CategoryListItem) view.getTag();
                    // A chip picked from a category section goes back to its recorded layout and
                    // leaves the map, so rebuilds show it again. A chip with no map entry, such as
                    // one loaded from the server, goes to the recommended list.
                    if (categoryIdFilterMap.containsKey(category.id)) {
                        QuestionTopicLayout topicLayout = categoryIdFilterMap.get(category.id);
                        Objects.requireNonNull(topicLayout);
                        addCategoryToFilterGroup(category, topicLayout);
                        categoryIdFilterMap.remove(category.id);
                    } else {
                        addCategoryToFilterGroup(category, tlRecommendedFilters);
                    }
                    // The chip is removed only after its replacement exists, and before
                    // postMySelecteds, so the request no longer holds this id.
                    tlSelectedFilters.removeView(view);
                    postMySelecteds();
                }
            }
        });
        tlSelectedFilters.addView(filterCheckBox, flowLayoutParams);
    }

    /**
     * Sends the complete current selection rather than a change: the ids of all selected chips in
     * their on-screen order. The same categories are reported to analytics, and
     * HomepageActivity.updateAll is set.
     */
    private void postMySelecteds() {
        HomepageActivity.updateAll = true;
        final MyHomepageFiltersRequest myHomepageFiltersRequest = new MyHomepageFiltersRequest();
        final List<CategoryListItem> interests = new ArrayList<>();
        for (int i = 0; i < tlSelectedFilters.getChildCount(); i++) {
            View child = tlSelectedFilters.getChildAt(i);
            myHomepageFiltersRequest.manually_added.add(((CategoryListItem) child.getTag()).id);
            interests.add(((CategoryListItem) child.getTag()));
        }
        AnalyticsTracker.trackFavoriteCategories(interests);
        ApiClient.getInstance()
                .updateMyHomepageFilters(myHomepageFiltersRequest);
    }

    @OnClick void onSubmitClicked() {
        goToNextScreeen();
    }

    /**
     * Skipping only adds an analytics event; navigation is the same as submit. Chips already
     * tapped were sent when they were tapped.
     */
    @OnClick void onSkipClicked() {
        AnalyticsTracker.trackSkip("interests");
        goToNextScreeen();
    }

    /**
     * Unregisters from the application event bus before leaving. The activity is not finished
     * here, so it stays behind the next screen.
     */
    public void goToNextScreeen() {
        Application.getEventBus().unregister(this);
        Intent intent = new Intent(OnboardingInterestsActivity.this, OnboardingSocialNetworkActivity.class);
        startActivity(intent);
    }

    /**
     * Server-selected categories become chips in the selected list and are recorded in
     * alreadySelectedOrRecommended. Recommendations that repeat them are removed from
     * event.data.recommended in place; the list is then stored and shown unfiltered. A null data
     * only hides the progress.
     */
    public void onEvent(HomepageFiltersLoadedEvent event) {
        hideProgressDialog();
        if (event.data != null) {
            if (event.data.manuallyAdded == null || event.data.manuallyAdded.size() == 0) {
                tvSelectedsEmpty.setVisibility(View.VISIBLE);
            } else {
                tvSelectedsEmpty.setVisibility(View.GONE);
                tlSelectedFilters.setVisibility(View.VISIBLE);
                for (CategoryListItem manuallyAdd : event.data.manuallyAdded) {
                    alreadySelectedOrRecommended.add(manuallyAdd.id);
                    addCategoryToMyFilters(manuallyAdd);
                }
            }

            for (Iterator<CategoryListItem> iterator = event.data.recommended.iterator(); iterator.hasNext(); ) {
                CategoryListItem recomendedFilter = iterator.next();
                if (alreadySelectedOrRecommended.contains(recomendedFilter.id)) {
                    iterator.remove();
                }
            }
            recommendedCategories = event.data.recommended;
            fillRecommendedSection(null);
        }
        ApiClient2.getInstance()
                .unregister(this);
    }

    /**
     * Removes, in place, every subcategory whose id is already recorded as selected or
     * recommended. It then rebuilds the sections without a filter, even if the search box holds
     * text. Parents with null subcategories are left as they are and skipped later by
     * generateCategorySections.
     */
    public void onEvent(CategoriesLoadedEvent event) {
        for (CategoryListItem category : event.data) {
            if (category.published_subcategories == null) {
                continue;
            }
            for (Iterator<CategoryListItem> iterator = category.published_subcategories.iterator(); iterator.hasNext(); ) {
                CategoryListItem categoryListItem = iterator.next();
                if (alreadySelectedOrRecommended.contains(categoryListItem.id)) {
                    iterator.remove();
                }
            }
        }
        parentCategories = event.data;
        generateCategorySections(null);
    }

    public void onEvent(HomepageFiltersErrorEvent event) {
        hideProgressDialog();
        // Shows the server message when there is one, otherwise a generic load error. Confirming
        // either dialog finishes the activity.
        if (event == null || event.data == null || TextUtils.isEmpty(event.data.getMessage())) {
            showError(
                    getString(R.string.error_on_homepage_filters_load),
                    false,
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }
            );
        } else {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }
}

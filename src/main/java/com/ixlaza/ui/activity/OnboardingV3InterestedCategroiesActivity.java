/*
 * Lets the user pick exactly MIN_INTEREST subcategories as interests during onboarding, then saves
 * them as homepage filters and opens the interested-products screen with the chosen ids. onCreate
 * requests the category tree, and CategoriesLoadedEvent draws it so that each parent with
 * published subcategories becomes a section of tappable chips. Chip taps toggle ids in
 * categoryIdFilterSet, the shared selection that survives each redraw, and update the submit
 * button's label and enabled state. The search field rebuilds all sections on each change,
 * filtering by name. A categories error skips ahead with an empty list.
 */
package com.ixlaza.ui.activity;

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
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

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

/**
 * Activity to pick interest categories during onboarding
 */
public class OnboardingV3InterestedCategroiesActivity extends BaseActivity {


    /**
     * Serves as both the cap and the required count: the tenth selection enables submit and an
     * eleventh is refused.
     */
    private static final int MIN_INTEREST = 10;

    private AccountsMeSettings accountsMeSettings;

    @BindView(R.id.ll_custom_categories)
    LinearLayout llCustomCategories;
    @BindView(R.id.et_search)
    EditText etSearchCategories;
    @BindView(R.id.iv_delete_search)
    ImageView ivDeleteSearch;
    @BindView(R.id.b_submit)
    Button bSubmit;
    
    /**
     * Top-level categories from the last CategoriesLoadedEvent, null until that event arrives.
     */
    private List<CategoryListItem> parentCategories;
    /**
     * Ids of the selected subcategories. Chips are rebuilt on every search but take their colour
     * from this set, so a selection persists across redraws.
     */
    private final Set<Long> categoryIdFilterSet = new HashSet<>();


    /**
     * Builds one chip for a subcategory and stores the category as the view tag, which the click
     * handler reads back. A selected chip is drawn blue with white text and any other gray with
     * dark text; those branch colours replace the defaults set just above.
     */
    private void addCategoryToFilterGroup(final CategoryListItem category, final QuestionTopicLayout topicLayout){
        final TextView newTv = new TextView(new ContextThemeWrapper(this, R.style.SectionClickable),null, 0);
        newTv.setText(category.name);
        newTv.setTag(category);
        newTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(36));
        lp.leftMargin = AppUtils.dpToPx(4);
        lp.rightMargin = AppUtils.dpToPx(4);
        lp.topMargin = AppUtils.dpToPx(8);
        newTv.setBackgroundResource(R.drawable.rounded8_layout_gray);
        newTv.setTextColor(getResources().getColor(R.color.inf_black));
        newTv.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
        newTv.setGravity(Gravity.CENTER);

        // if these are already selected filters for us then mark is as blue at the first place
        if( categoryIdFilterSet.contains(category.id)){
            newTv.setTextColor(ContextCompat.getColor( getContext(), R.color.white ));
            newTv.setBackgroundResource(R.drawable.rounded8_layout_blue);
        }else{
            newTv.setTextColor(ContextCompat.getColor( getContext(), R.color.dark_text ));
            newTv.setBackgroundResource(R.drawable.rounded8_layout_gray);
        }
        newTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryListItem category = (CategoryListItem) v.getTag();
                // Toggle the selection of the tapped category
                if( categoryIdFilterSet.contains(category.id) ){
                    final TextView tv = (TextView) v;
                    tv.setTextColor( ContextCompat.getColor( getContext(), R.color.dark_text ) );
                    tv.setBackgroundResource(R.drawable.rounded8_layout_gray);
                    categoryIdFilterSet.remove(category.id);
                }else{
                    // Adding is refused once MIN_INTEREST ids are held, and the max-reached
                    // message is shown instead; removing a selection is never refused.
                    if (categoryIdFilterSet.size() < MIN_INTEREST){
                        final TextView tv = (TextView) v;
                        tv.setTextColor( ContextCompat.getColor( getContext(), R.color.white ) );
                        tv.setBackgroundResource(R.drawable.rounded8_layout_blue);
                        categoryIdFilterSet.add(category.id);
                        AnalyticsTracker.trackInterestSelected(category  .name);
                    }else{
                        DialogUtils.showMessage(OnboardingV3InterestedCategroiesActivity.this, getString(R.string.max_number_of_filters_reached));
                    }
                }

                // Lets update the button
                if (categoryIdFilterSet.size() >= MIN_INTEREST){
                    // At 10 or more ids the button reads submit and is enabled. Otherwise it shows
                    // how many are left, so 7 selected gives 10 - 7 = 3.
                    bSubmit.setText(R.string.submit);
                    bSubmit.setEnabled(true);
                } else {
                    bSubmit.setText(String.format(getString(R.string.pick_x_more_interest), MIN_INTEREST - categoryIdFilterSet.size()));
                    bSubmit.setEnabled(false);
                }
            }
        });
        topicLayout.addView(newTv, lp);
    }
    private void generateCategorySections(String searchStrig){
        llCustomCategories.removeAllViews(); // this will always redraw even if it is just search
        // Sections appear only for parents whose published_subcategories list is non-empty.
        if( parentCategories != null ){
            for (CategoryListItem category : parentCategories) {
                if (category.published_subcategories != null && category.published_subcategories.size() > 0 ){
                    generateParentCategorySection(category, searchStrig);
                }
            }
        }
    }
    /**
     * Fills one parent section with matching chips. All subcategories are shown when the search is
     * empty or null; otherwise only those whose lowercased name contains the search text, plus any
     * already selected one, so a choice stays visible while searching. The search text arrives
     * already lowercased from the watcher.
     */
    private void generateParentCategorySection(final CategoryListItem rootCategory, String searchStrig){
        // Inflate subCategory layout
        LinearLayout filterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_homepage_filter_setting, null);
        // Populate Parent category title
        TextView tvFilterHeader = (TextView) filterView.findViewById(R.id.tv_filter_header);
        tvFilterHeader.setText(rootCategory.name);
        // Populate subcategories for a parent category
        final QuestionTopicLayout subCategoriesLayout = (QuestionTopicLayout) filterView.findViewById(R.id.tl_filters);
        final ViewGroup.LayoutParams params = subCategoriesLayout.getLayoutParams();
        // The chip area starts capped at 88dp. The show-more link, made visible only when there
        // are more than three chips, expands the area to wrap its content and hides itself.
        params.height = AppUtils.dpToPx(88);

        // add all sub-sub categories into the topic layout
        for( CategoryListItem subcat : rootCategory.published_subcategories ){
            if (TextUtils.isEmpty(searchStrig) || subcat.name.toLowerCase().contains(searchStrig) || categoryIdFilterSet.contains(subcat.id))
                addCategoryToFilterGroup(subcat, subCategoriesLayout);
        }
        // Collapse options
        final TextView tvShowMore = (TextView) filterView.findViewById(R.id.tv_show_more);

        if( subCategoriesLayout.getChildCount() > 3 ){

            tvShowMore.setVisibility(View.VISIBLE);
        }

        tvShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShowMore.setVisibility(View.GONE);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                subCategoriesLayout.requestLayout();
            }
        });

        // A parent with no matching chips is left out entirely.
        if (subCategoriesLayout.getChildCount() > 0)
            llCustomCategories.addView(filterView);
    }

    /**
     * Passes the ids as a serializable ArrayList extra named selectedCategoryIds.
     */
    public void goToNextScreeen(ArrayList<Long> categories) {
        Intent intent = new Intent(this, OnboardingV3InterestedProductsActivity.class);
        intent.putExtra("selectedCategoryIds", categories);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboardingv3_interested_categories);
        ButterKnife.bind( this );

        showShimmeringProgress();

        ApiClient2.getInstance().loadCategories();
        accountsMeSettings = AppUtils.getAccountSettings();


        // disable submit button until needed user number of selections is met
        bSubmit.setEnabled(false);

        // Lets update the button
        bSubmit.setText(String.format(getString(R.string.pick_x_more_interest), MIN_INTEREST));

        etSearchCategories.addTextChangedListener(new TextWatcher(){
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) { }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count){ }

            // Each edit shows or hides the clear icon and redraws all sections with the lowercased
            // text.
            public void afterTextChanged(Editable s) {
                if( s.length() > 0 )
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                else
                    ivDeleteSearch.setVisibility(View.GONE);
                generateCategorySections( s.toString().toLowerCase() );
            }
        });

        showOnboardingAppBarV3();
        // Analytics
        AnalyticsTracker.trackScreen("Onboarding V3 Interested Categories", null);
    }

    @OnClick(R.id.iv_delete_search)
    void onDeleteSearchClicked(){
        // Clearing the text already redraws through the watcher. The explicit call with null gives
        // the same full list, because empty and null searches are treated alike.
        etSearchCategories.setText("");
        ivDeleteSearch.setVisibility(View.GONE);
        generateCategorySections(null);
        AppUtils.hideKeyboard(this, etSearchCategories);
        // remove focus from edit text
        etSearchCategories.clearFocus();
    }


    /**
     * Stores the tree and draws it unfiltered; any earlier selections are kept because they live
     * in categoryIdFilterSet.
     */
    public void onEvent( ApiEvents.CategoriesLoadedEvent event ) {
        hideProgressDialog();

        parentCategories = event.data;
        generateCategorySections(null);
    }

    /**
     * On failure the user is not blocked, and the next screen opens with no ids.
     */
    public void onEvent( ApiEvents.CategoriesErrorEvent event ) {
        goToNextScreeen(new ArrayList<Long>());
    }


    @OnClick(R.id.b_submit)
    void onSubmitClicked(){
        HomepageActivity.updateAll = true;

        final MyHomepageFiltersRequest myHomepageFiltersRequest = new MyHomepageFiltersRequest();
        final List<MarketPlaceListItem> choices = new ArrayList<>();
        // Walks the tree in its own order, so both the analytics list and manually_added follow
        // category order, not tap order. parentCategories is set by now, because submit is enabled
        // only after selections, which need chips drawn from the loaded categories.
        for( CategoryListItem category : parentCategories ) {
            if( category.published_subcategories != null ) for( CategoryListItem subcat : category.published_subcategories ) {
                if( categoryIdFilterSet.contains(subcat.id) ) {
                    choices.add(subcat);
                    myHomepageFiltersRequest.manually_added.add(subcat.id);
                }
            }
        }


        // Analytics
        AnalyticsTracker.trackInterestsSubmitted( choices );

        // The filter update is sent without waiting, and the same id list then goes to the next
        // screen.
        ApiClient.getInstance().updateMyHomepageFilters( myHomepageFiltersRequest );
        goToNextScreeen(myHomepageFiltersRequest.manually_added);
    }
}

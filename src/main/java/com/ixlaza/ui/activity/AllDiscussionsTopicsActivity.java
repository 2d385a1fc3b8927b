/*
 * Shows discussion modules in a two-column grid, paged by a server cursor and narrowed by category
 * chips that are built from a categories event. Every page request pairs nextCursor with
 * selectedCategoryId. The DiscussionModulesEvent handler accepts only replies that match the
 * current pair, replacing the grid for a first page and appending otherwise. Follow flags from the
 * module list passed at launch override those in every page. endlessLoading stops scrolling from
 * requesting a page while another is pending.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.homepage.DiscussionsModule;
import com.ixlaza.model.marketplace.homepage.FilterModuleItem;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.ui.adapter.HomepageDiscussionsAdapter;
import com.ixlaza.ui.adapter.HomepageFiltersAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;
import com.ixlaza.ui.adapter.SpacesItemDecoration;
import com.ixlaza.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AllDiscussionsTopicsActivity extends BaseActivity implements HomepageFiltersAdapter.HomepageFilterClickListener {

    private static final String INTENT_KEY_TITLE = "moduleTitle";
    private static final String INTENT_KEY_MODULE_LIST = "moduleList";
    /**
     * Set before each page request and cleared by a matching page or by a DiscussionsDoneEvent.
     */
    private boolean endlessLoading;
    private HomepageDiscussionsAdapter homepageDiscussionsAdapter;
    /**
     * Null means the next accepted reply is a first page and rebuilds the adapter.
     */
    private String nextCursor;
    /**
     * Category of the shown modules; null means all categories.
     */
    private Long selectedCategoryId;
    /**
     * Maps each module id to the following flag from the launch list, and is applied to every
     * loaded page.
     */
    private HashMap<Long, Boolean> moduleFollowMap = new HashMap<>();
    /**
     * Tracks the screen, sending the chosen filter name as filter_selected.
     */
    private void callScreenTrack(String filterSelected) {
        Map<String, Object> screenLabelStringObjectMap = new HashMap<>();
        screenLabelStringObjectMap.put("filter_selected", filterSelected);
        AnalyticsTracker.trackScreen("Discussion Topics", screenLabelStringObjectMap);
    }

    @BindView(R.id.rv_modules)
    RecyclerView rvModules;
    @BindView(R.id.rv_filters)
    RecyclerView rvFilters;

    /**
     * The module list is optional; without it, no follow flags are overridden.
     */
    public static void startActivity(Activity activity, ArrayList<ModuleItem> moduleList, String title) {
        Intent intent = new Intent(activity, AllDiscussionsTopicsActivity.class);
        intent.putExtra(INTENT_KEY_TITLE, title);
        if (moduleList != null) {
            intent.putExtra(INTENT_KEY_MODULE_LIST, moduleList);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_discussions_topics);
        ButterKnife.bind(this);
        // Read only on a fresh start. Each launched item must be a DiscussionsModule, because it
        // is cast to read id and following.
        if (savedInstanceState == null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(INTENT_KEY_MODULE_LIST)) {
            for (ModuleItem moduleItem : getIntent().getExtras().<ModuleItem>getParcelableArrayList(INTENT_KEY_MODULE_LIST)) {
                moduleFollowMap.put(((DiscussionsModule) moduleItem).id, ((DiscussionsModule) moduleItem).following);
            }
        }

        setActionBarTitleWithBack(getString(R.string.discussion_topics_cap));

        rvModules.setLayoutManager(new GridLayoutManager(this, 2));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(10);
        spacesItemDecoration.setSpaceFromTop(false);
        rvModules.addItemDecoration(spacesItemDecoration);
        rvModules.addOnScrollListener(new EndlessRecyclerViewScrollListener(rvModules.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Requests the next page only when none is pending and the last reply gave a
                // cursor.
                if (!endlessLoading && nextCursor != null) {
                    endlessLoading = true;
                    showEndlessProgress();
                    ApiClient2.getInstance().getDiscussionModules(nextCursor, selectedCategoryId);
                }
            }
        });
        // The first page uses a null cursor and a null category, shown with shimmer.
        showShimmeringProgress();
        endlessLoading = true;
        ApiClient2.getInstance().getDiscussionModules(nextCursor, selectedCategoryId);
        ApiClient2.getInstance().register(this);
    }

    public void onEvent(ApiEvents.DiscussionModulesEvent discussionModulesEvent) {
        // A page asked for before the filter changed no longer matches the cursor and category,
        // and is dropped.
        if (!Objects.equals(discussionModulesEvent.cursor, nextCursor) || !Objects.equals(discussionModulesEvent.categoryId, selectedCategoryId)) {
            return;
        }
        if (discussionModulesEvent.data.results != null) {
            // For modules known from the launch list, those follow flags replace the server's
            // values.
            for (ModuleItem moduleItem : discussionModulesEvent.data.results) {
                if (moduleFollowMap.containsKey(((DiscussionsModule) moduleItem).id)) {
                    ((DiscussionsModule) moduleItem).following = moduleFollowMap.get(((DiscussionsModule) moduleItem).id);
                }
            }
        }
        // nextCursor still holds the requested cursor at this point, so null means a first page,
        // as after a filter change, and a new adapter replaces the grid.
        if (nextCursor == null) {
            homepageDiscussionsAdapter = new HomepageDiscussionsAdapter(this, discussionModulesEvent.data.results);
            homepageDiscussionsAdapter.setVerticalGridMode(true);
            rvModules.setAdapter(homepageDiscussionsAdapter);
        } else {
            homepageDiscussionsAdapter.addItems(discussionModulesEvent.data.results);
        }
        // A null next value stops further scroll loading.
        nextCursor = discussionModulesEvent.data.next;
        endlessLoading = false;
        hideProgressDialog();
    }

    /**
     * Starts over on the chosen category: the cursor is reset, and the flag blocks scroll loading
     * until the reply arrives. The All items chip carries Integer.MAX_VALUE as its id and maps to
     * no category; any other id, such as 7, becomes 7L.
     */
    @Override
    public void onHomepageFilterClicked(FilterModuleItem filterModuleItem) {
        endlessLoading = true;
        showProgressDialog();
        nextCursor = null;
        if (filterModuleItem.id == Integer.MAX_VALUE) {
            selectedCategoryId = null;
        } else {
            selectedCategoryId = (long) filterModuleItem.id;
        }
        callScreenTrack(filterModuleItem.name);
        ApiClient2.getInstance().getDiscussionModules(nextCursor, selectedCategoryId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume tracks the screen with the All items label, whatever filter is selected.
        callScreenTrack(getString(R.string.all_items));
    }

    /**
     * Builds the chip row with All items first, using the MAX_VALUE id, then each category whose
     * name is non-empty and does not contain csv-. For example, Books and csv-import give All
     * items and Books. Category ids are narrowed to int.
     */
    public void onEvent(ApiEvents.CategoriesLoadedEvent categoriesLoadedEvent) {
        if (categoriesLoadedEvent.data != null) {
            List<ModuleItem> categoryList = new ArrayList<>();
            categoryList.add(new FilterModuleItem(Integer.MAX_VALUE, getString(R.string.all_items), true));
            for (CategoryListItem categoryListItem : categoriesLoadedEvent.data) {
                if (!TextUtils.isEmpty(categoryListItem.name) && !categoryListItem.name.contains("csv-")) {
                    categoryList.add(new FilterModuleItem(categoryListItem.id.intValue(), categoryListItem.name));
                }
            }

            rvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            HomepageFiltersAdapter homepageFiltersAdapter = new HomepageFiltersAdapter(this, categoryList, this);
            rvFilters.setAdapter(homepageFiltersAdapter);

        }
    }

    public void onEvent(ApiEvents.CategoriesErrorEvent categoriesErrorEvent) {
        // The error shows only when it has a non-empty message, and dismissing the dialog leaves
        // the screen.
        if (categoriesErrorEvent != null && categoriesErrorEvent.data != null && !TextUtils.isEmpty(categoriesErrorEvent.data.getMessage())) {
            showError(categoriesErrorEvent.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Clears the loading state without touching the list or the cursor.
     */
    public void onEvent(ApiEvents.DiscussionsDoneEvent doneEvent) {
        hideProgressDialog();
        endlessLoading = false;
    }
}

/*
 * Shows the items of one homepage module as a two-column grid inside a nested scroll view, with
 * category filtering and cursor-based paging through ApiClient2. onCreate reads the module from
 * the intent and requests its info. ModuleInfoLoadedEvent replaces the module and requests the
 * first page, and each ModuleLoadedEvent appends results, rebuilds the filter tag list and stores
 * the next cursor. Scrolling near the bottom requests further pages, and a category chosen in
 * CategoryFilterActivity resets the cursor and results before reloading.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.category.TagFilter;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.ui.adapter.RecommendListAdapter;
import com.ixlaza.ui.view.androidtagview.TagContainerLayout;
import com.ixlaza.ui.view.androidtagview.TagView;

import java.util.ArrayList;
import java.util.List;

public class ModuleArticlesTabsActivity extends BaseActivity {

    @BindView(R.id.sv_container)
    NestedScrollView rootScroll;

    @BindView(R.id.tag_container)
    TagContainerLayout tag_container;

    @BindView(R.id.rv_items)
    RecyclerView rv_items;

    private GridLayoutManager gridLayoutManager;

    private Module module;

    private RecommendListAdapter adapter;

    /**
     * Null before the first page and after a filter reset. A null value stops scroll paging and
     * makes the next ModuleLoadedEvent rebuild the adapter instead of appending.
     */
    private String nextCursor;

    /**
     * Set when a scroll-triggered request is sent and cleared in ModuleLoadedEvent, so repeated
     * scroll callbacks near the bottom send only one request.
     */
    private boolean itemsLoading;
    private int moduleSelected;
    /**
     * Always "timestamp" in this code; it is passed with every items request.
     */
    private String sortType;
    /**
     * Starts as a placeholder named with the recommended string; while its name matches that
     * string, requests send no category id.
     */
    private CategoryListItem categoryTag;

    /**
     * Index in the tag container of the highlighted tag.
     */
    private int lastTagPos;
    private TagView lastTag;


    private boolean showingSubCat = false;
    private boolean bIsFirstTime = true;
    /**
     * Rebuilt on each loaded page as Latest, Trending, then the module's tags and the category's
     * published subcategories, mixing TagFilter and CategoryListItem objects.
     */
    private List<Object> filteringTags = new ArrayList<Object>();
    private Object filterTagSelected = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recommended_articles_module);
        ButterKnife.bind(this);
        hideNavigationBar();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, module stays null and nothing is requested.
            module = bundle.getParcelable("MODULE_KEY");
            ApiClient2.getInstance().getModule(module.id);
        }
        sortType = "timestamp";
        categoryTag = new CategoryListItem(getString(R.string.recommended));

        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_items.setLayoutManager(gridLayoutManager);
        rv_items.setHasFixedSize(true);
        rv_items.setNestedScrollingEnabled(false);

        // loads the next page once the scroll view is within 10px of its bottom
        rootScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child is the scrolled content, and diff is how far its bottom lies
                // below the visible bottom. For example, a content bottom of 2000, a view height
                // of 800 and a scrollY of 1195 give diff 5, which triggers a load.
                View view = rootScroll.getChildAt(rootScroll.getChildCount() - 1);
                int diff = (view.getBottom() - (rootScroll.getHeight() + rootScroll
                        .getScrollY()));

                if (diff <= 10 && nextCursor != null && !itemsLoading) {
                    itemsLoading = true;
                    // The recommended placeholder sends a null category; any other category sends
                    // its id as a string.
                    ApiClient2.getInstance().getModuleItems(module.id, categoryTag.name.equals(getString(R.string.recommended)) ? null : String.valueOf(categoryTag.id), null, sortType, nextCursor);

                }
            }
        });

        tag_container.setVisibility(View.GONE);
    }

    @Override
    protected void scrollToTop() {
        super.scrollToTop();
        // The grid has nested scrolling turned off and moves only with this scroll view, so
        // resetting the view scrolls the grid to the top.
        rootScroll.scrollTo(0, 0);
    }

    public void setModuleSelected(int module) {
        moduleSelected = module;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for CategoryFilterActivity.FILTERING_CODE is handled, and it
        // must carry "CATEGORY_KEY".
        if ((resultCode == Activity.RESULT_OK) && (requestCode == CategoryFilterActivity.FILTERING_CODE)) {
            categoryTag = intent.getExtras().getParcelable("CATEGORY_KEY");
            addFilteringToActionBar(categoryTag.name);

            // The progress style is chosen before nextCursor is cleared: a reset made while paging
            // shows the dialog, and one made before any cursor exists shows the shimmer.
            if (!TextUtils.isEmpty(nextCursor))
                showProgressDialog();
            else
                showShimmeringProgress();
            // Clearing the cursor and the stored results makes the reply be handled as a new first
            // page.
            nextCursor = null;
            module.results.clear();
            ApiClient2.getInstance().getModuleItems(module.id, categoryTag.name.equals(getString(R.string.recommended)) ? null : String.valueOf(categoryTag.id), null, sortType, nextCursor);

            lastTagPos = 0;
            // Highlights the first tag; this assumes the tag container already holds at least one
            // tag.
            tag_container.getTagView(0).setTagBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            tag_container.getTagView(lastTagPos).setTagTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tag_container.getTagView(lastTagPos).invalidate();
        }
    }

    /**
     * Adds at most six tags: with nine entries only indices 0 to 5 are added, and with six or
     * fewer all are added. Entries of other types are skipped, and applyDots appends one extra tag
     * with the dots string.
     */
    public void addGeneralTags(boolean applyDots) {
        if (filteringTags.size() > 6) {
            for (int i = 0; i < 6; i++) {
                if (filteringTags.get(i) instanceof TagFilter) {
                    tag_container.addTag(((TagFilter) filteringTags.get(i)).name);
                } else if (filteringTags.get(i) instanceof CategoryListItem) {
                    tag_container.addTag(((CategoryListItem) filteringTags.get(i)).name);
                }
            }
        } else {
            for (Object tag : filteringTags) {
                if (tag instanceof TagFilter) {
                    tag_container.addTag(((TagFilter) tag).name);
                } else if (tag instanceof CategoryListItem) {
                    tag_container.addTag(((CategoryListItem) tag).name);
                }
            }
        }
        if (applyDots) {
            tag_container.addTag(getString(R.string.dots));
        }
    }

    /**
     * Matches the selection by id against entries of the same type and returns the first match's
     * index. With no selection or no match it returns 0.
     */
    public int getPositionFromSelectedTag() {
        for (Object tag : filteringTags) {
            if ((filterTagSelected instanceof TagFilter) && tag instanceof TagFilter) {
                if (((TagFilter) filterTagSelected).id.intValue() == ((TagFilter) tag).id.intValue()) {
                    return filteringTags.indexOf(tag);
                }
            } else if ((filterTagSelected instanceof CategoryListItem) && tag instanceof CategoryListItem) {
                if (((CategoryListItem) filterTagSelected).id.intValue() == ((CategoryListItem) tag).id.intValue()) {
                    return filteringTags.indexOf(tag);
                }
            }
        }
        return 0;
    }

    /**
     * Only on the first load does a module type of 1 or 2 reset lastTagPos to 0; in every case the
     * grid gets a new adapter over module.results.
     */
    public void init(int moduleType) {
        if (bIsFirstTime) {
            if (moduleType == 1) {
                lastTagPos = 0;
            } else if (moduleType == 2) {
                lastTagPos = 0;
            }
        }
        adapter = new RecommendListAdapter(getContext(), module.results, false);
        rv_items.setAdapter(adapter);
    }

    /**
     * Shows the progress dialog when paging with a cursor and the shimmer placeholder on a first
     * load; the page-loading handler below uses the same rule.
     */
    public void onEvent(ApiEvents.ModuleLoadingEvent event) {
        if (!TextUtils.isEmpty(nextCursor))
            showProgressDialog();
        else
            showShimmeringProgress();
    }

    public void onEvent(ApiEvents.ModuleInfoLoadedEvent event) {
        if (event.data != null) {
            // Replaces the intent's module with the server's copy, then asks for the first page
            // with no category filter.
            module = event.data;
            setActionBarTitleWithBack(module.title);
            ApiClient2.getInstance().getModuleItems(module.id, null, null, sortType, nextCursor);
        }
    }

    public void onEvent(ApiEvents.ModulePageLoadingEvent event) {
        if (!TextUtils.isEmpty(nextCursor))
            showProgressDialog();
        else
            showShimmeringProgress();
    }

    /**
     * The fallback text is used when the event carries no message, and dismissing the dialog
     * leaves the screen.
     */
    public void onEvent(ApiEvents.ModuleInfoErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_article_module_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Items errors are handled exactly like module info errors.
     */
    public void onEvent(ApiEvents.ModuleErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_article_module_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    public void onEvent(ApiEvents.ModuleLoadedEvent event) {
        hideProgressDialog();
        itemsLoading = false;
        // Results are appended to module.results before the adapter is touched, so the module
        // holds every page loaded so far.
        module.results.addAll(event.data.results);
        module.tags = event.data.tags;

        TagFilter latest = new TagFilter();
        latest.name = "Latest";
        TagFilter trending = new TagFilter();
        trending.name = "Trending";
        // The tag list is rebuilt from scratch on every page, so entries do not pile up across
        // pages.
        filteringTags.clear();
        filteringTags.add(latest);
        filteringTags.add(trending);
        if (module.tags != null)
            filteringTags.addAll(module.tags);
        if (categoryTag.published_subcategories != null)
            filteringTags.addAll(categoryTag.published_subcategories);
        // Recomputed because the rebuilt list may place the selected tag at a different index.
        if (filterTagSelected != null) {
            lastTagPos = getPositionFromSelectedTag();
        }
        // Both checks test the previous request's cursor, where null means this reply is a first
        // page. init binds an adapter over module.results, which is then replaced by one over this
        // page's results.
        if (nextCursor == null)
            init(module.type);
        if (nextCursor == null) {
            adapter = new RecommendListAdapter(getContext(), event.data.results, false);
            rv_items.setAdapter(adapter);
        } else {
            adapter.addModuleItems(event.data.results);
        }

        // Stored last so the checks above still see the old cursor; a null value here ends scroll
        // paging.
        nextCursor = event.data.next;
        bIsFirstTime = false;
    }
}

/*
 * Abstract base for search screens. It holds selected filters keyed by an integer, a list of
 * filter categories and a keyboard flag. Subclasses must show empty results, fill the category and
 * brand filters, report the active result type and open the filter panel.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;

import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.model.marketplace.search.SelectedFilters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class SearchActivity extends BaseActivity {

    public static final int TYPE_CODE_QUESTION = 1;
    public static final int TYPE_CODE_IMAGE = 4;
    public static final int TYPE_CODE_LIST = 6;
    public static final int TYPE_CODE_ARTICLE = 8;
    public static final int TYPE_CODE_REVIEW = 9;
    public static final int TYPE_CODE_PRODUCT = 999999;
    public static final int TYPE_CODE_USER = 666;
    public static final int TYPE_CODE_CATEGORY = 999997;

    /**
     * Starts empty, and no method here writes to it.
     */
    protected Map<Integer, SelectedFilters> selectedFiltersMap = new HashMap<>();
    protected ArrayList<CategoryListItem> filterCategories = new ArrayList<>();
    protected boolean keyboardActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void showEmptyResultFragment();

    /**
     * Both filter setters take facet maps from a name to a Long value.
     */
    public abstract void setFilterCategories(Map<String, Long> facetEntities);

    public abstract void setFilterBrands(Map<String, Long> facetEntitiesList);

    public abstract int getActiveResultType();

    public abstract void openFilterPanel(int position);
}

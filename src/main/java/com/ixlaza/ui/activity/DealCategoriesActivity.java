/*
 * Lets the user pick a deal category and hands the choice back to the caller as a CategoryListItem
 * under CATEGORY_KEY with RESULT_OK. onCreate starts the category load and reads the caller's
 * current tag from the extras. When the categories arrive, the loaded-event handler builds the
 * list adapter and highlights whichever entry matches that tag: one of the two fixed text views or
 * a row in the list. The fixed entries and the adapter share one highlight slot, the adapter's
 * lastCategorySelected, so picking one entry resets the color of the entry picked before it. Load
 * errors show a dialog whose button closes the screen.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.ui.adapter.CategoryFilterAdapter;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class DealCategoriesActivity extends BaseActivity {

    // region member

    @BindView(R.id.rv_categories)
    RecyclerView rv_categories;

    @BindView(R.id.tv_all_deals)
    TextView tvAllDeals;

    @BindView(R.id.tv_exclusives)
    TextView tvExclusiveDeals;

    private CategoryFilterAdapter categoryFilterAdapter;
    private TextView lastSelected;

    /**
     * Tag of the category that is currently applied. It is compared exactly and case-sensitively
     * against "All Deals", "Exclusive Deals" and each loaded category name, and it stays empty
     * when the intent has no extras.
     */
    private String tag_selected = "";

    /**
     * One key serves both directions: it carries the incoming String tag and the CategoryListItem
     * returned in the result Intent.
     */
    public static final String CATEGORY_KEY = "CATEGORY_KEY";

    /**
     * Request code that callers pass to startActivityForResult and then match in onActivityResult.
     */
    public static final int FILTERING_CODE = 900;

    // endregion

    // region lifecycle methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_categories);

        ButterKnife.bind(this);

        // This only starts the load. The list is filled later in the CategoriesLoadedEvent
        // handler, which also reads the tag_selected value set below.
        ApiClient2.getInstance().loadCouponCategories();

        rv_categories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_categories.setHasFixedSize(true);
        rv_categories.setNestedScrollingEnabled(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tag_selected = extras.getString(CATEGORY_KEY, "");
        }

        showExitIcon();
    }

    // endregion

    // region listeners

    @OnClick(R.id.tv_all_deals)
    public void onAllDealsClicked() {
        // The adapter exists only once categories have loaded. A click before that still returns a
        // result, but no highlight changes.
        if (categoryFilterAdapter != null) {
            if (categoryFilterAdapter.lastCategorySelected != null) {
                categoryFilterAdapter.lastCategorySelected.setTextColor(ContextCompat.getColor(this, R.color.dark_text));
            }
            categoryFilterAdapter.lastCategorySelected = tvAllDeals;
            categoryFilterAdapter.lastCategorySelected.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        }

        CategoryListItem item = new CategoryListItem("All Deals");

        Intent intent = new Intent();
        intent.putExtra(CATEGORY_KEY, item);
        setResult(Activity.RESULT_OK, intent);
        finish();
        // It is called right after finish so the slide animation replaces the default closing
        // transition.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    @OnClick(R.id.tv_exclusives)
    public void onExclusiveDealsClicked() {
        if (categoryFilterAdapter != null) {
            if (categoryFilterAdapter.lastCategorySelected != null) {
                categoryFilterAdapter.lastCategorySelected.setTextColor(ContextCompat.getColor(this, R.color.dark_text));
            }
            categoryFilterAdapter.lastCategorySelected = tvExclusiveDeals;
            categoryFilterAdapter.lastCategorySelected.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        }

        // Unlike All Deals, this result carries the fixed id 100000 together with its name.
        MarketPlaceListItem item = new CategoryListItem("Exclusive Deals");
        item.id = 100000L;

        Intent intent = new Intent();
        intent.putExtra(CATEGORY_KEY, item);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen with the same animation as a pick but sets no result, so the
        // caller receives RESULT_CANCELED.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    // endregion

    // region events

    public void onEvent(ApiEvents.CategoriesProgressEvent event) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.CategoriesLoadedEvent event) {
        hideProgressDialog();
        if (event.data != null) {
            // Each load builds a new adapter, which discards any earlier adapter and its highlight
            // state.
            categoryFilterAdapter = new CategoryFilterAdapter(this, event.data, lastSelected);
            rv_categories.setAdapter(categoryFilterAdapter);

            // Matching is exact. For example, a tag of "ALL DEALS" matches neither fixed label, so
            // it falls through to the list search below.
            if (tag_selected.equals("All Deals") || tag_selected.equals("Exclusive Deals")) {
                if (tag_selected.equals("All Deals")) {
                    categoryFilterAdapter.lastCategorySelected = tvAllDeals;
                    categoryFilterAdapter.lastCategorySelected.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    categoryFilterAdapter.lastCategorySelected.setTypeface(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf"));
                } else if (tag_selected.equals("Exclusive Deals")) {
                    categoryFilterAdapter.lastCategorySelected = tvExclusiveDeals;
                    categoryFilterAdapter.lastCategorySelected.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    categoryFilterAdapter.lastCategorySelected.setTypeface(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Semibold.ttf"));
                }
            } else {
                // The search stops at the first category whose name equals the tag. If nothing
                // matches, no entry is highlighted.
                for (int i = 0; i < event.data.size(); i++) {
                    if (event.data.get(i).name.equals(tag_selected)) {
                        categoryFilterAdapter.setSelectedCategory(i);
                        categoryFilterAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    public void onEvent(ApiEvents.CategoriesErrorEvent event) {
        hideProgressDialog();
        // It falls back to the generic message when the event, its data or the message text is
        // missing or empty.
        if (event == null || event.data == null || TextUtils.isEmpty(event.data.getMessage())) {
            showError(getString(R.string.error_on_category_load), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog button calls onBackPressed, so the screen closes without a
                    // result.
                    onBackPressed();
                }
            });
        } else {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    // endregion
}

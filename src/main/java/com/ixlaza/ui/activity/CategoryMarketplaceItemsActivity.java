/*
 * Lists one kind of marketplace content for a single category by hosting the matching
 * search-result fragment in one container. Callers use startActivity to pass the category and a
 * TYPE_* constant. onCreate reads both back from saved state or the intent, sets the title and
 * installs the fragment. When a search fails, onEvent either swaps in an empty-result fragment or
 * shows an error dialog. onSaveInstanceState stores both values so recreation rebuilds the same
 * screen.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.marketplace.category.CategoryListItem;
import com.ixlaza.ui.fragment.EmptySearchResultFragment;
import com.ixlaza.ui.fragment.SearchArticleResultFragment;
import com.ixlaza.ui.fragment.SearchProductListResultFragment;
import com.ixlaza.ui.fragment.SearchProductResultFragment;
import com.ixlaza.ui.fragment.SearchQuestionResultFragment;

import java.util.Locale;

public class CategoryMarketplaceItemsActivity extends BaseActivity {

    /**
     * Item kinds accepted by startActivity; onCreate maps each to a title and a fragment, and any
     * other value leaves the container empty.
     */
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_QUESTION = 3;

    private CategoryListItem categoryListItem;
    private int itemType;

    public static void startActivity(Activity context, CategoryListItem categoryListItem, int itemType) {
        Intent intent = new Intent(context, CategoryMarketplaceItemsActivity.class);
        intent.putExtra("categoryListItem", categoryListItem);
        intent.putExtra("itemType", itemType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_category_marketplace_items);
        ButterKnife.bind(this);
        // A non-null bundle means the activity is being recreated, so the values saved in
        // onSaveInstanceState take precedence over the launch intent.
        if (saveInstance == null) {
            categoryListItem = getIntent().getExtras().getParcelable("categoryListItem");
            itemType = getIntent().getExtras().getInt("itemType");
        } else {
            categoryListItem = saveInstance.getParcelable("categoryListItem");
            itemType = saveInstance.getInt("itemType");
        }
        showShimmeringProgress();
        if (itemType == TYPE_PRODUCT) {
            setActionBarTitleWithBack(getString(R.string.top_products_ucase));
            // Each branch passes true plus the category id to the fragment factory; replace drops
            // whatever fragment the container already holds.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, SearchProductResultFragment.newInstance(true, categoryListItem.id)).commit();
        } else if (itemType == TYPE_ARTICLE) {
            setActionBarTitleWithBack(getString(R.string.latest_articles_ucase));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, SearchArticleResultFragment.newInstance(true, categoryListItem.id)).commit();
        } else if (itemType == TYPE_LIST) {
            setActionBarTitleWithBack(getString(R.string.lists_ucase));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, SearchProductListResultFragment.newInstance(true, categoryListItem.id)).commit();
        } else if (itemType == TYPE_QUESTION) {
            setActionBarTitleWithBack(getString(R.string.discussions_ucase));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, SearchQuestionResultFragment.newInstance(true, categoryListItem.id)).commit();
        }
    }

    /**
     * Progress is hidden first, then the message decides the outcome. A message containing "not
     * found" in any letter case, e.g. "Category Not Found", replaces the list with an empty-result
     * fragment labelled with the category name. Any other non-empty message is shown as is, and a
     * null event, null error or empty message falls back to the generic category error.
     */
    public void onEvent(ApiEvents.SearchFailedEvent event) {
        hideProgressDialog();
        if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            // Lower-casing with a fixed English locale keeps the match independent of the device
            // language's case rules.
            if (event.error.getMessage().toLowerCase(Locale.ENGLISH).contains("not found")) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, EmptySearchResultFragment.newInstance(categoryListItem.name, true)).commit();
            } else {
                showError(event.error.getMessage(), false, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

        } else {
            // Both error dialogs only dismiss themselves on click, so the user stays on this
            // screen.
            showError(getString(R.string.error_on_category_load), false, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("categoryListItem", categoryListItem);
        outState.putInt("itemType", itemType);
    }
}

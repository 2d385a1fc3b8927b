/*
 * Shows lists related to a product in a two-column grid that grows page by page. onCreate requests
 * the first page with a null cursor. Each RelatedListsLoadedEvent stores the reply's next cursor
 * and adds the results, and the endless scroll listener asks for another page only while that
 * cursor is non-null. The product id travels in the intent and in saved state under the same key.
 * An ArticleListErrorEvent shows an error dialog whose button leaves the screen.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.ui.adapter.SimilarProductListAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

public class ProductRelatedListsActivity extends BaseActivity {

    private static final String INTENT_KEY_PRODUCT_ID = "product_id";

    /**
     * Starts the screen with a plain startActivity, so no result comes back. The Long id is
     * unboxed into the extras.
     */
    public static void startActivity(Context context, Long id) {
        Bundle extras = new Bundle();
        extras.putLong(INTENT_KEY_PRODUCT_ID, id);

        Intent intent = new Intent(context, ProductRelatedListsActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @BindView(R.id.rv_products)
    RecyclerView productListsRecycler;

    private Long productId;
    private SimilarProductListAdapter gridAdapter;
    /**
     * Null before the first reply and after the last page; while it is null, scrolling requests
     * nothing.
     */
    private String nextCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_grid);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            productId = savedInstanceState.getLong(INTENT_KEY_PRODUCT_ID);
        } else {
            productId = getIntent().getExtras().getLong(INTENT_KEY_PRODUCT_ID);
        }

        GridLayoutManager linearLayoutManager = new GridLayoutManager(ProductRelatedListsActivity.this, 2, GridLayoutManager.VERTICAL, false);
        productListsRecycler.setLayoutManager(linearLayoutManager);
        gridAdapter = new SimilarProductListAdapter(this, new ArrayList<>());
        productListsRecycler.setAdapter(gridAdapter);
        // Loads the next page whenever the listener asks and a cursor exists; the cursor is the
        // only condition checked.
        productListsRecycler.addOnScrollListener(new EndlessRecyclerViewScrollListener(productListsRecycler.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (nextCursor != null) {
                    ApiClient2.getInstance().loadRelatedLists(productId, nextCursor);
                }
            }
        });

        setActionBarTitleWithBack(getString(R.string.product_lists_ucase));

        showProgressDialog();

        ApiClient2.getInstance().loadRelatedLists(productId, nextCursor);
    }

    public void onEvent(ApiEvents.SearchStartedEvent4 event) {

    }

    /**
     * Every payload is added to the grid instead of replacing it, because the one first-page
     * request is made in onCreate.
     */
    public void onEvent(ApiEvents.RelatedListsLoadedEvent event) {
        if (event.payload != null) {
            nextCursor = event.payload.next;
            gridAdapter.addData(event.payload.results);
        }

        hideProgressDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the id under the intent's key so onCreate can read it back after recreation.
        outState.putLong(INTENT_KEY_PRODUCT_ID, productId);
        super.onSaveInstanceState(outState);
    }

    public void onEvent(ApiEvents.ArticleListErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_related_products_list), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }
}

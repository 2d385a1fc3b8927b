/*
 * Shows a two-column staggered grid of products related to one product id, loading them page by
 * page through ApiClient2. onCreate requests the first page with a null cursor. Each
 * SuggestedProductsLoadedEvent appends its results and stores the cursor for the next page, which
 * the endless scroll listener uses when more rows are needed. When a response is empty and no
 * cursor has been stored, the activity asks for the product itself and shows its
 * members_also_liked list instead. Errors show a dialog whose button leaves the screen.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.ui.adapter.ProductsGridAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

public class MembersAlsoLikedActivity extends BaseActivity {

    private static final String INTENT_KEY_PRODUCT_ID = "product_id";

    /**
     * Restored from saved state or from the launch intent; it must be set before any request is
     * made.
     */
    private Long productId;

    private ProductsGridAdapter gridAdapter;

    /**
     * Server cursor for the next page. It stays null until a non-empty page arrives, and while it
     * is null the scroll listener requests nothing.
     */
    private String nextCursor;

    @BindView(R.id.rv_products)
    RecyclerView productsRecycler;

    /**
     * putLong unboxes the Long, so a null productId throws here.
     */
    public static void startActivity(Context context, Long productId) {
        Bundle bundle = new Bundle();
        bundle.putLong(INTENT_KEY_PRODUCT_ID, productId);
        Intent intent = new Intent(context, MembersAlsoLikedActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_grid);
        ButterKnife.bind(this);
        // Saved state takes priority over the intent, so a recreated activity keeps its id; the
        // intent path assumes extras are present.
        if (savedInstanceState != null) {
            productId = savedInstanceState.getLong(INTENT_KEY_PRODUCT_ID);
        } else {
            productId = getIntent().getExtras().getLong(INTENT_KEY_PRODUCT_ID);
        }

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        productsRecycler.setLayoutManager(layoutManager);
        gridAdapter = new ProductsGridAdapter(this, new ArrayList<>(), true);
        productsRecycler.setAdapter(gridAdapter);

        productsRecycler.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page and totalItemsCount are ignored; paging is driven entirely by the server
                // cursor.
                if (nextCursor != null) {
                    ApiClient2.getInstance().getMembersAlsoLiked(productId, nextCursor);
                }
            }
        });

        setActionBarTitleWithBack(getString(R.string.title_members_also_liked));
        // The first request goes out with nextCursor still null, meaning the first page; the
        // progress dialog is hidden by the loaded or error handler.
        showProgressDialog();
        ApiClient2.getInstance().getMembersAlsoLiked(productId, nextCursor);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the id is saved, not the loaded rows or cursor, so a recreated activity starts
        // again from the first page.
        outState.putLong(INTENT_KEY_PRODUCT_ID, productId);
        super.onSaveInstanceState(outState);
    }

    public void onEvent(ApiEvents.SuggestedProductsLoadedEvent event) {
        if (event.data != null && event.data.results != null && event.data.results.size() > 0) {
            nextCursor = event.data.next;
            gridAdapter.addData(event.data.results);
        } else if (nextCursor == null) {
            // nothing to page through: fall back to the product's own list
            ApiClient2.getInstance().selectProduct(productId);
        }
        // The dialog is hidden on both branches, even while the fallback request is still running.
        hideProgressDialog();
    }

    /**
     * Result of the fallback request; its list is appended after any rows already shown.
     */
    public void onEvent(ApiEvents.ProductSelectedEvent event) {
        gridAdapter.addData(event.product.members_also_liked);
    }

    public void onEvent(ApiEvents.BrandProductsRefreshEvent event) {
    }

    /**
     * Dismissing either error dialog calls onBackPressed, so a failed load closes the screen.
     */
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
                showError(getString(R.string.error_on_members_also_liked), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
        }
    }
}

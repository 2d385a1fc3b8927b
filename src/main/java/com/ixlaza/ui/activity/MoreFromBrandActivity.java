/*
 * Lists a brand's products in a two-column staggered grid, loading them page by page. onCreate
 * reads the id, sets up the grid and an endless-scroll listener, and requests the first page with
 * a null cursor. Each SuggestedProductsLoadedEvent appends its results and stores the next cursor,
 * which the scroll listener sends back for the following page. The id is saved across recreation
 * under the same key used for the intent extra.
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

public class MoreFromBrandActivity extends BaseActivity {

    /**
     * Despite its name, this key holds the value passed as brandId in startActivity, so the id
     * read in onCreate is that value.
     */
    private final static String INTENT_KEY_PRODUCT_ID = "product_id";
    @BindView(R.id.rv_products)
    RecyclerView productsRecycler;
    private ProductsGridAdapter gridAdapter;
    private String nextCursor;
    private Long productId;

    public static void startActivity(Context context, Long brandId) {
        Bundle data = new Bundle();
        data.putLong(INTENT_KEY_PRODUCT_ID, brandId);
        Intent intent = new Intent(context, MoreFromBrandActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_grid);
        ButterKnife.bind(this);

        // Saved state is checked first, so a recreated activity reuses the id from
        // onSaveInstanceState; getLong returns 0 when the key is absent.
        if (savedInstanceState != null) {
            productId = savedInstanceState.getLong(INTENT_KEY_PRODUCT_ID);
        } else
            productId = getIntent().getExtras().getLong(INTENT_KEY_PRODUCT_ID);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        productsRecycler.setLayoutManager(layoutManager);
        gridAdapter = new ProductsGridAdapter(this, new ArrayList<>(), true);
        productsRecycler.setAdapter(gridAdapter);
        productsRecycler.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // A null cursor means there is no further page, so scrolling past the end sends no
                // request.
                if (nextCursor != null)
                    ApiClient2.getInstance().getMoreFromBrand(productId, nextCursor);
            }
        });
        setActionBarTitleWithBack(getString(R.string.title_more_from_brand));
        showProgressDialog();
        ApiClient2.getInstance().getMoreFromBrand(productId, nextCursor);
    }

    public void onEvent(ApiEvents.SuggestedProductsLoadedEvent event) {
        // A response without data leaves the cursor as it was but still hides the progress dialog
        // shown in onCreate.
        if (event.data != null) {
            nextCursor = event.data.next;
            gridAdapter.addData(event.data.results);
        }
        hideProgressDialog();
    }

    public void onEvent(ApiEvents.BrandProductsRefreshEvent e) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // productId always comes from getLong in onCreate, so it holds a value when it is unboxed
        // here.
        outState.putLong(INTENT_KEY_PRODUCT_ID, productId);
        super.onSaveInstanceState(outState);
    }

    /**
     * A failed load shows an error dialog that leaves the screen when dismissed, using the
     * server's message when one is present.
     */
    public void onEvent(ApiEvents.ArticleListErrorEvent event) {
        hideProgressDialog();

        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getErrorMessage())) {
            showError(event.data.getErrorMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_displaying_more_from_brand), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

}

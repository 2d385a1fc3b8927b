/*
 * Shows products in a two-column staggered grid, either from a list handed over in the launching
 * intent or from a server module loaded page by page. In module mode onCreate asks ApiClient2 for
 * the module's info and its first page of items, and the results come back through the onEvent
 * handlers: info sets the title, loaded items create or extend the adapter, and errors show a
 * dialog that leaves the screen. nextCursor is shared by the handlers and the scroll listener and
 * decides first page versus next page, the progress style, and whether scrolling asks for more.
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
import com.ixlaza.api.ApiEvents.ModuleErrorEvent;
import com.ixlaza.api.ApiEvents.ModuleInfoLoadedEvent;
import com.ixlaza.api.ApiEvents.ModuleItemsErrorEvent;
import com.ixlaza.api.ApiEvents.ModuleLoadedEvent;
import com.ixlaza.api.ApiEvents.ModuleLoadingEvent;
import com.ixlaza.api.ApiEvents.ModulePageLoadingEvent;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.ProductModuleItem;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.adapter.NewlyProductsAdapter;
import com.ixlaza.ui.adapter.SpacesItemDecoration;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity {
    /**
     * Intent extra keys: only the value PRODUCT_LIST under PRODUCTS_KEY selects the ready-made
     * list stored under PRODUCTS_INFO; any other or missing value takes the module path.
     */
    public static final String PRODUCTS_KEY = "PRODUCTS_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String PRODUCT_LIST = "PRODUCT_LIST";
    public static final String PRODUCTS_INFO = "PRODUCTS_INFO";

    @BindView(R.id.rv_items)
    RecyclerView rv_items;
    StaggeredGridLayoutManager gridLayoutManager;
    private Module module;
    /**
     * Cursor for the next page of module items; null until the first page arrives, then replaced
     * by each page's next value.
     */
    private String nextCursor;
    /**
     * Each loaded handler clears its own flag and then acts only when both flags are clear.
     */
    private boolean requestItems = false;
    private boolean requestInfo = false;
    NewlyProductsAdapter newlyProductsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        showNavigationBar();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String type = extras.getString(PRODUCTS_KEY, "");
            // List mode makes no request; each ProductListItem is wrapped as a ProductModuleItem
            // of its minimized product so the adapter receives ModuleItem entries.
            if (type.equals(PRODUCT_LIST)) {
                // The title format is filled with the TITLE_KEY extra upper-cased, or "LIST" when
                // that extra is absent.
                setActionBarTitleWithBack(String.format(getString(R.string.trending_products_in_specific_category)
                        , extras.getString(TITLE_KEY, "LIST").toUpperCase()));
                ArrayList<ModuleItem> products = new ArrayList<>();
                List<ProductListItem> productListItems = extras.getParcelableArrayList(PRODUCTS_INFO);
                for (ProductListItem item : productListItems) {
                    products.add(new ProductModuleItem(item.getMinimizedProduct()));
                }
                // A tap opens ProductDetailActivity with the product id under "productId".
                newlyProductsAdapter = new NewlyProductsAdapter(products, getContext(), true, new NewlyProductsAdapter.ProductClickListener() {
                    @Override
                    public void onProductClicked(ProductListItem product, Context context) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("productId", product.id);
                        context.startActivity(intent);
                    }
                });
                rv_items.setAdapter(newlyProductsAdapter);

            } else {
                // Module mode requires a Module parcelable under "MODULE_KEY". Both requests go
                // out together; nextCursor is still null here, so the items request asks for the
                // first page.
                module = extras.getParcelable("MODULE_KEY");
                ApiClient2.getInstance().getModule(module.id);
                ApiClient2.getInstance().requestModuleItems(module.id,nextCursor);
            }
        }
        // Decoration, layout manager and scroll listener are attached in every mode, after any
        // adapter was set.
        int space = getResources().getDimensionPixelSize(R.dimen.line);
        rv_items.addItemDecoration(new SpacesItemDecoration(space));
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_items.setLayoutManager(gridLayoutManager);
        rv_items.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // nextCursor is only set by a ModuleLoadedEvent, so before one arrives, including
                // in list mode where module is null, scrolling requests nothing; later it stops
                // once a page reports no next cursor.
                if (nextCursor != null) {
                    ApiClient2.getInstance().requestModuleItems(module.id, nextCursor);
                }
            }
        });
    }

    /**
     * A non-empty cursor means a later page is loading and gets a progress dialog; a null or empty
     * cursor means the first load and gets shimmer.
     */
    public void onEvent(ModuleLoadingEvent event){
        if (!TextUtils.isEmpty(nextCursor)) {
            showProgressDialog();
        } else {
            showShimmeringProgress();
        }
    }

    @Override
    protected void scrollToTop() {
        rv_items.smoothScrollToPosition(0);
    }

    /**
     * The dialog is hidden only once an adapter exists. The local module shadows the field, so the
     * title comes from the event while the field keeps the module from the extras.
     */
    public void onEvent(ModuleInfoLoadedEvent event) {
        requestInfo = false;
        if (!requestInfo && !requestItems) {
            if (newlyProductsAdapter != null) {
                hideProgressDialog();
            }
            if (event.data != null) {
                Module module = event.data;
                setActionBarTitleWithBack(module.title.toUpperCase());
            }
        }
    }

    /**
     * Shows the server's message when it has one, else a fixed string; confirming calls
     * onBackPressed, so a failed module load leaves the screen.
     */
    public void onEvent(ModuleErrorEvent event) {
        hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_product_list_module_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Same progress choice as for ModuleLoadingEvent.
     */
    public void onEvent(ModulePageLoadingEvent event){
        if (!TextUtils.isEmpty(nextCursor)) {
            showProgressDialog();
        } else {
            showShimmeringProgress();
        }
    }

    /**
     * Builds the adapter on the first page and appends later pages, then stores the page's next
     * cursor. Example: a first page with next "c2" creates the adapter and sets nextCursor to
     * "c2"; scrolling requests with "c2", that page is appended, and a null next ends paging.
     */
    public void onEvent(ModuleLoadedEvent event){
        requestItems = false;
        if (!requestInfo && !requestItems) {
            hideProgressDialog();
            if (nextCursor == null) {
                newlyProductsAdapter = new NewlyProductsAdapter(event.data.results, getContext(), true, new NewlyProductsAdapter.ProductClickListener() {
                    @Override
                    public void onProductClicked(ProductListItem product, Context context) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("productId", product.id);
                        context.startActivity(intent);
                    }
                });
                rv_items.setAdapter(newlyProductsAdapter);
            } else
                newlyProductsAdapter.addItems(event.data.results);
            nextCursor = event.data.next;
        }
    }

    /**
     * Same error flow as ModuleErrorEvent, with the items-specific fallback string.
     */
    public void onEvent(ModuleItemsErrorEvent event){
        hideProgressDialog();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_product_list_module_items), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }
}

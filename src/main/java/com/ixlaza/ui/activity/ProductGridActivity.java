/*
 * Displays a given list of products in a two-column staggered grid under a title chosen by the
 * caller. Both values come from the launch bundle built by startActivity. onSaveInstanceState
 * writes them back under the same keys, so a recreated screen reads them the same way. Nothing is
 * fetched here; the grid shows exactly the list it was handed.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.ui.adapter.ProductsGridAdapter;

import java.util.ArrayList;

public class ProductGridActivity extends BaseActivity {
    @BindView(R.id.rv_products)
    RecyclerView productsRecycler;

    /**
     * onCreate replaces this empty list with the list from whichever bundle it reads;
     * getParcelableArrayList returns null when the key is absent.
     */
    private ArrayList<ProductData> products = new ArrayList<ProductData>();
    private String screenTitle;

    private static final String INTENT_KEY_LIST = "product_array";
    private static final String INTENT_KEY_TITLE = "screen_title";

    public static void startActivity(Context context, ArrayList<ProductData> products, String screenTitle) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(INTENT_KEY_LIST, products);
        bundle.putString(INTENT_KEY_TITLE, screenTitle);

        Intent intent = new Intent(context, ProductGridActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_grid);

        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            products = savedInstanceState.getParcelableArrayList(INTENT_KEY_LIST);
            screenTitle = savedInstanceState.getString(INTENT_KEY_TITLE);
        } else {
            Bundle bundle = getIntent().getExtras();
            products = bundle.getParcelableArrayList(INTENT_KEY_LIST);
            screenTitle = bundle.getString(INTENT_KEY_TITLE);
        }

        // Two spans laid out vertically, so items fill two columns whose heights can differ.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        productsRecycler.setLayoutManager(layoutManager);

        // The adapter gets the list read above; nothing in this class swaps or refreshes it later.
        ProductsGridAdapter adapter = new ProductsGridAdapter(this, products, true);
        productsRecycler.setAdapter(adapter);

        setActionBarTitleWithBack(screenTitle);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saving the same list and title keeps the restore branch in onCreate equivalent to the
        // Intent branch.
        savedInstanceState.putParcelableArrayList(INTENT_KEY_LIST, products);
        savedInstanceState.putString(INTENT_KEY_TITLE, screenTitle);

        super.onSaveInstanceState(savedInstanceState);
    }
}

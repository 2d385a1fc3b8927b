/*
 * Shows a product's image, name and brand above a price comparison list built from the product's
 * varieties. onCreate requests the first variety page. Each VarietyPageLoadedEvent turns a page
 * into flat rows, a VARIETY row followed by one MERCHANT row per merchant, and either creates the
 * adapter or appends to its rows. More pages are requested automatically with the cursor from the
 * last response, until the list holds 60 rows or no next cursor remains. SwatchLoadingEvent shows
 * the progress dialog, and SwatchLoadFinishedEvent shows an error dialog.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.product.Merchant;
import com.ixlaza.model.marketplace.product.ProductComparisonItem;
import com.ixlaza.model.marketplace.product.ProductComparisonItemType;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.ui.adapter.ProductComparisonListAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public class ProductPricesActivity extends BaseActivity {

    /**
     * Key for the product parcelable in the launch extras and in the saved state.
     */
    public static final String INTENT_PRODUCT = "product";
    private ProductData product;
    private boolean swatchesLoading;
    /**
     * Cursor for the next variety page. It is null until the first page arrives, which is how the
     * page handler tells a first page from a later one.
     */
    private String nextCursor;
    /**
     * Rows for every page loaded so far; later pages are appended to this same list.
     */
    private ArrayList<ProductComparisonItem> productComparisonItems;
    private ListView productsList;
    public ProductComparisonListAdapter adapter;

    @BindView(R.id.iv_product_image)
    ImageView ivProductImage;

    @BindView(R.id.tv_product_name)
    TextView tvProductName;

    @BindView(R.id.tv_product_brand)
    TextView tvProductBrand;

    /**
     * Flattens varieties into list rows. Each id is used once per call, by the first variety that
     * carries it; the set is local, so repeats on different pages are not merged. A variety
     * without merchants adds no row but still claims its id. Example: A with two merchants, B with
     * none, then A again gives the rows A, A's first merchant and A's second merchant.
     */
    private ArrayList<ProductComparisonItem> makePlainProductVarietyList(ArrayList<Variety> varieties) {
        ArrayList<ProductComparisonItem> plainItemsList = new ArrayList<>();
        HashSet<Long> isAddedSet = new HashSet<Long>();
        for (Variety variety: varieties) {
            if (!isAddedSet.contains(variety.id)) {
                isAddedSet.add(variety.id);
                if (variety.merchants != null && variety.merchants.size() > 0) {
                    ProductComparisonItem item = new ProductComparisonItem();
                    item.name = variety.name;
                    item.parentId = variety.id;
                    item.type = ProductComparisonItemType.VARIETY;
                    plainItemsList.add(item);

                    for (Merchant merchant : variety.merchants) {
                        ProductComparisonItem merchantItem = new ProductComparisonItem();
                        // Each merchant's price lowers the variety row's min_price if it is
                        // smaller, compared as floats, so the row ends with the lowest of its
                        // starting value and all its merchant prices.
                        item.min_price = Math.min(item.min_price.floatValue(), merchant.getPrice().floatValue());
                        merchantItem.merchant = merchant;
                        merchantItem.parentId = variety.id;
                        merchantItem.type = ProductComparisonItemType.MERCHANT;
                        plainItemsList.add(merchantItem);
                    }
                }
            }
        }
        return plainItemsList;
    }

    public static void startActivity(Context context, ProductData data) {
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(INTENT_PRODUCT, data);
        Intent intent;
        intent = new Intent(context, ProductPricesActivity.class);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comparison);
        ButterKnife.bind(this);

        productsList = (ListView) findViewById(R.id.productsList);
        productsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

            }
        });

        // The launch extras are used only on a fresh start; after recreation the saved product is
        // used.
        if (savedInstanceState == null) {
            product = getIntent().getExtras().getParcelable(INTENT_PRODUCT);
        } else {
            product = savedInstanceState.getParcelable(INTENT_PRODUCT);
        }

        if(!TextUtils.isEmpty(product.name)) {
            setActionBarTitleWithBack(product.name);
            tvProductName.setText(product.name);
        }

        if(product.brand!=null && !TextUtils.isEmpty(product.brand.name))
            tvProductBrand.setText(product.brand.name);

        if (!TextUtils.isEmpty(product.image)) {
            ImageLoader.with(this).load(product.image).centerCrop()
                    .placeholder(R.drawable.ic_placeholder_image)
                    .skipMemoryCache(true).into(ivProductImage);
        }
        // A null cursor asks for the first page of varieties.
        ApiClient2.getInstance().getProductVarieties(product.id, null);
    }

    /**
     * Shows the progress dialog while varieties load; the page and finish handlers hide it.
     */
    public void onEvent(ApiEvents.SwatchLoadingEvent event) {
        showProgressDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelable(INTENT_PRODUCT, product);

		super.onSaveInstanceState(outState);
    }

    public void onEvent(ApiEvents.VarietyPageLoadedEvent event) {
        swatchesLoading = false;
        hideProgressDialog();

        if (event.data != null) {
            // Only the first page builds the rows and the adapter, and the rows are built only
            // when top_varieties is non-null. Later pages append their rows and advance nextCursor.
            if (nextCursor == null) {
                if (product.top_varieties != null) {
                    productComparisonItems = makePlainProductVarietyList(event.data.results);
                }

                adapter = new ProductComparisonListAdapter(this);
                adapter.setProducts(productComparisonItems);
                productsList.setAdapter(adapter);
            } else if (productComparisonItems != null) {
                productComparisonItems.addAll(makePlainProductVarietyList(event.data.results));
                adapter.setProducts(productComparisonItems);
                adapter.notifyDataSetChanged();
            }
            nextCursor = event.data.next;
        }

        // While the adapter shows fewer than 60 rows and a next cursor exists, the next page is
        // requested. Example: with pages of 25 rows, the count goes 25, then 50, then 75, and
        // loading stops at 75. If the first page has no data, adapter stays null and nothing more
        // is requested.
        if (adapter != null && adapter.getCount() < 60 && nextCursor != null) {
            ApiClient2.getInstance().getProductVarieties(product.id, nextCursor);
        }
    }

    /**
     * Every call hides the progress dialog and shows an error: the event's own message when it is
     * present, otherwise the generic varieties error string.
     */
    public void onEvent(ApiEvents.SwatchLoadFinishedEvent event) {
        hideProgressDialog();
        swatchesLoading = false;
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getMessage())) {
            showError(event.data.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            showError(getString(R.string.error_on_get_product_varieties), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }
}

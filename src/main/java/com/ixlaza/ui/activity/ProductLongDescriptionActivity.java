/*
 * Shows a product's name, brand, image and formatted long description on one screen, taking the
 * product from the launching intent or, after recreation, from saved state.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.util.text.TextFormatter;

public class ProductLongDescriptionActivity extends BaseActivity {
    private static final String INTENT_KEY_PRODUCT_DATA = "product_data";
    @BindView(R.id.iv_product_image)ImageView ivProductImage;
    @BindView(R.id.tv_product_name) TextView tvProductName;
    @BindView(R.id.tv_product_brand)TextView tvProductBrand;
    @BindView(R.id.tv_description) TextView tvDescription;
    private ProductData product;
    public static final int TAKE_PHOTO_REQUEST_CODE = 234;
    /**
     * Starts ProductLongDescriptionActivity
     *
     * @param context calling context
     * @param product product data
     */
    public static void startActivity(Context context, ProductData product) {
        // Wraps the product in a Bundle under the private key, which onCreate and
        // onSaveInstanceState read back.
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_KEY_PRODUCT_DATA, product);
        Intent intent = new Intent(context, ProductLongDescriptionActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_long_description);
        ButterKnife.bind(this);
        // Saved state wins over the intent so a recreated screen keeps its product; both paths
        // expect a product under the key, since its fields are read next.
        if (savedInstanceState != null) {
            product = savedInstanceState.getParcelable(INTENT_KEY_PRODUCT_DATA);
        } else {
            Bundle bundle = getIntent().getExtras();
            product = bundle.getParcelable(INTENT_KEY_PRODUCT_DATA);
        }
        // Name, brand and image are each applied only when present, so absent values leave the
        // layout's defaults; the description is always formatted and set.
        if (!TextUtils.isEmpty(product.name)) {
            setActionBarTitleWithBack(product.name);
            tvProductName.setText(product.name);
        }
        if (product.brand != null && !TextUtils.isEmpty(product.brand.name)) {
            tvProductBrand.setText(product.brand.name);
        }
        if (!TextUtils.isEmpty(product.image)) {
            ImageLoader.with(this).load(product.image).fitCenter().skipMemoryCache(true).into(ivProductImage);
        }
        tvDescription.setText(new TextFormatter().format(product.long_description));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the product so onCreate can restore it on recreation without the intent.
        outState.putParcelable(INTENT_KEY_PRODUCT_DATA, product);
        super.onSaveInstanceState(outState);
    }
}

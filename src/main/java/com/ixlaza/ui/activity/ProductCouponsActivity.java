/*
 * Shows one product with its coupons: a header with name, brand and image above a vertical list of
 * coupon texts. startActivity passes the product and the coupon list in the launch bundle.
 * onSaveInstanceState writes them back under the same two keys, so onCreate reads them the same
 * way from either source. Each header field is filled only when its value is present; otherwise
 * the layout's default stays.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.coupon.Coupon;
import com.ixlaza.model.marketplace.product.ProductData;
import com.ixlaza.ui.adapter.ProductCouponTextAdapter;

import java.util.ArrayList;

public class ProductCouponsActivity extends BaseActivity {
    @BindView(R.id.iv_product_image)
    ImageView ivProductImage;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_brand)
    TextView tvProductBrand;
    @BindView(R.id.rv_coupons)
    RecyclerView rvCoupons;
    @BindView(R.id.sv_container)
    NestedScrollView svContainer;

    private ProductCouponTextAdapter productCouponAdapter;
    private ProductData product;
    /**
     * Coupon list handed to the adapter as is; it is also what onSaveInstanceState writes back.
     */
    private ArrayList<Coupon> coupons;

    private static final String INTENT_KEY_PRODUCT_DATA = "product_data";
    private static final String INTENT_KEY_COUPON_LIST = "coupon_list";


    public static void startActivity(Context context, ProductData product, ArrayList<Coupon> couponList) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_KEY_PRODUCT_DATA, product);
        bundle.putParcelableArrayList(INTENT_KEY_COUPON_LIST, couponList);

        Intent intent = new Intent(context, ProductCouponsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_coupons);

        ButterKnife.bind(this);

        // product must be non-null after this branch, because the header code below dereferences
        // it without a check.
        if (savedInstanceState != null) {
            product = savedInstanceState.getParcelable(INTENT_KEY_PRODUCT_DATA);
            coupons = savedInstanceState.getParcelableArrayList(INTENT_KEY_COUPON_LIST);
        } else {
            Bundle bundle = getIntent().getExtras();
            product = bundle.getParcelable(INTENT_KEY_PRODUCT_DATA);
            coupons = bundle.getParcelableArrayList(INTENT_KEY_COUPON_LIST);
        }

        // An empty name leaves both the action bar title and the name view unset.
        if (!TextUtils.isEmpty(product.name)) {
            setActionBarTitleWithBack(product.name);
            tvProductName.setText(product.name);
        }

        // Brand is optional; the null check comes first, so a missing brand object does not throw.
        if (product.brand != null && !TextUtils.isEmpty(product.brand.name)) {
            tvProductBrand.setText(product.brand.name);
        }

        if (!TextUtils.isEmpty(product.image)) {
            // Loads the image center-cropped into the header view, with skipMemoryCache(true) set
            // on the request.
            ImageLoader.with(ProductCouponsActivity.this)
                    .load(product.image)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(ivProductImage);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCoupons.setLayoutManager(layoutManager);
        // Nested scrolling is turned off for the list and its size is marked fixed. The list is
        // built once from coupons and is not changed afterwards here.
        rvCoupons.setNestedScrollingEnabled(false);
        rvCoupons.setHasFixedSize(true);
        productCouponAdapter = new ProductCouponTextAdapter(this, coupons);
        rvCoupons.setAdapter(productCouponAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Writes both values back under the launch keys, which keeps the restore branch in
        // onCreate in step with the Intent branch.
        savedInstanceState.putParcelable(INTENT_KEY_PRODUCT_DATA, product);
        savedInstanceState.putParcelableArrayList(INTENT_KEY_COUPON_LIST, coupons);

        super.onSaveInstanceState(savedInstanceState);
    }
}

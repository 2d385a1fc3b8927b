/*
 * Older scan-product screen built on ProductSelectionFragmentOld, which supplies the mode flags,
 * adapter, productId and view setup helpers. onCreateView picks a layout mode from the activity's
 * product list: 2 for several products, 1 for exactly one, and 0 for none. btn_continue then opens
 * the scanner with the matching product, or opens product search when no product is known. A
 * search result switches the screen to single-product mode, remembers the product and opens the
 * scanner at once. The scanner's UPC is submitted through ActivityApi in the same way as the newer
 * fragment.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestScanProduct;
import com.ixlaza.model.campaign.activity.ActivityScanProduct;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.CustomScanActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.util.PermissionUtils;

public class ActivityScanProductFragmentOld extends ProductSelectionFragmentOld {

    /**
     * Request code for the product search screen; the scanner uses the literal 200.
     */
    private static final int OPEN_SELECT_PRODUCT = 519;
    private String scannedUpc;
    /**
     * Product picked in search, used by btn_continue in single-product mode when the activity has
     * no product list.
     */
    private ProductListItem selectedProduct;

    @Override
    public ActivityRequest getRequest() {
        return new ActivityRequestScanProduct(((ActivityScanProduct) activity).data.upc_list, scannedUpc);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_scan_product_old, container, false);
        baseUnbinder = ButterKnife.bind(this, view);

        if (savedInstanceState != null){
            activity = (ActivityScanProduct) savedInstanceState.getParcelable("activity");
        }
        // init() runs after the activity is restored and before the mode branches below that use
        // the bound views.
        init();

        if (activity == null) {
            getBaseActivity().onBackPressed();
        } else if (activity.brandbadge_products != null) {
            // Example: three products give mode 2 with the list, and one product gives mode 1 with
            // that product's data. An empty list matches neither branch, so no mode is set and
            // both flags keep their previous values.
            if (activity.brandbadge_products.size() > 1) {
                setupView(2);
                bIsMultipleProduct = true;
                setupRecyclerView(activity.brandbadge_products);
            } else if (activity.brandbadge_products.size() == 1) {
                setupView(1);
                bIsSingleProduct = true;
                setProductData(activity.brandbadge_products.get(0));
            }
        } else {
            // No product list: mode 0 clears both flags, so btn_continue falls through to product
            // search.
            setupView(0);
            bIsSingleProduct = false;
            bIsMultipleProduct = false;
            btn_continue.setText(R.string.go_find_a_product);
        }


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Scanner result: the UPC is stored, then the activity is submitted while a progress
            // dialog is shown.
            if (requestCode == 200) {
                scannedUpc = data.getStringExtra("upc");

                Application.showProgressDialog();
                ActivityApi.getInstance().submitActivity(activity, getRequest());

            } else if (requestCode == OPEN_SELECT_PRODUCT) {

                ProductListItem product = data.getParcelableExtra("product");
                // The search result replaces any earlier choice: productId and selectedProduct are
                // updated, and single mode is set so later taps send this product.
                productId = product.id;
                selectedProduct = product;
                setupView(1);
                bIsSingleProduct = true;
                setProductData(product);

                // pass a detached copy of the product to the scanner
                Intent intent = new Intent(getActivity(), CustomScanActivity.class);
                intent.putExtra("product", Application.getGson().fromJson(Application.getGson().toJson(product), ProductListItem.class));
                startActivityForResult(intent, 200);

            }
        } else if (resultCode == CustomScanActivity.NO_PERMISSION) {
            // The permission-denied dialog is shown only when the scanner reports a missing camera
            // permission.
            if (requestCode == 200) {
                PermissionUtils.showPermissionDeniedDialog(getActivity(), getString(R.string.allow_access_to_camera_to_scan_barcode));
            }
        }
    }

    @OnClick(R.id.btn_continue)
    public void btn_continue() {
        Intent intent = new Intent(getActivity(), CustomScanActivity.class);
        // The multiple-product mode is checked first. The single-product mode sends the first
        // element of brandbadge_products, or the product picked in search when there is no list.
        if (bIsMultipleProduct) {
            // In multiple-product mode the adapter's selected item is sent without any check for a
            // selection.
            intent.putExtra("product", adapter.getSelectedData());
            startActivityForResult(intent, 200);
        } else if (bIsSingleProduct) {
            if (activity.brandbadge_products != null) {
                intent.putExtra("product", activity.brandbadge_products.get(0));
            } else {
                intent.putExtra("product", selectedProduct);
            }
            startActivityForResult(intent, 200);
        } else {
            // Reached only when neither flag is set, which opens the search screen that returns to
            // onActivityResult with OPEN_SELECT_PRODUCT.
            SearchProductActivity.startActivityFromFragment(getBaseActivity(), "for_scan_product", null, OPEN_SELECT_PRODUCT, this);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the activity so that onCreateView can restore it and choose the same mode after
        // recreation.
        super.onSaveInstanceState(outState);

        outState.putParcelable("activity", activity);
    }
}

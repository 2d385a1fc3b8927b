/*
 * Shows a scan-product activity: its name, title, image, tip bullets and captions, plus a
 * selectable list of brand products. The continue button opens the scanner for the selected
 * product with request code 200. When the adapter has no items, it opens product search with
 * request code 519 instead. A product returned from search is added to the list, selected, and
 * sent straight to the scanner. A scanner result stores the scanned UPC, then submits the activity
 * through ActivityApi with a request built from the activity's UPC list and that code. The
 * inherited activity field is saved under the key "activity" and restored when the view is
 * recreated.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityRequestScanProduct;
import com.ixlaza.model.campaign.activity.ActivityScanProduct;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.ui.activity.CustomScanActivity;
import com.ixlaza.ui.activity.SearchProductActivity;
import com.ixlaza.ui.adapter.ProductsSelectionAdapter;
import com.ixlaza.ui.view.ActivityTipBulletsView;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PermissionUtils;
import com.ixlaza.util.text.TextFormatter;

public class ActivityScanProductFragment extends ActivityFragment {

    /**
     * Built in onCreateView over activity.brandbadge_products and given btnContinue; it also
     * supplies the selected product for the scanner.
     */
    private ProductsSelectionAdapter adapter;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.bv_bullets)
    ActivityTipBulletsView bvBullets;
    @BindView(R.id.bv_captions)
    ActivityTipBulletsView bvCaptions;
    @BindView(R.id.rv_multiple_products)
    RecyclerView rvMultipleProducts;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_screen_title)
    TextView tvScreenTitle;
    /**
     * Request code for the product search screen, distinct from the literal 200 used for the
     * scanner.
     */
    private static final int OPEN_SELECT_PRODUCT = 519;
    /**
     * Set from the scanner result just before getRequest() is called, so the request carries the
     * code that was actually scanned.
     */
    private String scannedUpc;

    /**
     * Casts the inherited activity to ActivityScanProduct; any other activity type fails here with
     * ClassCastException.
     */
    @Override
    public ActivityRequest getRequest() {
        return new ActivityRequestScanProduct(((ActivityScanProduct) activity).data.upc_list, scannedUpc);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked(){
        getBaseActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_product_activity, container, false);
        // The Unbinder is kept in baseUnbinder so the bound views can be released later.
        baseUnbinder = ButterKnife.bind(this, view);

        // After recreation, the activity is read back from the bundle that onSaveInstanceState
        // wrote under the same key.
        if (savedInstanceState != null){
            activity = (ActivityScanProduct) savedInstanceState.getParcelable("activity");
        }

        tvScreenTitle.setText(activity.getName());
        tvName.setText(new TextFormatter().format(activity.getTitle()));

        // The image load runs only while the fragment is attached and the image view is bound.
        if (isAdded() && ivImage != null) {
            ImageLoader
                    .with(this)
                    .load(activity.image)
                    .placeholder(R.drawable.placeholder_product)
                    .error(R.drawable.placeholder_product)
                    .priority(Priority.IMMEDIATE)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .into(ivImage);
        }

        adapter = new ProductsSelectionAdapter(getContext(), activity.brandbadge_products, btnContinue);
        if (activity == null) {
            getBaseActivity().onBackPressed();
        } else  if (activity.brandbadge_products != null) {
            rvMultipleProducts.setNestedScrollingEnabled(false);
            rvMultipleProducts.setHasFixedSize(true);
            rvMultipleProducts.setLayoutManager(new LinearLayoutManager(getContext()));
            rvMultipleProducts.setAdapter(adapter);
        } else {
            // With no product list, the button is relabelled to invite a product search, which is
            // the branch btn_continue takes when the adapter reports no items.
            btnContinue.setText(R.string.go_find_a_product);
        }

        bvBullets.setTitleWithData(activity.bullet_points_title, activity.bullet_points, activity.getDescription());
        bvCaptions.setTitleWithData(activity.caption_points_title, activity.caption_points);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Request 200 is the scanner: the "upc" extra is read and the activity is submitted at
            // once while a progress dialog is shown.
            if (requestCode == 200) {
                scannedUpc = data.getStringExtra("upc");

                Application.showProgressDialog();
                ActivityApi.getInstance().submitActivity(activity, getRequest());

            } else if (requestCode == OPEN_SELECT_PRODUCT) {

                // Returned from product search; a missing list is created with this product, and
                // an existing list gets it appended.
                ProductListItem product = data.getParcelableExtra("product");
                if (activity.brandbadge_products == null) {
                    activity.brandbadge_products = new ArrayList<>();
                    activity.brandbadge_products.add(product);
                    // The adapter is rebuilt here because the earlier one was built over a null
                    // list.
                    adapter = new ProductsSelectionAdapter(getContext(), activity.brandbadge_products, btnContinue);
                } else {
                    activity.brandbadge_products.add(product);
                }

                adapter.notifyDataSetChanged();
                // Position 0 is the first product in the list.
                adapter.setSelectedPosition(0);

                // pass a detached copy of the product to the scanner
                Intent intent = new Intent(getActivity(), CustomScanActivity.class);
                intent.putExtra("product", Application.getGson().fromJson(Application.getGson().toJson(product), ProductListItem.class));
                startActivityForResult(intent, 200);

            }
        } else if (resultCode == CustomScanActivity.NO_PERMISSION) {
            if (requestCode == 200) {
                PermissionUtils.showPermissionDeniedDialog(getActivity(), getString(R.string.allow_access_to_camera_to_scan_barcode));
            }
        }
    }

    @OnClick(R.id.btn_continue)
    public void btn_continue() {

        // With products in the list, one must be selected before scanning; otherwise a message is
        // shown and nothing is launched.
        if (adapter.getItemCount() > 0) {
            if (adapter.getSelectedData() == null) {
                DialogUtils.showMessage(getBaseActivity(), getString(R.string.choose_a_product_before_scan), null);
            } else {
                Intent intent = new Intent(getActivity(), CustomScanActivity.class);
                intent.putExtra("product", adapter.getSelectedData());
                startActivityForResult(intent, 200);
            }

        } else {
            SearchProductActivity.startActivityFromFragment(getBaseActivity(), "for_scan_product", null, OPEN_SELECT_PRODUCT, this);
        }
    }


    /**
     * Saves the activity so that onCreateView can restore it after the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }
}

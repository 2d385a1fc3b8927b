/*
 * Keeps the picked receipt uri across recreation and enables the submit button only when it is
 * usable. Submitting runs in two steps: the file is uploaded, and then, when the event carrying
 * its server path arrives, the path is posted with the product sets. The progress dialog stays
 * open from the click until the post succeeds or either step fails.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ActivityApi;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.CashbackReceiptPostBody;
import com.ixlaza.model.campaign.ProductSet;
import com.ixlaza.model.campaign.activity.ActivityRequestType;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.model.campaign.activity.CashbackProduct;
import com.ixlaza.ui.adapter.CashbackProductSelectionAdapter;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Submits a store receipt for a cashback campaign: the user picks a photo of the receipt and ticks the campaign's
 * products bought on it. The photo is uploaded, then posted with one product set per receipt activity of the ticked
 * products. Started for a rejected product, the photo is posted again for that product alone. Answers RESULT_OK once
 * the receipt is posted.
 */
public class CashbackSubmitPhotoActivity extends BaseActivity {
    /**
     * Request code that callers match in onActivityResult to read this screen's RESULT_OK.
     */
    public static final int REQUEST_SUBMIT_PHOTO = 731;
    private static final int REQUEST_PICTURE = 100;

    private Campaign campaign;
    /**
     * Non-null when one rejected product is resubmitted; it decides whether the product list is
     * shown, what submit needs and what gets posted.
     */
    private CashbackProduct rejectedProduct;
    /**
     * The picked receipt image; null until a photo is chosen.
     */
    private Uri fileUri;

    private ImageView ivReceipt;
    private Button bSubmit;
    private CashbackProductSelectionAdapter adapter;

    public static void startActivityForResult(Activity activity, Campaign campaign, CashbackProduct rejectedProduct) {
        Intent intent = new Intent(activity, CashbackSubmitPhotoActivity.class);
        intent.putExtra("campaign", campaign);
        intent.putExtra("cashbackProduct", rejectedProduct);
        activity.startActivityForResult(intent, REQUEST_SUBMIT_PHOTO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashback_submit_photo);
        setActionBarTitleWithBack(getString(R.string.scan_your_receipt));
        campaign = getIntent().getParcelableExtra("campaign");
        rejectedProduct = getIntent().getParcelableExtra("cashbackProduct");
        // Restores the uri picked before recreation, so the user does not have to pick the photo
        // again.
        if (savedInstanceState != null) fileUri = savedInstanceState.getParcelable("fileUri");

        ivReceipt = findViewById(R.id.iv_receipt);
        bSubmit = findViewById(R.id.b_submit);
        RecyclerView rvProducts = findViewById(R.id.rv_products);
        // A rejected product is resubmitted alone, so there is nothing to choose.
        if (rejectedProduct == null) {
            // A campaign without cashback products gets an empty list, so there is nothing to tick
            // and submit stays disabled.
            List<CashbackProduct> products = campaign.cashback_products != null ? campaign.cashback_products : new ArrayList<>();
            adapter = new CashbackProductSelectionAdapter(this, products, selectedItemCount -> updateSubmit());
            rvProducts.setLayoutManager(new LinearLayoutManager(this));
            rvProducts.setAdapter(adapter);
        } else {
            rvProducts.setVisibility(View.GONE);
        }
        findViewById(R.id.b_choose_photo).setOnClickListener(v -> openImagePicker(getString(R.string.choose_a_photo), REQUEST_PICTURE, null, null, true, true));
        bSubmit.setOnClickListener(v -> onSubmitClicked());
        showReceipt();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fileUri != null) outState.putParcelable("fileUri", fileUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a uri replaces the receipt; a cancelled pick keeps
        // the earlier photo.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            showReceipt();
        }
    }

    private void showReceipt() {
        if (fileUri != null) {
            ivReceipt.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(fileUri).placeholder(R.drawable.ic_placeholder_image).into(ivReceipt);
        }
        updateSubmit();
    }

    private void updateSubmit() {
        // adapter exists only when no rejected product is set, and the rejectedProduct check comes
        // first so the adapter is not touched otherwise; e.g. a photo with no product ticked keeps
        // the button disabled.
        bSubmit.setEnabled(fileUri != null && (rejectedProduct != null || !adapter.getSelectedProducts().isEmpty()));
    }

    void onSubmitClicked() {
        showProgressDialog();
        // The post happens later in onEvent for ActivityFileUploaded; the button is enabled only
        // with a non-null fileUri.
        ActivityApi.getInstance().uploadFile(fileUri, this, null);
    }

    public void onEvent(ApiEvents.ActivityFileUploaded event) {
        CashbackReceiptPostBody body = new CashbackReceiptPostBody();
        body.file = event.filePath;
        // A rejected product is posted alone, with its product id as a separate argument;
        // otherwise the ticked products go in and that argument is null.
        body.productSets = productSets(rejectedProduct != null ? Collections.singletonList(rejectedProduct) : adapter.getSelectedProducts());
        CampaignApi.getInstance().submitCashbackReceipt(campaign.id, rejectedProduct != null ? rejectedProduct.product.id : null, body, new Callback<Void>() {
            @Override
            public void success(Void unused, Response response) {
                hideProgressDialog();
                DialogUtils.showToast(CashbackSubmitPhotoActivity.this, getString(R.string.receipt_uploaded_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                // Shows the same message as an upload failure; the dialog is closed so the user
                // can retry.
                showError(getString(R.string.issue_on_image_upload), false, null);
            }
        });
    }

    public void onEvent(ApiEvents.ActivityUploadErrorEvent event) {
        // Closes the dialog opened on submit; the user stays on this screen and may submit again.
        hideProgressDialog();
        showError(getString(R.string.issue_on_image_upload), false, null);
    }

    /** The products grouped by their receipt activity (the first activity when none scans receipts). */
    private static List<ProductSet> productSets(List<CashbackProduct> products) {
        // Keyed by activity id in insertion order, so the sets come out in the order their first
        // product appears; products with no activities share the null key.
        Map<Long, ProductSet> sets = new LinkedHashMap<>();
        for (CashbackProduct product : products) {
            Long activityId = null;
            if (product.activities != null) {
                for (BadgeActivity activity : product.activities) {
                    // The first activity is kept until a receipt scan appears, which then wins and
                    // ends the loop; e.g. activities [A, B scan, C scan] give B, and [A, B] with
                    // no scan give A.
                    if (activityId == null || activity.getRequestType() == ActivityRequestType.RECEIPT_SCAN) activityId = activity.id;
                    if (activity.getRequestType() == ActivityRequestType.RECEIPT_SCAN) break;
                }
            }
            ProductSet set = sets.get(activityId);
            if (set == null) {
                set = new ProductSet();
                set.activityId = activityId;
                sets.put(activityId, set);
            }
            set.cashbackProducts.add((long) product.cashbackProductId);
        }
        return new ArrayList<>(sets.values());
    }
}

/*
 * Shows a scan-receipt activity's title and HTML description, matches OCR results from the server
 * against the activity's product map, and turns scanned barcodes into a cashback total.
 * postScanReceiptOcrResults fills the tagged-products list and eligibleProductIDs and keeps the
 * server response. continueClicked opens the barcode scanner only while such a response is kept.
 * onActivityResult adds up the scanned products' cashback for openConfetti, and the activity model
 * survives recreation through onSaveInstanceState and onCreateView.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.campaign.activity.ActivityLog;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityScanReceipt;
import com.ixlaza.model.campaign.activity.ReceiptProduct;
import com.ixlaza.model.campaign.activity.ScanReceiptRawPostBody;
import com.ixlaza.model.campaign.activity.ScanReceiptResponse;
import com.ixlaza.ui.activity.CashbackConfettiActivity;
import com.ixlaza.ui.activity.CustomScanActivity;
import com.ixlaza.ui.adapter.TaggedProductsAdapter;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityScanReceiptFragmentOld extends ActivityFragmentOld {

    /**
     * Request code for the barcode scanner; onActivityResult acts on this code alone, and only
     * with RESULT_OK.
     */
    private static final int OPEN_VALIDATE_SCAN_PRODUCT = 520;

    /**
     * Request code passed to the confetti screen by openConfetti.
     */
    private static final int OPEN_CONFETTI = 529;

    private static final int OPEN_SCAN_RECEIPT = 519;


    /**
     * These view fields are set by ActivityScanReceiptFragmentOld_ViewBinding during
     * ButterKnife.bind and cleared by its unbind.
     */
    @BindView(R.id.fl_after_receipt_container)
    FrameLayout flAfterReceiptContainer;

    @BindView(R.id.tv_scanned_product_count)
    TextView tvScannedProductCount;

    @BindView(R.id.rv_products)
    RecyclerView rvProducts;

    /**
     * Continue button; its label changes to the barcode-scan prompt once matches are found.
     */
    @BindView(R.id.btn_continue)
    Button bContinue;

    @BindView(R.id.tv_scan_result_info)
    TextView tvScanResultInfo;

    /**
     * Title and description views; onCreateView fills them only when a model is present.
     */
    @BindView(R.id.tv_activity_name)
    protected TextView name;

    @BindView(R.id.tv_activity_description)
    protected WebView description;


    private TaggedProductsAdapter taggedProductsAdapter;

    /**
     * Null until a barcode scan returns RESULT_OK; openConfetti formats it.
     */
    private Double totalCashback;

    /**
     * Counts the scanned IDs returned by the scanner, not the matched receipt products.
     */
    private int cashbackProductCount;

    @Override
    public ActivityRequest getRequest() {
        return null;
    }

    /**
     * Kept only when at least one product matched; continueClicked checks it before starting the
     * scanner.
     */
    private ScanReceiptResponse scanReceiptResponse;

    /**
     * Maps product ID to cashback for each matched receipt product and is sent to the scanner as
     * receiptProducts; nothing in this class clears it.
     */
    private HashMap<Long, Double> eligibleProductIDs = new HashMap<>();

    /**
     * Casts the base-class activity field; the cast throws ClassCastException for any other
     * activity type.
     */
    private ActivityScanReceipt getBadgeActivity() {
        return (ActivityScanReceipt) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activity_scan_receipt_old, container, false);
        ButterKnife.bind(this, v);

        // After recreation, the model comes from the bundle written by onSaveInstanceState.
        if (savedInstanceState != null) {
            activity = (ActivityScanReceipt) savedInstanceState.getParcelable("activity");
        }

        if (activity != null) {
            name.setText(activity.getTitle());
            // The description is rendered into the WebView as HTML.
            AppUtils.loadHtml(description, activity.getDescription());
        }

        //initialize list of tagged products
        taggedProductsAdapter = new TaggedProductsAdapter(getBaseActivity(), new ArrayList<>(), false);

        // The list gets a linear layout and an adapter that starts empty; rows are added only by
        // postScanReceiptOcrResults.
        rvProducts.setHasFixedSize(true);
        rvProducts.setNestedScrollingEnabled(false);
        rvProducts.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rvProducts.setAdapter(taggedProductsAdapter);


        if (!TextUtils.isEmpty(getBadgeActivity().data.blinkReceiptAndroidLicenseKey)) {
            String blinkReceiptLicessKey = getBadgeActivity().data.blinkReceiptAndroidLicenseKey;
        }

        if (!TextUtils.isEmpty(getBadgeActivity().data.blinkReceiptAndroidProdIntelKey)) {
            String blinkReceiptProdIntelKey = getBadgeActivity().data.blinkReceiptAndroidProdIntelKey;
        }

        return v;
    }

    /**
     * Bound to btn_continue. It does nothing until an upload has produced at least one match,
     * because scanReceiptResponse is null before that and after an upload with no matches.
     */
    @OnClick
    public void continueClicked() {
        if (scanReceiptResponse != null) {
            getActivitiesActivity().callScreenTrack("barcode_scan");
            Intent intentScan = new Intent(getActivity(), CustomScanActivity.class);
            intentScan.putExtra("receiptProducts", eligibleProductIDs);
            startActivityForResult(intentScan, OPEN_VALIDATE_SCAN_PRODUCT);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned products' cashback and count are what openConfetti shows.
        if (requestCode == OPEN_VALIDATE_SCAN_PRODUCT && resultCode == Activity.RESULT_OK) {
            // IDs come back as strings and are parsed to Long for the lookup; for example, IDs 12
            // and 40 mapped to 1.5 and 2.0 give 3.5 and a count of 2.
            ArrayList<String> scannedProductIDs = data.getStringArrayListExtra("scannedProductIDs");
            // Reset before summing, so each scan replaces the earlier total.
            totalCashback = 0d;
            for (String id : scannedProductIDs)
                totalCashback += getBadgeActivity().data.products.get(Long.valueOf(id));
            cashbackProductCount = scannedProductIDs.size();
        }
    }


    /**
     * Uploads OCR output for a receipt. On failure it only hides the progress dialog and shows no
     * message.
     */
    private void postScanReceiptOcrResults(ScanReceiptRawPostBody scanReceiptRawPostBody) {

        ApiServices.ApiClient2.getInstance().postScanReceipt(scanReceiptRawPostBody, new ApiCallback<ScanReceiptResponse>() {

            @Override
            public void onFailure(RetrofitError error) {
                getBaseActivity().hideProgressDialog();
            }

            @Override
            public void onSuccess(ScanReceiptResponse scanReceiptResponse, Response response) {
                // A null or empty product list gets the same warning as a receipt with no matches.
                if (scanReceiptResponse.products != null && scanReceiptResponse.products.size() > 0) {
                    ActivityScanReceiptFragmentOld.this.scanReceiptResponse = scanReceiptResponse;

                    int taggedProductsCount = 0;

                    // Each receipt product is compared with every map key. A product listed twice
                    // on the receipt is added and counted twice, while eligibleProductIDs keeps
                    // one entry for it.
                    for (ReceiptProduct product : scanReceiptResponse.products) {
                        for (Long pId : ((ActivityScanReceipt) activity).data.products.keySet()) {
                            if (pId.equals(product.data.id)) {
                                taggedProductsAdapter.addData(product.data);
                                eligibleProductIDs.put(product.data.id, getBadgeActivity().data.products.get(product.data.id));
                                taggedProductsCount++;
                            }
                        }
                    }

                    if (taggedProductsCount > 0) {

                        // Exactly 1 match uses the product string; 2 or more use products_cap.
                        if (taggedProductsCount > 1)
                            tvScanResultInfo.setText(getString(R.string.cashback_eligible, getString(R.string.products_cap)));
                        else
                            tvScanResultInfo.setText(getString(R.string.cashback_eligible, getString(R.string.product)));

                        tvScannedProductCount.setText(String.valueOf(taggedProductsCount));
                        flAfterReceiptContainer.setVisibility(View.VISIBLE);

                        getActivitiesActivity().callScreenTrack("product_list");
                        // Relabels the continue button; the response kept above lets its next
                        // click start the barcode scan.
                        bContinue.setText(R.string.scan_your_product_barcode);
                    } else {
                        // Cleared, so continueClicked stays inactive after a receipt with no
                        // matches.
                        ActivityScanReceiptFragmentOld.this.scanReceiptResponse = null;
                        DialogUtils.showMessage(getBaseActivity(), getString(R.string.no_cashback_eligible_warning));
                    }
                } else {
                    DialogUtils.showMessage(getBaseActivity(), getString(R.string.no_cashback_eligible_warning));
                }

                // Runs after every branch, so the dialog closes whatever the outcome.
                getBaseActivity().hideProgressDialog();
            }
        });

    }

    /**
     * Sets the returned log on the model before tracking and launching the confetti screen, so the
     * saved model carries that log.
     */
    public void openConfetti(ActivityLog response) {
        activity.setActivityLog(response);

        getActivitiesActivity().callScreenTrack("confirmation");

        // Always two decimals in the default locale, so 3.5 becomes "3.50". totalCashback is set
        // when the barcode scan returns.
        DecimalFormat formatter = new DecimalFormat("0.00");
        CashbackConfettiActivity.startActivity(getBaseActivity(), this, formatter.format(totalCashback), cashbackProductCount, OPEN_CONFETTI);
    }

    /**
     * Saves the model under the "activity" key that onCreateView reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }
}

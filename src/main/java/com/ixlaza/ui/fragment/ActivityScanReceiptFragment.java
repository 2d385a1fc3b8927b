/*
 * Shows a scan-receipt activity's title and round image, lets the user pick an e-receipt source or
 * start a barcode scan, and totals the cashback for scanned products. postScanReceiptOcrResults
 * sends OCR results to the server and checks each returned product against the activity's product
 * map, which fills the tagged-products list and eligibleProductIDs. continueClicked passes that
 * map to the barcode scanner, and onActivityResult adds up the cashback of the scanned IDs into
 * totalCashback and cashbackProductCount. openConfetti formats those two values for the confetti
 * screen, so it needs a successful scan result first. The activity model is saved in
 * onSaveInstanceState and read back in onCreateView.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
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
import com.ixlaza.ui.activity.AmazonReceiptLoginActivity;
import com.ixlaza.ui.activity.CashbackConfettiActivity;
import com.ixlaza.ui.activity.CustomScanActivity;
import com.ixlaza.ui.activity.EmailReceiptLoginActivity;
import com.ixlaza.ui.adapter.TaggedProductsAdapter;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.text.TextFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityScanReceiptFragment extends ActivityFragment {

    /**
     * Request code for the barcode scanner; onActivityResult acts on this code alone, and only
     * with RESULT_OK.
     */
    private static final int OPEN_VALIDATE_SCAN_PRODUCT = 520;

    /**
     * Request code passed to the confetti screen when openConfetti starts it.
     */
    private static final int OPEN_CONFETTI = 529;

    private static final int OPEN_SCAN_RECEIPT = 531;

    /**
     * The Amazon and email login screens both use this code, so a result carrying it does not tell
     * which of the two returned.
     */
    private static final int OPEN_E_RECEIPT = 532;

    public static final String DATA_EXTRA_ERECEIPTS = "extra_ereceipts";


    /**
     * These view fields are filled by ActivityScanReceiptFragment_ViewBinding when onCreateView
     * calls ButterKnife.bind, and they are null again after unbind.
     */
    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Stays hidden until at least one receipt product matches a key in the activity's product map.
     */
    @BindView(R.id.fl_after_receipt_container)
    FrameLayout flAfterReceiptContainer;

    @BindView(R.id.tv_scanned_product_count)
    TextView tvScannedProductCount;

    @BindView(R.id.rv_products)
    RecyclerView rvProducts;

    @BindView(R.id.tv_scan_result_info)
    TextView tvScanResultInfo;

    @BindView(R.id.ll_e_receipt_button)
    LinearLayout llEReceiptButton;

    @BindView(R.id.ll_store_receipt_button)
    LinearLayout llStoreReceiptButton;

    /**
     * Panel holding the Amazon and email choices; the e-receipt button shows it, and the back view
     * hides it before leaving the screen.
     */
    @BindView(R.id.ll_erecipt_options)
    LinearLayout llEReceiptOptions;

    /**
     * A new adapter with an empty list is made on each onCreateView; matched receipt products are
     * appended to it in postScanReceiptOcrResults.
     */
    private TaggedProductsAdapter taggedProductsAdapter;

    /**
     * Null until a barcode scan returns RESULT_OK; openConfetti formats it, so it must be set by
     * then.
     */
    private Double totalCashback;

    /**
     * Counts the IDs returned by the barcode scanner, not the receipt products that matched.
     */
    private int cashbackProductCount;

    @Override
    public ActivityRequest getRequest() {
        return null;
    }

    /**
     * Holds the last server response that had products; it is set back to null when none of those
     * products match.
     */
    private ScanReceiptResponse scanReceiptResponse;

    /**
     * Maps product ID to cashback, copied from the activity's product map for each matched receipt
     * product, and sent to the scanner as receiptProducts. Nothing in this class clears it, so
     * matches from several uploads add up here.
     */
    private HashMap<Long, Double> eligibleProductIDs = new HashMap<>();

    /**
     * Casts the base-class activity field; the cast throws ClassCastException if any other
     * activity type was set.
     */
    private ActivityScanReceipt getBadgeActivity() {
        return (ActivityScanReceipt) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan_receipt_activity, container, false);
        ButterKnife.bind(this, v);

        // After recreation, the model comes from the bundle written by onSaveInstanceState and
        // replaces what the base class set.
        if (savedInstanceState != null) {
            activity = (ActivityScanReceipt) savedInstanceState.getParcelable("activity");
        }


        // activity must be non-null here, whether it came from the base class or from the saved
        // state.
        tvName.setText(new TextFormatter().format(activity.getTitle()));

        // The image is center-cropped and then clipped to a circle; the same placeholder is shown
        // while loading and when loading fails.
        if (isAdded() && ivImage != null) {
            ImageLoader.with(this)
                    .load(activity.image)
                    .placeholder(R.drawable.img_instabox_image_placeholder)
                    .error(R.drawable.img_instabox_image_placeholder)
                    .priority(Priority.IMMEDIATE)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(ivImage);
        }

        //initialize list of tagged products
        taggedProductsAdapter = new TaggedProductsAdapter(getBaseActivity(), new ArrayList<>(), false);

        rvProducts.setHasFixedSize(true);
        // With nested scrolling off, the list leaves scrolling to its enclosing container instead
        // of scrolling by itself.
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
     * Picks the login screen by the clicked view's ID; both screens report back to
     * onActivityResult with OPEN_E_RECEIPT.
     */
    @OnClick({R.id.ll_amazon_button, R.id.ll_email_button})
    void onEReceiptOptionClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_amazon_button: {
                Intent intent = new Intent(getBaseActivity(), AmazonReceiptLoginActivity.class);
                startActivityForResult(intent, OPEN_E_RECEIPT);
                break;
            }

            case R.id.ll_email_button: {
                Intent intent = new Intent(getBaseActivity(), EmailReceiptLoginActivity.class);
                startActivityForResult(intent, OPEN_E_RECEIPT);
                break;
            }
        }

    }

    /**
     * Bound to both the e-receipt and store-receipt buttons; the switch uses the view ID to tell
     * them apart, and the e-receipt button reveals the Amazon/email panel.
     */
    @OnClick({R.id.ll_e_receipt_button, R.id.ll_store_receipt_button})
    void onMainOptionClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_e_receipt_button:
                llEReceiptOptions.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Bound to the back view. If the e-receipt panel is open, the first press closes it, and a
     * second press leaves through the host activity.
     */
    @OnClick
    void onBackClicked() {
        if (llEReceiptOptions.getVisibility() == View.VISIBLE)
            llEReceiptOptions.setVisibility(View.GONE);
        else
            getBaseActivity().onBackPressed();
    }

    /**
     * Bound to the scan-barcodes button. It records the screen view and then opens the scanner
     * with the ID-to-cashback map; no earlier upload is required, so the map can be empty.
     */
    @OnClick
    public void continueClicked() {
        getActivitiesActivity().callScreenTrack("barcode_scan");
        Intent intentScan = new Intent(getActivity(), CustomScanActivity.class);
        intentScan.putExtra("receiptProducts", eligibleProductIDs);
        startActivityForResult(intentScan, OPEN_VALIDATE_SCAN_PRODUCT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned products' cashback and count are what openConfetti shows.
        if (requestCode == OPEN_VALIDATE_SCAN_PRODUCT && resultCode == Activity.RESULT_OK) {
            // Each ID comes back as a string and is parsed to Long to look up its cashback; for
            // example, IDs 12 and 40 mapped to 1.5 and 2.0 give totalCashback 3.5 and a count of
            // 2.
            ArrayList<String> scannedProductIDs = data.getStringArrayListExtra("scannedProductIDs");
            // Reset before summing, so a repeated scan replaces the earlier total instead of
            // adding to it.
            totalCashback = 0d;
            for (String id : scannedProductIDs)
                totalCashback += getBadgeActivity().data.products.get(Long.valueOf(id));
            cashbackProductCount = scannedProductIDs.size();
        }
    }


    /**
     * Uploads OCR output for a receipt. A failure hides the progress dialog and asks the user to
     * retry; a success matches products and then hides the dialog as well.
     */
    private void postScanReceiptOcrResults(ScanReceiptRawPostBody scanReceiptRawPostBody) {

        ApiServices.ApiClient2.getInstance().postScanReceipt(scanReceiptRawPostBody, new ApiCallback<ScanReceiptResponse>() {

            @Override
            public void onFailure(RetrofitError error) {
                getBaseActivity().hideProgressDialog();
                DialogUtils.showMessage(getBaseActivity(), "Could not upload the receipt. Please try again.");
            }

            @Override
            public void onSuccess(ScanReceiptResponse scanReceiptResponse, Response response) {
                // A null or empty product list gets the same message as a receipt with no matches.
                if (scanReceiptResponse.products != null && scanReceiptResponse.products.size() > 0) {
                    ActivityScanReceiptFragment.this.scanReceiptResponse = scanReceiptResponse;

                    int taggedProductsCount = 0;

                    // Each receipt product is compared with every key of the map. Keys are unique,
                    // so a product matches at most once, but a product listed twice on the receipt
                    // is added and counted twice while eligibleProductIDs keeps one entry for it.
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

                        // Chooses the wording by count: exactly 1 match uses the product string,
                        // and 2 or more use products_cap.
                        if (taggedProductsCount > 1)
                            tvScanResultInfo.setText(getString(R.string.cashback_eligible, getString(R.string.products_cap)));
                        else
                            tvScanResultInfo.setText(getString(R.string.cashback_eligible, getString(R.string.product)));

                        tvScannedProductCount.setText(String.valueOf(taggedProductsCount));
                        flAfterReceiptContainer.setVisibility(View.VISIBLE);

                        getActivitiesActivity().callScreenTrack("product_list");
                    } else {
                        // Drops the response, so nothing from a receipt without matches is kept.
                        ActivityScanReceiptFragment.this.scanReceiptResponse = null;
                        DialogUtils.showMessage(getBaseActivity(), "There are no Cash Back eligible products on receipt.");
                    }
                } else {
                    DialogUtils.showMessage(getBaseActivity(), "There are no Cash Back eligible products on receipt.");
                }

                // Runs after every branch, so the dialog closes whether or not matches were found.
                getBaseActivity().hideProgressDialog();
            }
        });

    }

    /**
     * Sets the returned log on the model first, so a later onSaveInstanceState saves the model
     * with that log, and then tracks the confirmation and launches the confetti screen.
     */
    public void openConfetti(ActivityLog response) {
        activity.setActivityLog(response);

        getActivitiesActivity().callScreenTrack("confirmation");

        // Always two decimals, using the default locale's symbols: 3.5 becomes "3.50", or "3,50"
        // where the comma is the decimal mark. totalCashback is set when the barcode scan returns.
        DecimalFormat formatter = new DecimalFormat("0.00");
        CashbackConfettiActivity.startActivity(getBaseActivity(), this, formatter.format(totalCashback), cashbackProductCount, OPEN_CONFETTI);
    }

    /**
     * Saves the model under the same "activity" key that onCreateView reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activity", activity);
    }
}

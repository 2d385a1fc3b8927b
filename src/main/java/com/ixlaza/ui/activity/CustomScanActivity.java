/*
 * Runs a continuous camera barcode scan in one of two modes, chosen from the launching Intent:
 * checking a single selected product, or ticking off products from a receipt that maps product id
 * to cashback amount. Each decoded barcode is sent to the scan service, and the pScanned flag
 * blocks further requests until a reply turns scanning back on. Single-product mode returns the
 * scanned UPC when it matches. Receipt mode collects matched ids and returns them as strings once
 * all are found or the user confirms finishing early. Camera permission is requested on create,
 * and the scanner view pauses and resumes with the activity.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evernote.android.state.State;
import com.google.zxing.ResultPoint;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.product.ScanResult;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PermissionUtils;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomScanActivity extends BaseActivity {

    /**
     * Result code set when camera permission is refused with "never ask again", so the caller can
     * tell it apart from RESULT_OK.
     */
    public static final int NO_PERMISSION = 600;

    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_incorrect_product)
    TextView tvIncorrectProduct;
    @BindView(R.id.barcode_scanner)
    BarcodeView barcodeView;
    @BindView(R.id.iv_open_flashlight)
    ImageView openFlashlightButton;
    @BindView(R.id.iv_scan_succeed)
    ImageView ivScanSucceed;
    @BindView(R.id.b_scan_next)
    Button bScanNext;
    @BindView(R.id.b_finish_scan)
    Button bFinishScan;
    /**
     * Tracks the torch state so that openFlash can toggle it and swap the icon to match.
     */
    private boolean flashlightActive;
    /**
     * Holds the last decoded barcode text, which ScanCallback returns as the "upc" extra on a
     * match.
     */
    private String scannedUpc;
    /**
     * Blocks overlapping scan requests: it is set before each service call and cleared on failure
     * or mismatch so the next barcode is handled; it is not saved in state.
     */
    private boolean pScanned = false;
    /**
     * Token from the last single-product reply, passed on the next scanUpc call; it is null until
     * the first reply arrives.
     */
    private String token;
    @State
    protected ProductListItem productSelected;
    /**
     * Receipt-mode input mapping each product id to its cashback amount; it is null in
     * single-product mode.
     */
    @State
    protected HashMap<Long, Double> receiptProductIDs;
    /**
     * Receipt ids confirmed by scanning, kept in a set so that rescanning the same product does
     * not count twice.
     */
    @State
    protected HashSet<Long> scannedProductIDs = new HashSet<>();

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // decoded barcode text
            if (result.getText() != null) {
                scannedUpc = result.getText();
                // Single-product mode is checked first, and both branches need pScanned false, so
                // barcodes decoded while a request is in flight are dropped.
                if (!pScanned && productSelected != null) {
                    pScanned = true;
                    showProgressDialog();
                    ApiClient2.getInstance().scanUpc(scannedUpc, token, new ScanCallback());
                } else if (!pScanned && receiptProductIDs != null) {
                    pScanned = true;
                    showProgressDialog();
                    ApiClient2.getInstance().scanUpc(scannedUpc, token, new ApiCallback<ScanResult>() {
                        @Override
                        public void onFailure(RetrofitError error) {
                            // Clearing the flag after the message lets the user retry with another
                            // scan.
                            hideProgressDialog();
                            DialogUtils.showMessage(CustomScanActivity.this, getString(R.string.product_couldnt_detected));
                            pScanned = false;
                        }

                        @Override
                        public void onSuccess(ScanResult scanResult, Response response) {
                            hideProgressDialog();
                            boolean foundProduct = false;
                            // Matches by a linear search over the receipt keys; a reply with no
                            // data, or a product that is not on the receipt, counts as not found.
                            if (scanResult.data != null && scanResult.data.id != null) {
                                for (Long productId : receiptProductIDs.keySet()) {
                                    if (productId.equals(scanResult.data.id)) {
                                        scannedProductIDs.add(productId);
                                        foundProduct = true;
                                        break;
                                    }
                                }
                            }
                            if (!foundProduct) {
                                DialogUtils.showMessage(CustomScanActivity.this, getString(
                                        R.string.scan_some_products_to_finish_activity));
                            } else {
                                ivScanSucceed.setVisibility(View.VISIBLE);
                                bScanNext.setVisibility(View.VISIBLE);
                            }
                            // Completion goes by count: a receipt of 3 ids finishes on the third
                            // distinct match, and until then scanning resumes.
                            if (scannedProductIDs.size() == receiptProductIDs.size()) {
                                finishScan();
                            } else {
                                pScanned = false;
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    /**
     * Returns the scanned ids as decimal strings in a "scannedProductIDs" extra with RESULT_OK,
     * then closes the activity. If no receipt was given, the list is empty.
     */
    private void finishScan() {
        Intent intent = new Intent();
        ArrayList<String> list = new ArrayList<>();
        for (Long productId : scannedProductIDs) {
            list.add(String.valueOf(productId));
        }
        intent.putStringArrayListExtra("scannedProductIDs", new ArrayList<>(list));
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick
    public void finishScanClicked() {
        // Finishes at once when there is no receipt or every receipt id has been scanned;
        // otherwise it asks the user to confirm.
        if (receiptProductIDs == null || (scannedProductIDs != null && receiptProductIDs.size() == scannedProductIDs.size())) {

            finishScan();
        } else {
            // Sums the cashback of scanned ids only; for example, receipt {1→2.0, 2→1.5, 3→0.5}
            // with ids 1 and 3 scanned shows "2/3 products" and $2.5.
            double cashBack = 0;
            for (Long receipId : receiptProductIDs.keySet()) {
                for (Long scannedId : scannedProductIDs) {
                    if (receipId.equals(scannedId)) {
                        cashBack += receiptProductIDs.get(receipId);
                    }
                }
            }
            DialogUtils.showDialog(CustomScanActivity.this, null, "You have scanned "
                            + scannedProductIDs.size() + "/" + receiptProductIDs.size() + " products and will receive $"
                            + cashBack + " CashBack. Are you sure you want to finish the activity?",
                    true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finishScan();
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scan);
        ButterKnife.bind(this);

        // The outcome of this request arrives in onRequestPermissionsResult.
        PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, getString(R.string.allow_access_to_camera_to_scan_barcode));

        // The "product" extra wins if both extras are present; with neither, both modes stay off
        // and decoded barcodes send no request.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("product")) {
                productSelected = getIntent().getExtras().getParcelable("product");
            } else if (getIntent().getExtras().containsKey("receiptProducts")) {
                receiptProductIDs = (HashMap<Long, Double>) getIntent().getExtras().getSerializable("receiptProducts");
            }
        }
        if (productSelected != null) {
            tvProductName.setText(getString(R.string.scan_message).replace("[Product_Name]", productSelected.name));
        } else {
            // The finish button appears only when no single product was selected.
            tvProductName.setText(R.string.scan_the_barcode);
            bFinishScan.setVisibility(View.VISIBLE);
        }

        // Starts continuous decoding, which delivers each result to callback.
        barcodeView.decodeContinuous(callback);
    }

    @Override
    protected void onPause() {
        // The scanner is paused before the activity pauses, and onResume restarts it.
        barcodeView.pause();
        super.onPause();
    }

    /**
     * Handles the reply for single-product mode; on failure either error dialog leaves the screen
     * via onBackPressed when dismissed.
     */
    public class ScanCallback extends com.ixlaza.api.ApiCallback<ScanResult> {
        @Override
        public void onFailure(RetrofitError error) {
            hideProgressDialog();
            if (error != null && error.getMessage() != null) {
                showError(error.getMessage(), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomScanActivity.this.onBackPressed();
                    }
                });
            } else {
                showError(getString(R.string.error_on_scan_result), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomScanActivity.this.onBackPressed();
                    }
                });
            }
        }

        @Override
        public void onSuccess(ScanResult scanResult, Response response) {
            hideProgressDialog();
            if (scanResult != null) {
                // The token is stored before the data is checked, so it is kept for the next scan
                // even when the product does not match.
                token = scanResult.token;
                if (scanResult.data != null) {
                    // Compares product ids, and on a match returns the scanned UPC as the result.
                    if (scanResult.data.id.equals(productSelected.id)) {
                        Intent intent = new Intent();
                        intent.putExtra("upc", scannedUpc);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        pScanned = false;
                        tvIncorrectProduct.setVisibility(View.VISIBLE);
                    }
                } else {
                    pScanned = false;
                    tvIncorrectProduct.setVisibility(View.VISIBLE);
                }
            } else {
                // On a null reply scanning resumes, but the incorrect-product notice is not shown.
                pScanned = false;
            }
        }
    }

    @Override
    protected void onResume() {
        barcodeView.resume();
        super.onResume();
    }

    @OnClick
    public void tv_incorrect_product() {
        // Tapping the notice only hides it, because scanning was already turned back on.
        tvIncorrectProduct.setVisibility(View.GONE);
    }

    @OnClick
    public void openFlash() {
        // Switches the torch and the icon together so that they stay in step with
        // flashlightActive.
        if (flashlightActive) {
            openFlashlightButton.setImageResource(2131231476);
            barcodeView.setTorch(false);
            flashlightActive = false;
        } else {
            openFlashlightButton.setImageResource(2131230982);
            barcodeView.setTorch(true);
            flashlightActive = true;
        }
    }

    @OnClick
    public void scanNextClicked() {
        // Hides the success marks left by a receipt match; scanning resumes whether or not this is
        // tapped.
        bScanNext.setVisibility(View.GONE);
        ivScanSucceed.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When permission is granted, the activity restarts itself with the same Intent; when
        // denied, it shows a toast and closes; for "never ask again", it closes with
        // NO_PERMISSION.
        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void successfulPermission() {
                finish();
                startActivity(getIntent());
            }

            @Override
            public void deniedPermissions() {
                AppUtils.showToast(CustomScanActivity.this, getString(R.string.allow_access_to_camera_to_scan_barcode));
                finish();
            }

            @Override
            public void neverAskPermissions() {
                CustomScanActivity.this.setResult(NO_PERMISSION);
                finish();
            }
        });
    }

}

/*
 * Scans barcodes with the camera and acts on the first decoded text. Links that an activity of
 * this app can open are launched directly. Any other text goes to ProductScanResultActivity as a
 * UPC, along with the caller's returnProduct and from extras. onCreate reads those extras,
 * requests the camera permission and starts continuous decoding, while onResume and onPause resume
 * and pause the scanner. If the permission is granted, the activity restarts with its own intent.
 * A permanent denial returns NO_PERMISSION, and a plain denial shows a toast and closes.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.ixlaza.R;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PermissionUtils;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;

public class ScanActivity extends BaseActivity {
    /**
     * Result code set when the camera permission can no longer be requested.
     */
    public static final int NO_PERMISSION = 600;
    @BindView(R.id.barcode_scanner)
    BarcodeView barcodeView;

    private boolean returnProduct;
    private String scanFrom;
    /**
     * Set on the first accepted result. Continuous decoding keeps calling back, so this flag stops
     * later results from starting more activities.
     */
    private boolean scanned;
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result != null && result.getText() != null && !scanned) {
                scanned = true;
                if(result.getText() != null) {
                    // Links into the app are opened directly; any other code is looked up as a UPC
                    Intent appLink = result.getText().contains("ixlaza") ? appLinkIntent(result.getText()) : null;
                    if(appLink != null) {
                        startActivity(appLink);
                        finish();
                    } else {
                        Intent productScan = new Intent(ScanActivity.this, ProductScanResultActivity.class);
                        productScan.putExtra("upc", result.getText());
                        productScan.putExtra("returnProduct", returnProduct);
                        productScan.putExtra("from", scanFrom);
                        // The activity finishes right away, so forwarding hands the product
                        // screen's result to whoever started this scan.
                        if (returnProduct) {
                            productScan.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        }
                        startActivity(productScan);
                        finish();
                    }
                } else {
                    onBackPressed();
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };
    private boolean flashlightActive;
    @BindView(R.id.iv_open_flashlight)
    ImageView openFlashlightButton;

    /**
     * Returns null unless an activity in this app's own package can open the URI. In that case,
     * text containing "ixlaza" falls through to the UPC lookup.
     */
    private Intent appLinkIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
        intent.setPackage(getPackageName());
        return intent.resolveActivity(getPackageManager()) != null ? intent : null;
    }

    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getString(R.string.scan_a_product_ucase));
        showCrossIconOnLeft(null);
        if (getIntent().getExtras() != null) {
            // If the keys are absent, they default to false and an empty string. Without any
            // extras, the fields stay false and null.
            returnProduct = getIntent().getExtras().getBoolean("returnProduct", false);
            scanFrom = getIntent().getExtras().getString("from", "");
        }
        PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, getString(R.string.allow_access_to_camera_to_scan_barcode));
        // Decoding is set up here, before the permission answer arrives. Results go to callback.
        barcodeView.decodeContinuous(callback);

    }

    @Override
    protected void onPause() {
        // Paired with barcodeView.resume() in onResume.
        barcodeView.pause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void deniedPermissions() {
                AppUtils.showToast(ScanActivity.this, getString(R.string.allow_access_to_camera_to_scan_barcode));
                // A plain denial closes the screen with the default result.
                finish();
            }

            @Override
            public void neverAskPermissions() {
                setResult(NO_PERMISSION);
                finish();
            }

            @Override
            public void successfulPermission() {
                // Restarts the screen with the same intent, so the scanner is set up again now
                // that the camera may be used.
                finish();
                startActivity(getIntent());
            }
        });
    }

    @Override
    protected void onResume() {
        barcodeView.resume();
        super.onResume();
        AnalyticsTracker.trackScreen("Scan", null);
    }

    @OnClick
    public void openFlash() {
        // The icon and the torch are switched together, and flashlightActive records the new torch
        // state for the next tap.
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
}

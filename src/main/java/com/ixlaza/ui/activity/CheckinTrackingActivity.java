/*
 * Serves two modes of a campaign check-in flow, chosen by TRACKING_CHECK_IN_KEY: TRACK shows
 * shipment status for a campaign, and SCAN_QR runs a camera QR scanner that confirms the campaign.
 * onCreate restores the mode and ids from saved state or the intent, then setUpScreen reveals one
 * of three panels. Tracking data either arrives in the intent or is requested from CampaignApi and
 * delivered back through the onEvent handlers. Scan mode returns RESULT_OK with a "checkinType"
 * extra of "scan" or "manual" and closes; camera-permission outcomes may restart or close the
 * screen.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.CampaignApi;
import com.ixlaza.model.campaign.CampaignTracking;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PermissionUtils;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;

public class CheckinTrackingActivity extends BaseActivity {

    /**
     * Request code whose OK result is passed on to this screen's caller in onActivityResult.
     */
    private static final int CHECKIN_REQUEST_CODE = 453;

    /**
     * Mode values read from TRACKING_CHECK_IN_KEY; NO_PERMISSION is returned as the result code
     * when camera access is refused for good.
     */
    public static final int TRACK = 1;
    public static final int SCAN_QR = 2;
    public static final int NO_PERMISSION = 600;
    public static final String ARG_CAMPAIGN_TRACKING = "CAMPAIGN_TRACKING";
    public static final String CAMPAIGN_ID_KEY = "CAMPAIGN_ID_KEY";

    public static final String TRACKING_CHECK_IN_KEY = "TRACKING_CHECK_IN_KEY";
    public static final String ACTIVITY_ID_KEY = "ACTIVITY_ID_KEY";

    /**
     * Held so the permission callback can pass the activity to the toast helper.
     */
    Activity mActivity = this;
    @BindView(R.id.ll_wrapping_up)
    View v_wrapping_up;
    @BindView(R.id.ll_on_its_way)
    View v_on_its_way;
    @BindView(R.id.rl_scan_qr)
    View v_scan_qr;
    @BindView(R.id.v_barcode)
    BarcodeView v_barcode;
    @BindView(R.id.tv_check_in_manually)
    TextView tv_check_in_manually;
    @BindView(R.id.tv_tracking_number)
    TextView tv_tracking_number;
    @BindView(R.id.iv_open_flashlight)
    ImageView openFlashlightButton;

    private CampaignTracking tracking;
    private BarcodeCallback callback;
    /**
     * Mirrors the torch state; openFlash flips it together with the torch and the button icon.
     */
    private boolean flashlightActive;
    private int checkinKey;
    private long campaignId;
    private long checkinActivityId;
    /**
     * Set by the first accepted QR result so the continuous decoder cannot trigger a second finish
     * or dialog; only dismissing the wrong-barcode dialog clears it.
     */
    boolean pScanned = false;

    @OnClick(R.id.iv_open_flashlight)
    public void openFlash(){
        if (flashlightActive){
            openFlashlightButton.setImageResource(2131231476);
            v_barcode.setTorch(false);
            flashlightActive = false;
        } else {
            openFlashlightButton.setImageResource(2131230982);
            v_barcode.setTorch(true);
            flashlightActive = true;
        }
    }

    /**
     * Picks the TRACK-mode panel. A tracking object with an empty code shows the wrapping-up
     * panel, while a non-empty code or no tracking at all shows the on-its-way panel. The number
     * text is filled only when tracking exists, by putting its code in place of the
     * [tracking_number] marker, e.g. code AB12 yields the resource text with AB12 where the marker
     * was.
     */
    private void setUpWithTrackingInfo() {
        if (tracking != null && TextUtils.isEmpty(tracking.code)) {
            v_wrapping_up.setVisibility(View.VISIBLE);

            v_on_its_way.setVisibility(View.GONE);
            v_scan_qr.setVisibility(View.GONE);
        } else {
            v_wrapping_up.setVisibility(View.GONE);

            v_on_its_way.setVisibility(View.VISIBLE);
            v_scan_qr.setVisibility(View.GONE);
            if (tracking != null)
                tv_tracking_number.setText(getString(R.string.tracking_num).replace("[tracking_number]", tracking.code));
        }
    }

    /**
     * In TRACK mode, tracking passed in the intent is shown at once; otherwise loadTracking is
     * requested and the panels stay as laid out until TrackingLoadedEvent arrives. A mode other
     * than TRACK or SCAN_QR changes nothing.
     */
    public void setUpScreen() {
        switch (checkinKey) {
            case TRACK:
                campaignId = getIntent().getExtras().getLong(CAMPAIGN_ID_KEY);
                if (getIntent().getExtras().containsKey(ARG_CAMPAIGN_TRACKING)) {
                    tracking = getIntent().getExtras().getParcelable(ARG_CAMPAIGN_TRACKING);
                    setUpWithTrackingInfo();
                } else {
                    CampaignApi.getInstance().loadTracking(campaignId);
                }
                setActionBarTitleWithBack(getString(R.string.tracking_ucase));
                break;
            case SCAN_QR:
                v_wrapping_up.setVisibility(View.GONE);
                v_on_its_way.setVisibility(View.GONE);
                v_scan_qr.setVisibility(View.VISIBLE);
                setupScanner();
                break;
        }
    }

    /**
     * Requests camera permission, builds the QR callback and the manual check-in link, then starts
     * continuous decoding. Setting callback here is what lets onPause and onResume drive the
     * scanner.
     */
    private void setupScanner() {
        PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, getString(R.string.allow_access_for_scan_voxbox_qr));
        callback = new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result.getText() != null && result.getText().contains("ixlaza://")){
                    if (!pScanned) {
                        pScanned = true;
                        // Accepts the code only if the campaign id appears as a whole number: the
                        // lookarounds reject neighbouring digits, so with campaignId 42 text
                        // ending in /42 matches but /420 or /142 does not. (?s) lets the wildcards
                        // cross line breaks.
                        if (result.getText().matches("(?s).*(?<!\\d)" + campaignId + "(?!\\d).*")){
                            Intent intent = new Intent();
                            intent.putExtra("checkinType", "scan");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // On a mismatch the flag stays set while the dialog is up, so further
                            // frames are ignored until the user dismisses it.
                            DialogUtils.showDialog(CheckinTrackingActivity.this,"Seems wrong barcode!", "Please try again.", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    pScanned = false;
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        };

        // The span range is the first occurrence of the phrase in the resource text; e.g. for
        // "Can't scan? Check-in manually" it runs from 12 to 29.
        SpannableString spannable = new SpannableString(getString(R.string.check_in_manually));
        // This span's own onClick does nothing and its default underline is turned off; the
        // UnderlineSpan on the same range draws the underline, and the TextView's click listener
        // performs the manual check-in.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        spannable.setSpan(clickableSpan, getString(R.string.check_in_manually).indexOf("Check-in manually"),getString(R.string.check_in_manually).indexOf("Check-in manually")+"Check-in manually".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), getString(R.string.check_in_manually).indexOf("Check-in manually"),getString(R.string.check_in_manually).indexOf("Check-in manually")+"Check-in manually".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_check_in_manually.setText(spannable);
        tv_check_in_manually.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tint LinkMovementMethod would paint over the pressed
        // link.
        tv_check_in_manually.setHighlightColor(Color.TRANSPARENT);

        tv_check_in_manually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("checkinType", "manual");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        v_barcode.decodeContinuous(callback);
    }

    /**
     * Opens the tracking URL in ExternalReviewSiteActivity; before tracking has loaded, the button
     * does nothing.
     */
    @OnClick(R.id.btn_tracking_details)
    public void btn_tracking_details() {
        if (tracking != null) {
            Intent intent = new Intent(this, ExternalReviewSiteActivity.class);
            intent.putExtra("URL_KEY", tracking.url);
            intent.putExtra("TEXT_TITLE", "TRACKING");
            intent.putExtra("HIDE_DONE_KEY", true);
            startActivity(intent);
        }
    }

    /**
     * A child screen finishing OK under CHECKIN_REQUEST_CODE ends this screen with RESULT_OK too,
     * without the child's extras; other codes or results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHECKIN_REQUEST_CODE:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setFullscreen(true);
        super.onCreate(bundle);
        setContentView(R.layout.activity_checkin_tracking);
        ButterKnife.bind(this);
        // Saved state, when present, replaces the launch extras so mode and ids survive
        // recreation.
        if (bundle == null) {
            Bundle args = getIntent().getExtras();
            checkinKey = args.getInt(TRACKING_CHECK_IN_KEY);
            campaignId = args.getLong(CAMPAIGN_ID_KEY);
            checkinActivityId = args.getLong(ACTIVITY_ID_KEY);
        } else {
            checkinKey = bundle.getInt(TRACKING_CHECK_IN_KEY);
            campaignId = bundle.getLong(CAMPAIGN_ID_KEY);
            checkinActivityId = bundle.getLong(ACTIVITY_ID_KEY);
        }

        setUpScreen();
    }

    /**
     * The tracking handlers below hide this progress dialog again.
     */
    public void onEvent(ApiEvents.ShowProgressEvent2 event) {
        showProgressDialog();
    }

    @Override
    protected void onPause() {
        // callback is only set in SCAN_QR mode, so the barcode view is paused and resumed only
        // once the scanner has been started.
        if (callback != null) v_barcode.pause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant restarts this activity with the same intent so setupScanner runs again with
        // camera access; a plain denial shows a toast and closes; a never-ask-again refusal
        // returns NO_PERMISSION to the caller.
        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void successfulPermission() {
                finish();
                startActivity(getIntent());
            }

            @Override
            public void deniedPermissions() {
                AppUtils.showToast(mActivity, getString(R.string.you_need_to_allow_access_for_scan));
                finish();
            }

            @Override
            public void neverAskPermissions() {
                setResult(NO_PERMISSION);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        if (callback != null) v_barcode.resume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARG_CAMPAIGN_TRACKING, tracking);
        outState.putLong(ACTIVITY_ID_KEY, checkinActivityId);
        outState.putLong(CAMPAIGN_ID_KEY, campaignId);
        outState.putInt(TRACKING_CHECK_IN_KEY, checkinKey);
    }

    /**
     * Fills the TRACK panels once loadTracking answers; a null payload keeps the current panels.
     */
    public void onEvent(ApiEvents.TrackingLoadedEvent event) {
        hideProgressDialog();
        if (event.data != null) {
            tracking = event.data;
            setUpWithTrackingInfo();
        }
    }

    public void onEvent(ApiEvents.TrackingErrorEvent event) {
        hideProgressDialog();
        if (event == null) {
            throw new NullPointerException();
        }
        // The dialog's button leaves the screen through onBackPressed.
        showError(getString(R.string.error_on_tracking_info_get), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
    }
}

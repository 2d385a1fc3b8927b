package com.microblink;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.microblink.camera.hardware.SuccessCallback;
import com.microblink.camera.hardware.camera.VideoResolutionPreset;
import com.microblink.camera.view.CameraAspectMode;
import com.microblink.internal.AccessibilityCompatManager;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.view.presenter.CameraScanContract;
import com.microblink.internal.view.presenter.CameraScanPresenter;
import com.microblink.library.R;

import java.io.File;
import java.util.Locale;

/**
 * Activity which starts camera scanning.
 * You can pass various extras to it to further customize scanning:
 * <ul>
 * <li>{@link #BUNDLE_EXTRA} - Bundle containing {@link ScanOptions} object under {@link #SCAN_OPTIONS_EXTRA}</li>
 * <li>{@link #SCAN_OPTIONS_EXTRA} - {@link ScanOptions} object which sets up scan options</li>
 * <li>{@link #CAMERA_RECOGNIZER_CALLBACK_EXTRA} - {@link CameraRecognizerCallback} which receives notifications
 * about progress of scan</li>
 * <li>{@link #VIEW_PORT_EXTRA} - {@link RectF} which changes scanning area</li>
 * <li>{@link #ENABLE_ORIENTATION_CHANGE} - BOOLEAN with value <code>true</code> which enables device orientation change</li>
 * <li>{@link #MOVE_CLOSER_MESSAGE} - STRING which changes move closer message</li>
 * <li>{@link #BOTTOM_SCANNING_HINT_EXTRA} - STRING which changes bottom hint when scanning is running for the first time</li>
 * <li>{@link #BOTTOM_SCANNED_HINT_EXTRA} - STRING which changes bottom hint when single scan is done</li>
 * <li>{@link #TOP_SCANNING_HINT_EXTRA} - STRING which changes top hint when scanning is running for the first time</li>
 * <li>{@link #TOP_SCANNED_HINT_EXTRA} - STRING which changes top hint when single scan is done</li>
 * <li>{@link #LICENSE_KEY_EXTRA} - STRING which sets license key if the SDK is not initialized yet</li>
 * <li>{@link #FULL_SCREEN_EXTRA} - BOOLEAN with value <code>true</code> if you wish to enable full screen while using this activity</li>
 * <li>{@link #KEEP_SCREEN_ON_EXTRA} - BOOLEAN with value <code>true</code> if you wish to keep screen on while using this activity</li>
 * <li>{@link #FINISH_SCANNED_EXTRA} - BOOLEAN with value <code>false</code> if you wish to keep activity open once recognition is done</li>
 * <li>{@link #SHOW_RECEIPT_EDGE_EXTRA} - BOOLEAN with value <code>true</code> if you wish to show receipt edge indicators inside scanning region</li>
 * <li>{@link #ENABLE_ENHANCED_AUTO_FOCUS_EXTRA} - BOOLEAN with value <code>true</code> if you wish to enable enhanced autofocus mechanism</li>
 * <li>{@link #TOAST_MESSAGES_EXTRA} - BOOLEAN with value <code>false</code> if you wish to suppress toast messages</li>
 * </ul>
 * <p>
 * Calling this activity for result
 * <p>
 * When calling this activity for result, resulting intent will contain following extras
 * <ul>
 * <li>{@link #DATA_EXTRA} - {@link ScanResults} object containing results that are extracted</li>
 * <li>{@link #MEDIA_EXTRA} - {@link Media} object describing the scanned media</li>
 * </ul>
 */
@SuppressWarnings("unused")
public class CameraScanActivity extends AppCompatActivity implements CameraRecognizerCallback, CameraScanContract.View {

    private static final String TAG = "CameraScanActivity";

    /**
     * pass {@link ScanOptions} object to activity via intent extra with this key.
     */
    public static final String SCAN_OPTIONS_EXTRA = "scanOptionsExtra";

    /**
     * Pass {@link RectF} object to activity via intent extra with this key. This rectangle has dimensions in
     * [0,1] range and defines rectangle relative to preview size within which the scanning will
     * be performed. If the rectangle is invalid, the default region is used instead.
     */
    public static final String VIEW_PORT_EXTRA = "viewPortExtra";

    /**
     * Pass {@link CameraRecognizerCallback} object to activity via intent extra with this key.
     */
    public static final String CAMERA_RECOGNIZER_CALLBACK_EXTRA = "cameraRecognizerCallbackExtra";

    /**
     * Pass boolean value to activity via intent extra with this key. If the value is
     * <code>true</code> the device orientation change will be enabled.
     */
    public static final String ENABLE_ORIENTATION_CHANGE = "enableOrientationChangeExtra";

    /**
     * Pass move closer message to activity via intent extra with this key. This string should
     * contain a message telling user to approach or move closer to the target, so that the item
     * focuses.
     */
    public static final String MOVE_CLOSER_MESSAGE = "moveCloserMessage";

    /**
     * Pass bottom scanning hint string to activity via intent extra with this key. This string
     * should contain a hint message helping the user scan the item.
     */
    public static final String BOTTOM_SCANNING_HINT_EXTRA = "bottomHintExtra";

    /**
     * Pass bottom scanned hint string to activity via intent extra with this key. This string
     * should contain a scanned hint message showing the item is scanned.
     */
    public static final String BOTTOM_SCANNED_HINT_EXTRA = "bottomScannedHintExtra";

    /**
     * Pass top scanning hint string to activity via intent extra with this key. This string
     * should contain a hint message helping the user scan the item.
     */
    public static final String TOP_SCANNING_HINT_EXTRA = "topScanningHintExtra";

    /**
     * Pass top scanned hint string to activity via intent extra with this key. This string
     * should contain a scanned hint message showing the item is scanned.
     */
    public static final String TOP_SCANNED_HINT_EXTRA = "topScannedHintExtra";

    /**
     * Pass {@link Bundle} object as intent extra with this key. The bundle holds the
     * {@link ScanOptions} object under {@link #SCAN_OPTIONS_EXTRA}.
     */
    public static final String BUNDLE_EXTRA = "bundleExtra";

    /**
     * Pass {@link String} object as intent extra to tell this activity which licence key to use
     * when the SDK is not initialized yet.
     */
    public static final String LICENSE_KEY_EXTRA = "licenseKeyExtra";

    /**
     * Pass boolean value to activity via intent extra with this key. If the value is
     * <code>true</code> this activity will be in full screen. By default, it is disabled.
     */
    public static final String FULL_SCREEN_EXTRA = "fullScreenExtra";

    /**
     * Pass boolean value to activity via intent extra with this key. If the value is <code>true</code> the
     * activity window will have flag {@link WindowManager.LayoutParams#FLAG_KEEP_SCREEN_ON}
     * added. By default, it is disabled.
     */
    public static final String KEEP_SCREEN_ON_EXTRA = "keepScreenOnExtra";

    /**
     * Pass boolean value to activity via intent extra with this key. If the value is
     * <code>true</code> the scan activity will automatically finish when scanning is done,
     * otherwise it will remain active.
     */
    public static final String FINISH_SCANNED_EXTRA = "finishScannedExtra";

    /**
     * Pass boolean value to activity via intent extra with this key. If the value is
     * <code>false</code> no toast messages are shown. By default, toast messages are shown.
     */
    public static final String TOAST_MESSAGES_EXTRA = "toastMessagesExtra";

    /**
     * Pass boolean value to activity via intent extra with this key. If the value is
     * <code>true</code> then receipt edge indicators will appear inside scan view.
     * By default, it is disabled.
     */
    public static final String SHOW_RECEIPT_EDGE_EXTRA = "showReceiptEdgeExtra";

    /**
     * Pass boolean value to activity via intent extra with this key. If the value is
     * <code>true</code> then enhanced autofocusing mechanism will be activated. By default, it is disabled.
     */
    public static final String ENABLE_ENHANCED_AUTO_FOCUS_EXTRA = "enhancedAutoFocusExtra";

    /**
     * Key of the {@link ScanResults} object returned in the result intent.
     */
    public static final String DATA_EXTRA = "dataExtra";

    /**
     * Key of the {@link Media} object returned in the result intent.
     */
    public static final String MEDIA_EXTRA = "mediaExtra";

    /**
     * This only needs to differ from any other code sent to this handler.
     */
    private static final int BITMAP_ROTATION_COMPLETED = 1000;
    /**
     * Milliseconds. Shared by the capture update and the delayed finish after recognition.
     */
    private static final long PROGRESS_BAR_DELAY = 400L;

    /**
     * Runs on the main looper, so the view updates after a capture happen on the UI thread
     * whichever thread delivers onCaptured. Any other message code is consumed and ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == BITMAP_ROTATION_COMPLETED) {
                progressBar.setVisibility(View.GONE);
                animateShutter();
                capturedImageView.setImageBitmap(capturedBitmap);
                dynamicViewPort.setBackgroundColorViewPort(android.R.color.black);
                presenter.onPhotoCaptured();

                // After a capture the button shows the add selector. confirmPhoto and
                // discardCapturedFrame switch it back to the camera selector.
                setBackground(CameraScanActivity.this, cameraButton, R.drawable.add_button_selector);
            }
            return true;
        }
    });

    private CameraRecognizerCallback callback;
    private ImageView torchButton;
    private ImageView cameraButton;
    private ImageView capturedImageView;
    private ImageView confirmedImageView;
    private TextView hintView;
    private TextView tipView;
    private TextView doneBtn;
    private TextView cancelBtn;
    private TextView moveCloserView;
    private TextView framesCaptured;
    private ProgressBar progressBar;
    private FrameLayout captureShutter;
    private FrameLayout capturedFrameOverlay;
    private Bitmap capturedBitmap;
    private RecognizerView recognizerView;
    private RectF scanRegion;
    private BitmapResult capturedResult;
    private DynamicViewPort dynamicViewPort;

    private CameraScanContract.Presenter presenter;

    private void animateShutter() {
        captureShutter.setBackgroundColor(ContextCompat.getColor(captureShutter.getContext(), android.R.color.black));
        ObjectAnimator.ofFloat(captureShutter, View.ALPHA, 1f, 0f)
                .setDuration(500)
                .start();
    }

    /**
     * removeOnGlobalLayoutListener exists from API 16 on. Older versions only have the deprecated
     * removeGlobalOnLayoutListener.
     */
    private void removeOnGlobalLayoutListener(final View v, final ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        final int version = Build.VERSION.SDK_INT;
        final ViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
        if (version >= Build.VERSION_CODES.JELLY_BEAN) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);

        } else {
            viewTreeObserver.removeGlobalOnLayoutListener(layoutListener);
        }
    }

    @SuppressWarnings("deprecation")
    private void setBackground(Context context, View view, int rId) {
        final int version = Build.VERSION.SDK_INT;
        final Drawable drawable = ContextCompat.getDrawable(context, rId);
        // setBackground exists from API 16 on. Older versions use the deprecated
        // setBackgroundDrawable.
        if (version >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);

        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * The extra is read on each call and defaults to true. With no intent, no toast is shown.
     */
    private void toast(String message) {
        Intent data = getIntent();
        if (data != null) {
            // Only an explicit false suppresses the toast.
            if (data.getBooleanExtra(TOAST_MESSAGES_EXTRA, true)) {
                Toast.makeText(CameraScanActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void cancelButtonText(String text) {
        cancelBtn.setText(text);
        cancelBtn.setContentDescription(text);
    }

    @Override
    public void cancelScan() {
        // Both buttons are disabled first so they cannot be pressed again while the scan ends. A
        // failure in terminate is only logged, so the canceled result is still set and the
        // activity still finishes.
        cancelBtn.setEnabled(false);
        doneBtn.setEnabled(false);
        try {
            recognizerView.terminate();

        } catch (Exception ignored) {
            Logger.e(TAG, ignored.toString());
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void captureContentDescription(String description) {
        cameraButton.setContentDescription(description);
    }

    @Override
    public void captureFrame() {
        // The handler hides the bar once the capture message arrives.
        progressBar.setVisibility(View.VISIBLE);
        recognizerView.takePicture(new CameraCaptureListener() {

            @Override
            public void onCaptured(BitmapResult bitmapResult) {
                // Kept for confirmPhoto, which does nothing while this is null.
                capturedResult = bitmapResult;
                capturedBitmap = bitmapResult.bitmap();
                Message msg = handler.obtainMessage();
                msg.what = BITMAP_ROTATION_COMPLETED;
                // Delaying the UI update by PROGRESS_BAR_DELAY (400 ms) keeps the progress bar on
                // screen at least that long after each capture.
                handler.sendMessageDelayed(msg, PROGRESS_BAR_DELAY);
            }

            @Override
            public void onException(Exception ex) {
                Logger.e(TAG, ex.toString());
                toast(getString(R.string.camera_frame_error));
            }

        });
    }

    @Override
    public void capturedFrameCount(int frameCount) {
        // Locale.US keeps the count in ASCII digits whatever the device locale is.
        final String captureFrameCount = String.format(Locale.US, "%d", frameCount);
        framesCaptured.setText(captureFrameCount);
        framesCaptured.setContentDescription(captureFrameCount);
    }


    @Override
    public void confirmPhoto(boolean animate) {
        // Does nothing until captureFrame has stored a result.
        if (capturedResult != null) {
            dynamicViewPort.setBackgroundColorViewPort(R.color.see_through_black);
            doneBtn.setVisibility(View.VISIBLE);

            if (animate) {
                // The confirmed view is moved up by its own height instantly. The captured view
                // then slides up over 750 ms. At the end its bitmap moves to the confirmed view
                // and the captured view snaps back to translation 0.
                confirmedImageView.animate().translationY(-confirmedImageView.getHeight()).setDuration(0L);
                capturedImageView.animate().translationY(-capturedImageView.getHeight()).setDuration(750).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        confirmedImageView.setImageBitmap(capturedBitmap);
                        capturedImageView.setImageBitmap(null);
                        ObjectAnimator
                                .ofFloat(capturedImageView, View.TRANSLATION_Y, 0)
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            setBackground(this, cameraButton, R.drawable.camera_button_selector);
            // Hands the stored capture to the recognizer after the UI has switched back to the
            // camera button, then notifies the presenter.
            recognizerView.confirmPicture(capturedResult);
            presenter.onPhotoConfirmed();
        }
    }

    @Override
    public void disableDoneButton() {
        // Only clickability changes here. Finishing or canceling the scan disables the button
        // instead.
        doneBtn.setClickable(false);
    }

    @Override
    public void discardCapturedFrame() {
        dynamicViewPort.setBackgroundColorViewPort(R.color.see_through_black);
        setBackground(this, cameraButton, R.drawable.camera_button_selector);
        capturedImageView.setImageBitmap(null);
    }

    @Override
    public void displayDoneButton(boolean display) {
        doneBtn.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayHint(boolean display) {
        hintView.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayTip(boolean display) {
        tipView.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayTorch(boolean display) {
        torchButton.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void doneButtonText(String text) {
        doneBtn.setText(text);
        doneBtn.setContentDescription(text);
    }

    @Override
    public void enableDoneButton() {
        doneBtn.setClickable(true);
    }

    @Override
    public void finishScan() {
        // The progress bar shown here stays until onRecognizerDone hides it.
        cancelBtn.setEnabled(false);
        doneBtn.setEnabled(false);
        moveCloserView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        recognizerView.finishedScanning();
    }

    @Override
    public void hintMsg(String hint) {
        hintView.setText(hint);
        hintView.setContentDescription(hint);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed on so the recognizer view can adapt to the new configuration.
        if (recognizerView != null) {
            recognizerView.changeConfiguration(newConfig);
        }
    }

    @Override
    public void onConfirmPicture(File image) {
        if (callback != null) {
            callback.onConfirmPicture(image);
        }
    }

    // implement onCreate function as with usual Activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFullScreen = getIntent().getBooleanExtra(FULL_SCREEN_EXTRA, false);
        boolean keepScreenOn = getIntent().getBooleanExtra(KEEP_SCREEN_ON_EXTRA, false);

        Window window = getWindow();

        if (isFullScreen) {
            // requestWindowFeature must be called before setContentView, so both window extras are
            // read and applied before the layout is inflated.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // SYSTEM_UI_FLAG_IMMERSIVE exists from API 19 on. Older devices get only
            // FLAG_FULLSCREEN and no title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }

        if (keepScreenOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.activity_camera_scan);

        // Get a handle to the RecognizerView object.
        final TextView rightReceiptEdge = (TextView) findViewById(R.id.right_receipt_edge);
        final TextView leftReceiptEdge = (TextView) findViewById(R.id.left_receipt_edge);
        recognizerView = (RecognizerView) findViewById(R.id.recognizer);
        cameraButton = (ImageView) findViewById(R.id.camera_button);
        torchButton = (ImageView) findViewById(R.id.torch_button);
        captureShutter = (FrameLayout) findViewById(R.id.captured_frame_shutter);
        framesCaptured = (TextView) findViewById(R.id.frames_captured);
        cancelBtn = (TextView) findViewById(R.id.cancel);
        doneBtn = (TextView) findViewById(R.id.done);
        hintView = (TextView) findViewById(R.id.camera_capture_hint);
        tipView = (TextView) findViewById(R.id.camera_capture_tip);
        moveCloserView = (TextView) findViewById(R.id.move_closer_label);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        dynamicViewPort = (DynamicViewPort) findViewById(R.id.dynamic_view_port);
        capturedFrameOverlay = (FrameLayout) findViewById(R.id.captured_frame_overlay);
        // The presenter must exist before the click listeners below, because each one forwards to
        // it.
        presenter = new CameraScanPresenter(this, getIntent());
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFinishedScanPressed();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCancelScanPressed();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCaptureFrameButtonClicked();
            }
        });

        torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onTorchButtonPressed();
            }
        });

        // get callback from intent
        callback = getIntent().getParcelableExtra(CAMERA_RECOGNIZER_CALLBACK_EXTRA);

        // Enhanced autofocus is set before initialize and create are called on the recognizer
        // view.
        final boolean shouldEnableEnhancedAutofocus = getIntent().getBooleanExtra(ENABLE_ENHANCED_AUTO_FOCUS_EXTRA, false);
        recognizerView.enableEnhancedAutofocus(shouldEnableEnhancedAutofocus);

        // The SDK is initialized here only when it is not yet initialized and a non-empty key was
        // passed. In any other case scanning goes on without initializing it.
        if (!ReceiptSdk.isInitialized()) {
            // first check if user passed licence key via this activity's extras
            String licenceKey = getIntent().getStringExtra(LICENSE_KEY_EXTRA);

            if (!Utility.isNullOrEmpty(licenceKey)) {
                ReceiptSdk.sdkInitialize(getApplicationContext(), licenceKey, new InitializeCallback() {
                    @Override
                    public void onInitialized() {

                    }

                    // A failed initialization logs the error, shows it, and closes the activity.
                    @Override
                    public void onException(ReceiptSdkException exception) {
                        Logger.e(TAG, exception.toString());
                        toast(exception.toString());
                        finish();
                    }
                });
            }
        }

        boolean showReceiptEdge = getIntent().getBooleanExtra(SHOW_RECEIPT_EDGE_EXTRA, false);
        rightReceiptEdge.setVisibility(showReceiptEdge ? View.VISIBLE : View.GONE);
        leftReceiptEdge.setVisibility(showReceiptEdge ? View.VISIBLE : View.GONE);

        // get ScanOptions from intent
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_EXTRA);
        // ScanOptions is read only from inside the BUNDLE_EXTRA bundle. A missing bundle or
        // missing entry leads to the defaults below.
        ScanOptions scanOptions = bundle != null ? (ScanOptions) bundle.getParcelable(SCAN_OPTIONS_EXTRA) : null;

        // set default scan options if user did not provide his own
        if (scanOptions == null) {
            // Defaults are an unknown retailer, 720p video frames and a default edge detection
            // configuration.
            scanOptions = ScanOptions.newBuilder()
                    .retailer(Retailer.UNKNOWN)
                    .frameCharacteristics(FrameCharacteristics.newBuilder()
                            .videoResolutionPreset(VideoResolutionPreset.VIDEO_RESOLUTION_720p)
                            .build()).edgeDetectionConfiguration(new EdgeDetectionConfiguration())
                    .build();
        }

        scanRegion = getIntent().getParcelableExtra(VIEW_PORT_EXTRA);

        // Done stays unclickable until the presenter calls enableDoneButton.
        doneBtn.setClickable(false);
        // A missing viewport extra means the default region of interest is used.
        if (scanRegion == null) {
            scanRegion = RecognizerCompatibility.defaultRegionOfInterest();
        }
        // scanRegion throws IllegalArgumentException for a region it rejects. The fallback applies
        // the default region to the recognizer, the overlay and the metering areas, so all three
        // keep matching, and then tells the user.
        try {
            recognizerView.scanRegion(scanRegion);
            // The overlay takes left and top plus width and height, while the recognizer takes the
            // RectF itself. Both come from the same region.
            dynamicViewPort.setViewPort(scanRegion.left, scanRegion.top, scanRegion.width(), scanRegion.height());
            // Metering is limited to the scan region, so exposure follows the area being scanned.
            recognizerView.setMeteringAreas(new RectF[]{scanRegion}, true);

        } catch (IllegalArgumentException ex) {
            scanRegion = RecognizerCompatibility.defaultRegionOfInterest();
            recognizerView.scanRegion(scanRegion);
            dynamicViewPort.setViewPort(scanRegion.left, scanRegion.top, scanRegion.width(), scanRegion.height());
            recognizerView.setMeteringAreas(new RectF[]{scanRegion}, true);
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.invalid_scan_region))
                    .setMessage(R.string.invalid_scan_region_message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

        capturedImageView = new ImageView(this);
        confirmedImageView = new ImageView(this);
        // The overlay has no size until it has been laid out, so the captured and confirmed image
        // views are sized and added from the first global layout callback.
        capturedFrameOverlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                capturedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                confirmedImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                int height = capturedFrameOverlay.getHeight();
                int width = capturedFrameOverlay.getWidth();

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // The margins inset both image views to the scan region. For example, a 1000x2000
                // overlay with region left 0.1, top 0.2, right 0.9, bottom 0.8 gives margins of
                // 100, 400, 100 and 400 pixels.
                layoutParams.setMargins(
                        (int) (width * scanRegion.left),
                        (int) (height * scanRegion.top),
                        (int) (width - width * scanRegion.right),
                        (int) (height - height * scanRegion.bottom));
                capturedFrameOverlay.addView(capturedImageView, layoutParams);
                capturedFrameOverlay.addView(confirmedImageView, layoutParams);

                // The listener removes itself after the first layout pass. Later passes would
                // otherwise add the two image views to the overlay again each time.
                removeOnGlobalLayoutListener(capturedFrameOverlay, this);
            }
        });

        final String moveCloserString;
        // Read "move closer" string from intent.
        if (getIntent().hasExtra(MOVE_CLOSER_MESSAGE)) {
            moveCloserString = getIntent().getStringExtra(MOVE_CLOSER_MESSAGE);
        } else { // or load it from resources.
            moveCloserString = getString(R.string.camera_scanning_move_closer);
        }
        moveCloserView.setText(moveCloserString);
        moveCloserView.setContentDescription(moveCloserString);

        // Comes from the caller's options or from the 720p default above.
        VideoResolutionPreset videoResolutionPreset = scanOptions.frameCharacteristics().videoResolutionPreset();
        recognizerView.setVideoResolutionPreset(videoResolutionPreset); // then set the right resolution preset for camera
        recognizerView.setAspectMode(CameraAspectMode.ASPECT_FILL);

        // Set this activity to be the recognizer callback for received scan results.
        recognizerView.recognizerCallback(this);

        // If initialize throws, the activity is finished but this method still goes on to create
        // below.
        try {
            // Initialize recognizer view.
            recognizerView.initialize(scanOptions);

        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
            toast(ex.toString());
            setResult(Activity.RESULT_OK);
            // Finish the activity. Scanning cannot continue.
            finish();
        }

        // create runs after the preset, aspect mode, callback and initialize have been set on the
        // recognizer view.
        recognizerView.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks in the lifecycle methods guard against the recognizer view not having
        // been looked up.
        if (recognizerView != null) {
            recognizerView.destroy();
        }
    }

    @Override
    public void onException(Throwable throwable) {
        if (callback != null) {
            callback.onException(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recognizerView != null) {
            recognizerView.pause();
        }
    }

    @Override
    public void onPermissionDenied() {
        if (callback != null) {
            callback.onPermissionDenied();
        }
    }

    @Override
    public void onPreviewStarted() {
        // Torch support is queried only once the preview has started, and the presenter decides
        // whether to show the button.
        presenter.onTorchAvailable(recognizerView.isCameraTorchSupported());
        if (callback != null) {
            callback.onPreviewStarted();
        }
    }

    @Override
    public void onPreviewStopped() {
        if (callback != null) {
            callback.onPreviewStopped();
        }
    }

    @Override
    public void onRecognizerDone(final ScanResults results, final Media media) {
        // The result intent is set and the activity finished 400 ms later. The callback below is
        // notified at once, before the result exists.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                setResult(Activity.RESULT_OK, new Intent().putExtra(DATA_EXTRA, results).putExtra(MEDIA_EXTRA, media));
                finish();
            }
        }, PROGRESS_BAR_DELAY);
        if (callback != null) {
            callback.onRecognizerDone(results, media);
        }
    }

    @Override
    public void onRecognizerException(Throwable t) {
        if (callback != null) {
            callback.onRecognizerException(t);
        }
        // The callback sees the exception before the toast is shown and the activity closes.
        toast(t.toString());
        setResult(Activity.RESULT_OK);
        // Finish the activity. Scanning cannot continue.
        finish();
    }

    @Override
    public void onRecognizerResultsChanged(final RecognizerResult result) {
        // Only edge detection results change the UI. The change is posted to the main thread
        // because this method updates views. Every result, of any type, is still passed to the
        // callback below.
        if (result instanceof EdgeDetectionResult) {
            final EdgeDetectionResult edgeDetectionResult = (EdgeDetectionResult) result;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Once the presenter is finishing the scan, the label stays hidden whatever
                    // state the edge detector reports.
                    if (presenter != null && presenter.isFinishingScan()) {
                        moveCloserView.setVisibility(View.GONE);
                    } else {
                        // BELOW_THRESHOLD shows the "move closer" label, ABOVE_THRESHOLD and
                        // CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED hide it
                        switch (edgeDetectionResult.state().state()) {

                            case EdgeDetectionState.ABOVE_THRESHOLD:
                            case EdgeDetectionState.CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED:
                                moveCloserView.setVisibility(View.GONE);
                                break;

                            case EdgeDetectionState.BELOW_THRESHOLD:
                                moveCloserView.setVisibility(View.VISIBLE);
                                try {
                                    // The content description holds the move closer text set in
                                    // onCreate. A null or empty description skips the
                                    // announcement, and any exception is only logged so the label
                                    // still shows.
                                    final String annoucement = (String) moveCloserView.getContentDescription();
                                    if (!Utility.isNullOrEmpty(annoucement)) {
                                        AccessibilityCompatManager.getInstance(CameraScanActivity.this.getApplicationContext()).annoucement(CameraScanActivity.class, annoucement);
                                    }
                                } catch (Exception ex) {
                                    Logger.e(TAG, ex.toString());
                                }
                                break;

                            // Any other state leaves the label's visibility as it was.
                            default:
                                break;
                        }
                    }
                }
            });
        }

        if (callback != null) {
            callback.onRecognizerResultsChanged(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recognizerView != null) {
            recognizerView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is attached in onStart and detached in onStop, so it only drives the view
        // while the activity is visible.
        presenter.onViewAttached(this);
        // start recognizer's scanning
        if (recognizerView != null) {
            recognizerView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Drops every pending message and runnable, including the capture message and the delayed
        // finish from onRecognizerDone. If the activity stops within PROGRESS_BAR_DELAY, that
        // pending work never runs.
        handler.removeCallbacksAndMessages(null);

        presenter.onViewDetached();

        // stop recognizer's scanning
        if (recognizerView != null) {
            recognizerView.stop();
        }
    }

    @Override
    public void setEnableCaptureFrameBtn(boolean enabled) {
        cameraButton.setEnabled(enabled);
    }

    @Override
    public void setPresenter(CameraScanContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void tipMsg(String tip) {
        tipView.setText(tip);
        tipView.setContentDescription(tip);
    }

    @Override
    public void toggleTorch(final boolean enabled, final SuccessCallback torchCallback) {
        // The torch image shows the state once the camera confirms it (the callback comes on the camera's thread).
        recognizerView.setTorchState(enabled, new SuccessCallback() {
            @Override
            public void onOperationDone(boolean success) {
                if (success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            torchButton.setSelected(enabled);
                        }
                    });
                }
                torchCallback.onOperationDone(success);
            }
        });
    }
}

/*
 * State lives in a few fields: the confirmed frame count, a pending picture, the finishing flag,
 * and torch availability and state. render pushes all of it to the View after an attach and after
 * each confirmed frame. Every press handler returns early while no View is attached, and capture,
 * done and cancel also return early once the scan is finishing. The torch state changes only when
 * the View's callback reports success.
 */
package com.microblink.internal.view.presenter;

import android.content.Intent;

import com.microblink.CameraScanActivity;
import com.microblink.camera.hardware.SuccessCallback;
import com.microblink.internal.Utility;

/**
 * Drives the camera scan screen. A press of the camera button takes a picture; the next press
 * confirms it (the frame is counted and handed to the recognizer) and cancel discards it. Done
 * finishes the scan once a frame was confirmed; cancel with no pending picture cancels the scan.
 * The hints come from the intent extras: the "scanning" ones before the first frame, the
 * "scanned" ones after it.
 */
public final class CameraScanPresenter implements CameraScanContract.Presenter {

    private final Intent intent;

    private CameraScanContract.View view;

    private int capturedFrames;

    private boolean photoPending;

    private boolean finishingScan;

    private boolean torchAvailable;

    private boolean torchOn;

    public CameraScanPresenter(CameraScanContract.View view, Intent intent) {
        this.view = view;
        // A null intent is replaced with an empty one so render can read extras without a null
        // check. Missing extras then simply give no hint or tip.
        this.intent = intent != null ? intent : new Intent();
        // The presenter registers itself with the view during construction, before any
        // onViewAttached call.
        view.setPresenter(this);
    }

    @Override
    public void onViewAttached(CameraScanContract.View view) {
        // Re-rendering on attach gives a recreated view the current frame count, buttons, hints
        // and torch visibility.
        this.view = view;
        render();
    }

    @Override
    public void onViewDetached() {
        // Only the view reference is dropped. The counters and flags survive a detach and are
        // shown again on the next attach.
        this.view = null;
    }

    @Override
    public void onCaptureFrameButtonClicked() {
        if (view == null || finishingScan) {
            return;
        }
        // A second press while a picture waits for confirmation accepts that picture with
        // animation instead of taking another one.
        if (photoPending) {
            view.confirmPhoto(true);
            return;
        }
        view.captureFrame();
    }

    @Override
    public void onPhotoCaptured() {
        // This only sets the flag; nothing is rendered until the picture is confirmed.
        photoPending = true;
    }

    @Override
    public void onPhotoConfirmed() {
        photoPending = false;
        // The count rises only here, so a discarded picture never adds to it. Going from 0 to 1
        // makes render switch to the scanned hints and enable Done.
        capturedFrames++;
        render();
    }

    @Override
    public void onFinishedScanPressed() {
        if (view == null || finishingScan) {
            return;
        }
        // A pending picture is confirmed without animation. The check below includes it only if
        // the view has already called onPhotoConfirmed by then; otherwise, with no earlier frame,
        // the press is ignored.
        if (photoPending) {
            view.confirmPhoto(false);
        }
        if (capturedFrames == 0) {
            return;
        }
        // The flag is set before finishScan so that later capture, done and cancel presses are
        // ignored and the capture button stays disabled.
        finishingScan = true;
        view.setEnableCaptureFrameBtn(false);
        view.finishScan();
    }

    @Override
    public void onCancelScanPressed() {
        if (view == null || finishingScan) {
            return;
        }
        // A cancel press with a pending picture only discards that picture. The next press, with
        // nothing pending, cancels the whole scan.
        if (photoPending) {
            photoPending = false;
            view.discardCapturedFrame();
            return;
        }
        view.cancelScan();
    }

    @Override
    public void onTorchAvailable(boolean available) {
        torchAvailable = available;
        if (view != null) {
            view.displayTorch(available);
        }
    }

    @Override
    public void onTorchButtonPressed() {
        if (view == null || !torchAvailable) {
            return;
        }
        // The wanted state is captured before the asynchronous call. torchOn changes only on
        // success, so after a failed toggle the next press asks for the same state again.
        final boolean requested = !torchOn;
        view.toggleTorch(requested, new SuccessCallback() {
            @Override
            public void onOperationDone(boolean success) {
                if (success) {
                    torchOn = requested;
                }
            }
        });
    }

    @Override
    public boolean isFinishingScan() {
        return finishingScan;
    }

    private void render() {
        if (view == null) {
            return;
        }
        // Hints switch from the scanning extras to the scanned extras once at least one frame has
        // been confirmed.
        final boolean scanned = capturedFrames > 0;
        view.capturedFrameCount(capturedFrames);
        view.displayDoneButton(scanned);
        if (scanned) {
            view.enableDoneButton();
        } else {
            view.disableDoneButton();
        }
        final String hint = intent.getStringExtra(scanned
                ? CameraScanActivity.BOTTOM_SCANNED_HINT_EXTRA : CameraScanActivity.BOTTOM_SCANNING_HINT_EXTRA);
        // Null or empty extras are skipped, so the view keeps whatever text it already shows.
        if (!Utility.isNullOrEmpty(hint)) {
            view.hintMsg(hint);
        }
        final String tip = intent.getStringExtra(scanned
                ? CameraScanActivity.TOP_SCANNED_HINT_EXTRA : CameraScanActivity.TOP_SCANNING_HINT_EXTRA);
        if (!Utility.isNullOrEmpty(tip)) {
            view.tipMsg(tip);
        }
        view.displayTorch(torchAvailable);
        // Capture stays disabled after finishing, even if the view is attached again.
        view.setEnableCaptureFrameBtn(!finishingScan);
    }
}

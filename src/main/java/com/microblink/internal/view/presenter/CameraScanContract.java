/*
 * Defines the two sides of the camera scan screen. The View shows state and performs camera
 * actions only when told to, and the Presenter receives presses and camera events and decides what
 * the View does next.
 */
package com.microblink.internal.view.presenter;

import com.microblink.camera.hardware.SuccessCallback;

/**
 * The camera scan screen (View) and what drives it (Presenter).
 */
public interface CameraScanContract {

    /**
     * Implemented by the screen and called by the presenter, for example captureFrame to take a
     * picture and confirmPhoto to accept the pending one.
     */
    interface View {

        void setPresenter(Presenter presenter);

        void cancelButtonText(String text);

        void doneButtonText(String text);

        void captureContentDescription(String description);

        void hintMsg(String hint);

        void tipMsg(String tip);

        void displayHint(boolean display);

        void displayTip(boolean display);

        void displayTorch(boolean display);

        void displayDoneButton(boolean display);

        void enableDoneButton();

        void disableDoneButton();

        void setEnableCaptureFrameBtn(boolean enabled);

        void capturedFrameCount(int frameCount);

        void captureFrame();

        void confirmPhoto(boolean animate);

        void discardCapturedFrame();

        /**
         * The callback reports whether the torch change took effect, so the presenter can keep its
         * own on/off state in step with the hardware.
         */
        void toggleTorch(boolean enabled, SuccessCallback torchCallback);

        void finishScan();

        void cancelScan();
    }

    /**
     * isFinishingScan lets the screen ask whether finishScan has already been requested.
     */
    interface Presenter {

        void onViewAttached(View view);

        void onViewDetached();

        void onCaptureFrameButtonClicked();

        void onPhotoCaptured();

        void onPhotoConfirmed();

        void onFinishedScanPressed();

        void onCancelScanPressed();

        void onTorchAvailable(boolean available);

        void onTorchButtonPressed();

        boolean isFinishingScan();
    }
}

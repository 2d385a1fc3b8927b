/*
 * Camera recognizer callback that reports camera and recognizer events by passing a short message
 * to Logger under the tag held in TAG, and keeps no state. Because it has no fields, parceling
 * writes nothing and CREATOR rebuilds a fresh instance, so it can be handed over wherever a
 * Parcelable callback is expected.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.internal.Logger;

import java.io.File;

/**
 * Simple callback implementation which logs the events in {@link CameraRecognizerCallback}.
 */
public class SimpleCameraRecognizerCallback implements Parcelable, CameraRecognizerCallback {

    private static final String TAG = "SimpleRecognizerCallback";

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing to write because the class has no fields, and createFromParcel mirrors this by
     * reading nothing back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<SimpleCameraRecognizerCallback> CREATOR = new Creator<SimpleCameraRecognizerCallback>() {
        @Override
        public SimpleCameraRecognizerCallback createFromParcel(Parcel source) {
            return new SimpleCameraRecognizerCallback();
        }

        @Override
        public SimpleCameraRecognizerCallback[] newArray(int size) {
            return new SimpleCameraRecognizerCallback[size];
        }
    };

    @Override
    public void onConfirmPicture(File picture) {
        // picture must be non-null, since its toString result is what gets logged.
        Logger.d(TAG, picture.toString());
    }

    @Override
    public void onPermissionDenied() {
        Logger.w(TAG, "camera permission denied");
    }

    @Override
    public void onRecognizerException(Throwable exception) {
        Logger.e(TAG, exception.toString());
    }

    @Override
    public void onRecognizerResultsChanged(RecognizerResult recognizerResult) {
        Logger.d(TAG, "onRecognizerResultsChanged");
    }

    /**
     * Completed scan results and media are neither logged nor forwarded by this implementation.
     */
    @Override
    public void onRecognizerDone(ScanResults scanResults, Media media) {

    }

    @Override
    public void onPreviewStarted() {
        Logger.d(TAG, "camera preview started");
    }

    @Override
    public void onPreviewStopped() {
        Logger.d(TAG, "camera preview stopped");
    }

    @Override
    public void onException(Throwable throwable) {
        Logger.e(TAG, throwable.toString());
    }
}

/*
 * Recognizer callback that acts only on exceptions, logging their toString to Logger under TAG,
 * while done and result-change events are accepted with no action. It holds no fields, so
 * parceling writes nothing and CREATOR simply creates a new instance.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.internal.Logger;

/**
 * Simple callback implementation which logs recognizer exceptions from {@link RecognizerCallback}.
 */
public class SimpleRecognizerCallback implements Parcelable, RecognizerCallback {

    private static final String TAG = "SimpleRecognizerCallback";

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty because there is no state, and createFromParcel reads nothing to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<SimpleRecognizerCallback> CREATOR = new Creator<SimpleRecognizerCallback>() {
        @Override
        public SimpleRecognizerCallback createFromParcel(Parcel source) {
            return new SimpleRecognizerCallback();
        }

        @Override
        public SimpleRecognizerCallback[] newArray(int size) {
            return new SimpleRecognizerCallback[size];
        }
    };

    @Override
    public void onRecognizerDone(ScanResults scanResults, Media media) {

    }

    @Override
    public void onRecognizerResultsChanged(RecognizerResult recognizerResult) {

    }

    @Override
    public void onRecognizerException(Throwable exception) {
        // exception must be non-null, since toString is called on it directly.
        Logger.e(TAG, exception.toString());
    }

}

/*
 * Copies a captured receipt bitmap on a background thread and saves it to the captured-images
 * directory. The file name is built from the receipt id, image size, blur score and frame
 * characteristics. The saved file is handed to the callback on the UI thread. doInBackground
 * yields the File or null, and onPostExecute passes on only non-null results, so a failure is
 * visible only in the log.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.microblink.internal.BitmapUtils;
import com.microblink.internal.DiskUtils;
import com.microblink.internal.Logger;

import java.io.File;

class ConfirmPictureTask extends AsyncTask<BitmapResult, Void, File> {

    private static final String TAG = "ConfirmPictureTask";

    private static final String CAPTURED_PREFIX = "captured";

    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final CameraRecognizerCallback callback;
    private final ScanOptions options;
    private final String receiptId;

    ConfirmPictureTask(Context context, final String receiptId, final ScanOptions options, final CameraRecognizerCallback callback) {
        this.callback = callback;
        this.options = options;
        this.receiptId = receiptId;
        // The application context is kept instead of the one passed in, so a task that outlives a
        // screen does not hold on to it.
        this.context = context.getApplicationContext();
    }

    @Override
    protected File doInBackground(final BitmapResult... params) {
        try {
            // Cancellation is checked once, before the copy and the write begin.
            if (isCancelled()) {
                Logger.w(TAG, "thread has been cancelled.");
                return null;
            }
            // Only the first argument is used; an empty array throws, is caught below, and yields
            // null.
            final BitmapResult bitmapResult = params[0];
            // A TakePictureResult contributes its high-resolution bitmap, while any other result
            // supplies its own copy().
            final Bitmap b = ((bitmapResult instanceof TakePictureResult)
                    ? BitmapUtils.copy(((TakePictureResult) bitmapResult).highResBitmap(),false)
                    : bitmapResult.copy());
            final FrameCharacteristics frameCharacteristics = options.frameCharacteristics();
            // The base name joins the receipt id and the prefix, so "abc" becomes "abc_captured".
            final String name = DiskUtils.createName(
                    this.receiptId + "_" + CAPTURED_PREFIX,
                    b.getWidth(),
                    b.getHeight(),
                    bitmapResult.blurScore(),
                    frameCharacteristics
            );
            return DiskUtils.writeToDisk(context, name, DiskUtils.MICRO_BLINK_DIRECTORY_CAPTURED, b, frameCharacteristics);
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(final File file) {
        // A null file gets no callback, so the caller receives no signal of the failure.
        if (file != null) {
            callback.onConfirmPicture(file);
        }
    }
}

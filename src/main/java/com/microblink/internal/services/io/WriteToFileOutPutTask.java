/*
 * Writes a string as UTF-8 into a named file in the app's private storage on a background thread
 * and reports true or false to a listener on the main thread. The file name is fixed when the task
 * is built, and the text comes as the first execute parameter.
 */
package com.microblink.internal.services.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;

import okio.BufferedSink;
import okio.Okio;

import java.io.FileOutputStream;

/**
 * The type Write file task.
 */
public final class WriteToFileOutPutTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = "WriteToFileOutPutTask";
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final String name;
    private final OnCompleteListener<Boolean> listener;

    /**
     * Instantiates a new Write file task.
     *
     * @param context  the context
     * @param name     the name
     * @param listener the listener
     */
    WriteToFileOutPutTask(Context context, String name, OnCompleteListener<Boolean> listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.name = name;
    }

    @Override
    protected final Boolean doInBackground(String... params) {
        // A task cancelled before its work starts reports false without opening the file.
        if (isCancelled()) {
            Logger.w(TAG, "WriteToFileOutPutTask task has been cancelled!!");
            return false;
        }
        FileOutputStream data = null;
        try {
            // MODE_PRIVATE replaces an existing file, and opening happens before the empty-data
            // check, so a call that returns false for empty data has already emptied that file.
            data = context.openFileOutput(name, Context.MODE_PRIVATE);
            String write = params[0];
            if (Utility.isNullOrEmpty(write)) {
                Logger.e(TAG, "file write data is missing!!!");
                return false;
            }
            BufferedSink bwrite = Okio.buffer(Okio.sink(data));
            bwrite.writeUtf8(write);
            // Closing the buffered sink flushes it, so returning true only after close means a
            // failed flush reports false.
            bwrite.close();
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return false;
        } finally {
            // The raw stream also goes to Utility.closeable, even though on success it was already
            // closed through the sink.
            Utility.closeable(data);
        }
    }

    @Override
    protected final void onPostExecute(Boolean success) {
        listener.onComplete(success);
    }
}

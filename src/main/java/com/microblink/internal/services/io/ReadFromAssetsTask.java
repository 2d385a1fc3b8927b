/*
 * Reads one asset file as text on a background thread and delivers it to a listener on the main
 * thread. It never delivers null: a missing, empty or unreadable asset becomes an empty string.
 */
package com.microblink.internal.services.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;

import java.io.InputStream;

/**
 * The type Read from assets task.
 */
public final class ReadFromAssetsTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "ReadFromAssetsTask";
    private static final String EMPTY = "";
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final OnCompleteListener<String> listener;

    /**
     * Instantiates a new Read from assets task.
     *
     * @param context  the context
     * @param listener the listener
     */
    ReadFromAssetsTask(Context context, OnCompleteListener<String> listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected final String doInBackground(String... params) {
        // A task cancelled before its work starts returns "" without touching the assets.
        if(isCancelled()){
            Logger.w(TAG, "ReadFromAssetsTask task has been cancelled!!");
            return EMPTY;
        }
        InputStream data = null;
        try {
            // Only the first parameter is read; any further names passed to execute are ignored.
            data = context.getAssets().open(params[0]);
            String read = Utility.tryReadFile(data);
            return Utility.isNullOrEmpty(read) ? EMPTY : read;
        }catch (Exception e){
            Logger.e(TAG, e.toString());
            return EMPTY;
        }finally {
            // The stream goes to Utility.closeable in finally on every path, including the null
            // left when open throws.
            Utility.closeable(data);
        }
    }

    @Override
    protected final void onPostExecute(String data) {
        listener.onComplete(data);
    }
}

/*
 * Reads one file from the app's private storage as text on a background thread and delivers it to
 * a listener on the main thread. It never delivers null: a missing, empty or unreadable file
 * becomes an empty string.
 */
package com.microblink.internal.services.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;

import java.io.FileInputStream;

/**
 * The type Read file task.
 */
public  final class ReadFromFileInputTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "ReadFromFileInputTask";
    private static final String EMPTY = "";
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final OnCompleteListener<String> listener;

    /**
     * Instantiates a new Read file task.
     * @param context the context
     * @param listener the listener
     */
    ReadFromFileInputTask(Context context, OnCompleteListener<String> listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected final String doInBackground(String... params) {
        // A task cancelled before its work starts returns "" without opening any file.
        if(isCancelled()){
            Logger.w(TAG, "ReadFromFileInputTask task has been cancelled!!");
            return EMPTY;
        }
        FileInputStream data = null;
        try {
            // Only the first parameter is used as the file name, and any further values are
            // ignored.
            data = context.openFileInput(params[0]);
            String read = Utility.tryReadFile(data);
            return Utility.isNullOrEmpty(read) ? EMPTY : read;
        }catch (Exception e){
            Logger.e(TAG, e.toString());
            return EMPTY;
        }finally {
            // The stream goes to Utility.closeable in finally on every path, including the null
            // left when opening throws.
            Utility.closeable(data);
        }
    }

    @Override
    protected final void onPostExecute(String data) {
        listener.onComplete(data);
    }
}

/*
 * Runs asset reads, private-file reads and private-file writes through the application context.
 * The asynchronous paths run as background AsyncTasks that report through listeners, and assets
 * can also be read synchronously on the caller's thread. Each kind of work keeps its latest task
 * in its own field, and starting a new one first passes the previous task of that kind to
 * ServiceUtils.cancel, so a new request of a kind replaces the earlier one. If starting a task
 * throws, the error is logged and the listener is answered at once with an empty string or false
 * instead of an exception.
 */
package com.microblink.internal.services.io;

import android.content.Context;
import android.os.AsyncTask;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;

import java.io.InputStream;

/**
 * The type Asset manager service.
 */
public final class AssetManagerServiceImpl implements AssetManagerService {

    private static final String TAG = "AssetManagerServiceImpl";
    private static final String EMPTY = "";
    /**
     * Held as the application context so neither the service nor its tasks keep a shorter-lived
     * context alive.
     */
    private Context context;

    /**
     * One field per kind of work, holding that kind's latest task; cancel() hands all three to
     * ServiceUtils.cancel together.
     */
    private AsyncTask<String, Void, String> readerFromAssets;
    private AsyncTask<String, Void, String> readerOutPut;
    private AsyncTask<String, Void, Boolean> writerOutPut;

    AssetManagerServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public final void cancel() {
        ServiceUtils.cancel(readerFromAssets, writerOutPut, readerOutPut);
    }

    @Override
    public final  void enqueueReadFileFromAssets(String name, final OnCompleteListener<String> listener) {
        try {
            ServiceUtils.cancel(readerFromAssets);
            readerFromAssets = new ReadFromAssetsTask(context, new OnCompleteListener<String>() {
                @Override
                public void onComplete(String data) {
                    listener.onComplete(data);
                }
            }).execute(name);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            // Reached only when creating or starting the task throws, so the listener is then
            // called synchronously within this method rather than from the task's completion.
            listener.onComplete(EMPTY);
        }
    }

    @Override
    public final  void enqueueReadFileFromInput(String name, final OnCompleteListener<String> listener) {
        try {
            ServiceUtils.cancel(readerOutPut);
            readerOutPut = new ReadFromFileInputTask(context, new OnCompleteListener<String>() {
                @Override
                public void onComplete(String data) {
                    listener.onComplete(data);
                }
            }).execute(name);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(EMPTY);
        }
    }

    @Override
    public final void enqueueWriteFileToOutput(String name, String data, final OnCompleteListener<Boolean> listener) {
        try {
            ServiceUtils.cancel(writerOutPut);
            writerOutPut = new WriteToFileOutPutTask(context, name, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Boolean success) {
                    listener.onComplete(success);
                }
            }).execute(data);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(false);
        }
    }

    @Override
    public final String executeReadFileFromAssets(String name){
        // Stops a pending asynchronous asset read before this blocking read, which runs entirely
        // on the caller's thread.
        ServiceUtils.cancel(readerFromAssets);
        InputStream data = null;
        try{
            data = context.getAssets().open(name);
            String read = Utility.tryReadFile(data);
            // A null or empty read and any exception both yield "", so callers cannot tell a
            // missing asset from an empty one.
            return Utility.isNullOrEmpty(read) ? EMPTY : read;

        }catch (Exception e){
            Logger.e(TAG, e.toString());
            return EMPTY;
        }finally {
            Utility.closeable(data);
        }
    }
}

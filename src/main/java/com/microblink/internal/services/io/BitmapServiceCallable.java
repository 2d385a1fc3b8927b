/*
 * Downloads one URL through the DownloadService Retrofit interface and decodes the body into a
 * Bitmap, as a Callable that an executor can run and that can be cancelled through its stored
 * Call.
 */
package com.microblink.internal.services.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.microblink.Cancelable;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.ServiceGenerator;

import okhttp3.ResponseBody;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

/**
 * BitmapServiceCallable
 */

public class BitmapServiceCallable implements Callable<Bitmap>, Cancelable {

    private static final String TAG = "BitmapServiceCallable";

    private String url;
    private Call<ResponseBody> call;

    public BitmapServiceCallable(String url) {
        this.url = url;
    }

    /**
     * Returns null on an HTTP error, a missing body or any exception, and otherwise whatever
     * decodeStream gives, which is null for data it cannot decode.
     */
    @Override
    public Bitmap call() {
        try {
            // Cancels a call left from an earlier call() on this same instance before the field is
            // replaced.
            cancel();
            call = ServiceGenerator.createService(DownloadService.class).download(url);
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        return BitmapFactory.decodeStream(body.byteStream());
                    } finally {
                        // Closing in finally releases the streamed response even when decoding
                        // throws.
                        body.close();
                    }
                }
            }else {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return  null;
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(call);
    }
}

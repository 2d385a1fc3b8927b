/*
 * Fetches a receipt bitmap over HTTP through two Retrofit calls built on WalmartRemoteService. One
 * sends the uri as the image_url query to a fixed licensing url; the other requests the image by
 * token. WalmartRepository uses the first and falls back to the second when it gets null. Both
 * enqueue asynchronously and decode a successful body with BitmapFactory. Each reports null on an
 * unsuccessful status, a missing or undecodable body, any caught exception, or a failed call; a
 * cancelled call reports nothing.
 */
package com.microblink.internal.services.walmart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.ServiceGenerator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalmartServiceImpl implements WalmartService {

    private static final String TAG = "WalmartServiceImpl";

    @Override
    public void downloadFromBlink(Uri uri, final OnNullableCompleteListener<Bitmap> listener) {
        try {
            // A new service proxy is built for every download; if creating it throws, the outer
            // catch logs the error and reports null.
            WalmartRemoteService service = ServiceGenerator.createService(WalmartRemoteService.class);
            String url = "https://licensing.vendor.example/api/walmart/walmart_qr";
            // Passing the full url through the Url parameter replaces any base url, and the uri's
            // string form becomes the image_url query value.
            Call<ResponseBody> call = service.image(url, uri.toString());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (!response.isSuccessful()) {
                            // A non-2xx status still completes the listener with null, which is
                            // what makes WalmartRepository fall back to the token download.
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(null);
                        } else {
                            ResponseBody body = response.body();
                            Bitmap bitmap = null;
                            if (body != null) {
                                try {
                                    // BitmapFactory.decodeStream returns null for bytes it cannot
                                    // decode, so even a successful response can produce a null
                                    // bitmap.
                                    bitmap = BitmapFactory.decodeStream(body.byteStream());
                                } finally {
                                    // Closing in finally releases the body even if decoding
                                    // throws; that exception then reaches the catch below, which
                                    // reports null.
                                    body.close();
                                }
                            }
                            listener.onComplete(bitmap);
                        }
                    } catch (Exception ex) {
                        Logger.e(TAG, ex.toString());
                        listener.onComplete(null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A cancelled call returns here without completing the listener, so a caller
                    // waiting on this listener gets no result.
                    if (call.isCanceled()) {
                        return;
                    }
                    Logger.e(TAG, t.toString());
                    listener.onComplete(null);
                }
            });
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
            listener.onComplete(null);
        }
    }

    @Override
    public void downloadFromWalmart(String token, final OnNullableCompleteListener<Bitmap> listener) {
        try {
            WalmartRemoteService service = ServiceGenerator.createService(WalmartRemoteService.class);
            // The token is substituted into the path of the fixed receipt image url; this method
            // does not check it.
            Call<ResponseBody> call = service.walmart(token);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (!response.isSuccessful()) {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            listener.onComplete(null);
                        } else {
                            ResponseBody body = response.body();
                            Bitmap bitmap = null;
                            if (body != null) {
                                try {
                                    bitmap = BitmapFactory.decodeStream(body.byteStream());
                                } finally {
                                    body.close();
                                }
                            }
                            listener.onComplete(bitmap);
                        }
                    } catch (Exception ex) {
                        Logger.e(TAG, ex.toString());
                        listener.onComplete(null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    Logger.e(TAG, t.toString());
                    listener.onComplete(null);
                }
            });
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
            listener.onComplete(null);
        }


    }
}

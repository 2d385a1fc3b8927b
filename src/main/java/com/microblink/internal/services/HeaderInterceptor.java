/*
 * OkHttp interceptor that adds token, uid, JSON content-type and versioned Accept headers to each
 * outgoing request when an access token is present, then passes the request on. Without a token,
 * or if rebuilding the request fails, the unchanged request is sent.
 */
package com.microblink.internal.services;

import com.microblink.AccessToken;
import com.microblink.AccessTokenManager;
import com.microblink.internal.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {
    private static final String TAG = "HeaderInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        AccessToken accessToken = AccessTokenManager.getInstance().currentAccessToken();
        Request request = original;
        if (accessToken != null) {
            // Headers.Builder.add appends rather than replaces, so an existing header with the
            // same name is kept alongside the new one.
            Headers.Builder headerBuilder = original.headers().newBuilder();
            headerBuilder.add("Api-Token", accessToken.token());
            headerBuilder.add("uid", Integer.toString(accessToken.uid()));
            headerBuilder.add("Content-Type", "application/json");
            headerBuilder.add("Accept", "application/vnd.example+json;version=1");
            try {
                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.headers(headerBuilder.build());
                request = requestBuilder.build();
            } catch (Exception e) {
                Logger.e(TAG, e, e.toString());
            }
        }
        return chain.proceed(request);
    }
}

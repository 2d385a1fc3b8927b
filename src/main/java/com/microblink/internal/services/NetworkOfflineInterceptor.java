/*
 * OkHttp interceptor that answers locally, without touching the network, whenever the SDK is
 * flagged offline or the app lacks internet permission. In that case it returns a 400 JSON body
 * built from NetworkOfflineResponse. Otherwise the request proceeds unchanged.
 */
package com.microblink.internal.services;

import com.microblink.ReceiptSdk;
import com.microblink.internal.Validate;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class NetworkOfflineInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        boolean offline = ReceiptSdk.networkOffline() || !Validate.hasInternetPermissions(ReceiptSdk.applicationContext());
        if (offline) {
            // Short-circuit with a local 400 response instead of hitting the network
            String responseString = ServiceGenerator.gson().toJson(new NetworkOfflineResponse());
            Response.Builder responseBuilder = new Response.Builder();
            responseBuilder.body(ResponseBody.create(MediaType.parse("application/json"), responseString));
            // The request and protocol must be set, because OkHttp's Response.Builder will not
            // build without them. The message stays "OK" even though the code is 400.
            responseBuilder.request(chain.request());
            responseBuilder.protocol(Protocol.HTTP_1_1);
            responseBuilder.message("OK");
            responseBuilder.code(400);
            return responseBuilder.build();
        } else
            return chain.proceed(chain.request());
    }
}

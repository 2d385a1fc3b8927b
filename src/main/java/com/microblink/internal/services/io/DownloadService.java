/*
 * Retrofit interface that GETs an absolute URL given per call; @Streaming keeps the body
 * unbuffered so it can be read as a stream.
 */
package com.microblink.internal.services.io;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Download service
 */
public interface DownloadService {

    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);
}

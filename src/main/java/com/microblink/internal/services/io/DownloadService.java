package com.microblink.internal.services.io;

import f.d0;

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
    Call<d0> download(@Url String url);
}

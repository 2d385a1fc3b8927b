/*
 * Retrofit call that looks up the location of one IP address, sent as the ip query parameter to
 * the URL given per call.
 */
package com.microblink.internal.services.ip;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Location of an IP address.
 */
interface LocationApiService {

    @GET
    Call<LocationResult> locationLookup(@Url String url, @Query("ip") String ip);
}

package com.microblink.internal.services.abn;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Australian Business Number lookup; the reply is JSONP text.
 */
interface ABNApiService {

    @GET
    Call<String> fetchBusiness(@Url String url, @Query("guid") String apiKey, @Query("abn") String taxId);
}

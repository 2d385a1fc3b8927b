/*
 * Retrofit declaration of one GET: the caller supplies the URL, the Authorization header value is
 * passed in exactly as given, and the number goes out as the phone query parameter.
 */
package com.microblink.internal.services.yelp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Yelp business search by phone number.
 */
interface YelpApiService {

    @GET
    Call<YelpBusinessLookupResponse> lookUpStore(@Url String url, @Header("Authorization") String authorization,
                                                 @Query("phone") String phone);
}

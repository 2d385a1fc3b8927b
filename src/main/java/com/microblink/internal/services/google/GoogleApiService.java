/*
 * Retrofit calls of Google Places; each takes the full endpoint through @Url on every call and the
 * API key as the key query parameter.
 */
package com.microblink.internal.services.google;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Google Places: text search, nearby search and place details.
 */
interface GoogleApiService {

    /**
     * Text search; options carries extra parameters, such as those built by
     * GoogleServiceUtils.createQueryMap.
     */
    @GET
    Call<GoogleLookupResponse> lookUpStore(@Url String url, @Query("query") String query, @Query("key") String apiKey,
                                           @QueryMap Map<String, String> options);

    /**
     * Nearby search; a null radius is left out of the query, as Retrofit skips null query values.
     */
    @GET
    Call<NearbySearchResults> lookupByLocation(@Url String url, @Query("key") String apiKey,
                                               @Query("location") String location, @Query("radius") Integer radius,
                                               @QueryMap Map<String, String> options);

    @GET
    Call<GooglePlaceResponse> lookupByPlaceId(@Url String url, @Query("key") String apiKey,
                                              @Query("placeid") String placeId);
}
